/*
 * Holds the IDs of dimension resources, type byte 0x08, with entries 0x00 to 0x0c in name order;
 * Resources.getDimensionPixelSize turns one into pixels for the current screen density.
 */
package com.youku.meidian;

public final class R$dimen {
    /**
     * Shares its name with the attribute R$attr.corner_radius at 0x7f01002d, but the different
     * type byte gives it a different ID.
     */
    public static final int corner_radius = 0x7f080000;
    public static final int header_footer_left_right_padding = 0x7f080001;
    public static final int header_footer_top_bottom_padding = 0x7f080002;
    public static final int indicator_corner_radius = 0x7f080003;
    public static final int indicator_internal_padding = 0x7f080004;
    public static final int indicator_right_padding = 0x7f080005;
    public static final int layer_padding = 0x7f080006;
    public static final int list_padding = 0x7f080007;
    public static final int padding_large = 0x7f080008;
    public static final int padding_medium = 0x7f080009;
    public static final int padding_small = 0x7f08000a;
    public static final int shadow_width = 0x7f08000b;
    public static final int slidingmenu_offset = 0x7f08000c;
}
