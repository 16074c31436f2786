/*
 * Holds the IDs of five array resources, type byte 0x06, indices 0x00 through 0x04 in name order;
 * for example, time_array is entry 3.
 */
package com.youku.meidian;

public final class R$array {
    public static final int countries = 0x7f060000;
    public static final int date = 0x7f060001;
    public static final int others_space_more_dialog_array = 0x7f060002;
    public static final int time_array = 0x7f060003;
    public static final int time_array_come_to_paike = 0x7f060004;
}
