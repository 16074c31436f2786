/*
 * Holds the IDs of color resources, type byte 0x07, from 0x7f070000 for bg_actionbar up to
 * 0x7f07002a for white_30: 43 consecutive entries in name order. An ID is not a color and has to
 * be resolved through the resource system, for example Resources.getColor, before it can be used
 * as an ARGB int. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it, and a changed value reaches those classes only when they are recompiled.
 */
package com.youku.meidian;

public final class R$color {
    public static final int bg_actionbar = 0x7f070000;
    /**
     * black_15 sorts before black_3 because names compare character by character, so '1' comes
     * before '3' and the numeric suffix does not set the order.
     */
    public static final int black_15 = 0x7f070001;
    public static final int black_3 = 0x7f070002;
    public static final int black_overlay = 0x7f070003;
    public static final int blue = 0x7f070004;
    public static final int blue_normal = 0x7f070005;
    public static final int blue_pressed = 0x7f070006;
    public static final int camera_page_bg = 0x7f070007;
    public static final int class_item_background = 0x7f070008;
    public static final int class_item_background_selected = 0x7f070009;
    public static final int color1 = 0x7f07000a;
    public static final int color2 = 0x7f07000b;
    public static final int color3 = 0x7f07000c;
    public static final int color4 = 0x7f07000d;
    public static final int desc_bg = 0x7f07000e;
    public static final int dialog_bg = 0x7f07000f;
    public static final int edit_bg = 0x7f070010;
    public static final int find_friend_search_box_text = 0x7f070011;
    public static final int find_friend_section_bg = 0x7f070012;
    public static final int friend_search_bg = 0x7f070013;
    public static final int green = 0x7f070014;
    public static final int green_complete = 0x7f070015;
    public static final int header_normal = 0x7f070016;
    public static final int header_pressed = 0x7f070017;
    public static final int home_page_no_select_bg = 0x7f070018;
    public static final int home_page_title_bg = 0x7f070019;
    public static final int left_list_item_bg = 0x7f07001a;
    public static final int local_text_bg = 0x7f07001b;
    public static final int login_dialog_line = 0x7f07001c;
    public static final int menu_section_header = 0x7f07001d;
    public static final int nick_name_bg = 0x7f07001e;
    public static final int pink = 0x7f07001f;
    public static final int pink_30 = 0x7f070020;
    public static final int purple_progress = 0x7f070021;
    public static final int red = 0x7f070022;
    public static final int red_error = 0x7f070023;
    public static final int secondaryProgress = 0x7f070024;
    public static final int tb_munion_item_force = 0x7f070025;
    public static final int tips_bg = 0x7f070026;
    /**
     * transparent names the resource at entry 0x27; its int 0x7f070027 is a resource ID, not the
     * transparent color value.
     */
    public static final int transparent = 0x7f070027;
    public static final int video_timeline_bg = 0x7f070028;
    public static final int white = 0x7f070029;
    public static final int white_30 = 0x7f07002a;
}
