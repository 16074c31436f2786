/*
 * Holds one integer resource id; Resources.getInteger(num_cols) returns its configured value.
 */
package com.youku.meidian;

public final class R$integer
{
    public static final int num_cols = 2131361792;
}
