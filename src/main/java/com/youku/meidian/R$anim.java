/*
 * Holds the IDs of animation resources in the Android resource ID layout 0xPPTTEEEE: package byte
 * 0x7f, type byte 0x04, then a 16-bit entry index. The 22 entries take indices 0x0000 to 0x0015 in
 * name order, so dialog_enter_up at 0x7f040000 is entry 0 and hold at 0x7f040003 is entry 3.
 */
package com.youku.meidian;

public final class R$anim {

    public static final int dialog_enter_up = 0x7f040000;
    public static final int dialog_exit_down = 0x7f040001;
    public static final int error_shake = 0x7f040002;
    public static final int hold = 0x7f040003;
    public static final int progress_anim = 0x7f040004;
    public static final int search_activity_enter = 0x7f040005;
    public static final int search_activity_exit = 0x7f040006;
    public static final int share_dialog_enter = 0x7f040007;
    public static final int share_dialog_exit = 0x7f040008;
    public static final int slide_bottom_in = 0x7f040009;
    public static final int slide_bottom_out = 0x7f04000a;
    public static final int slide_in_from_bottom = 0x7f04000b;
    public static final int slide_in_from_top = 0x7f04000c;
    public static final int slide_left_in = 0x7f04000d;
    public static final int slide_left_out = 0x7f04000e;
    public static final int slide_out_to_bottom = 0x7f04000f;
    public static final int slide_out_to_top = 0x7f040010;
    public static final int slide_right_in = 0x7f040011;
    public static final int slide_right_out = 0x7f040012;
    public static final int slide_top_in = 0x7f040013;
    public static final int slide_top_out = 0x7f040014;
    /**
     * As the last entry, index 0x15 makes 22 in all; a new name needs an index no other anim entry
     * uses, or two names would share one ID.
     */
    public static final int updown_loop = 0x7f040015;
}
