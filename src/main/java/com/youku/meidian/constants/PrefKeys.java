package com.youku.meidian.constants;

/**
 * Keys of the "tab tip seen" flags of the mix screen.
 */
public final class PrefKeys {
    public static final String KEY_TAB_FILTER = "tab_filter_tip";
    public static final String KEY_TAB_FUN = "tab_fun_tip";
    public static final String KEY_TAB_MV = "tab_mv_tip";
}
