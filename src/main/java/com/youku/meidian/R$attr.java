/*
 * Holds the IDs of custom view attributes in the form 0x7f01EEEE, with type byte 0x01 and EEEE the
 * entry index. The order of the lines does not follow the index, so neighbours can be far apart:
 * backColor is 0x24 while behindOffset is 0x35. The 66 fields cover indices 0x00 through 0x41
 * without a gap, and the index ranges listed below pick out runs of related names.
 */
package com.youku.meidian;

public final class R$attr {
    /**
     * backColor through cursorUpdate form the nine consecutive indices 0x24 to 0x2c, with
     * progressColor, sectionLineColor, leastLineColor, deleteColor, cursorColor, maxTime and
     * leastTime between them.
     */
    public static final int backColor = 0x7f010024;
    public static final int behindOffset = 0x7f010035;
    public static final int behindScrollScale = 0x7f010037;
    public static final int behindWidth = 0x7f010036;
    /**
     * border_color 0x2f comes after border_width 0x2e, and with corner_radius 0x2d,
     * mutate_background 0x30 and oval 0x31 they form the run 0x2d to 0x31.
     */
    public static final int border_color = 0x7f01002f;
    public static final int border_width = 0x7f01002e;
    /**
     * This is an attribute ID, separate from the dimension resource of the same name in R$dimen at
     * 0x7f080000; the type byte keeps the two IDs apart.
     */
    public static final int corner_radius = 0x7f01002d;
    public static final int cursorColor = 0x7f010029;
    public static final int cursorUpdate = 0x7f01002c;
    public static final int deleteColor = 0x7f010028;
    public static final int duration = 0x7f010010;
    public static final int emojiconSize = 0x7f010003;
    public static final int fadeDegree = 0x7f01003d;
    public static final int fadeEnabled = 0x7f01003c;
    public static final int frameCount = 0x7f01000f;
    /**
     * hasStickyHeaders at 0x40 and isDrawingListUnderStickyHeader at 0x41 hold the two highest
     * indices in this class.
     */
    public static final int hasStickyHeaders = 0x7f010040;
    public static final int heightRatio = 0x7f010002;
    public static final int isDrawingListUnderStickyHeader = 0x7f010041;
    public static final int leastLineColor = 0x7f010027;
    public static final int leastTime = 0x7f01002b;
    public static final int maxTime = 0x7f01002a;
    /**
     * measureBase is entry 0, the lowest attribute ID, followed by widthRatio at 0x01, heightRatio
     * at 0x02 and emojiconSize at 0x03.
     */
    public static final int measureBase = 0x7f010000;
    public static final int mode = 0x7f010032;
    public static final int mutate_background = 0x7f010030;
    public static final int oval = 0x7f010031;
    /**
     * The eleven pb_ entries fill the unbroken run 0x04 to 0x0e, though their lines are not in
     * index order: pb_colorPressed at 0x04 is the lowest and pb_maxProcess at 0x0e the highest.
     */
    public static final int pb_colorComplete = 0x7f01000b;
    /** 错误颜色. */
    public static final int pb_colorError = 0x7f01000c;
    public static final int pb_colorNormal = 0x7f010005;
    /** 按住时的颜色. */
    public static final int pb_colorPressed = 0x7f010004;
    public static final int pb_cornerRadius = 0x7f010006;
    public static final int pb_textProgress = 0x7f010007;
    public static final int pb_textComplete = 0x7f010008;
    public static final int pb_textError = 0x7f010009;
    public static final int pb_colorProgress = 0x7f01000a;
    /** 最大值. */
    public static final int pb_maxProcess = 0x7f01000e;
    /** 最小值. */
    public static final int pb_minProcess = 0x7f01000d;
    public static final int progressColor = 0x7f010025;
    /**
     * The ptr entries fill 0x11 to 0x23 without gaps, 19 IDs in all, and frameCount 0x0f and
     * duration 0x10 sit between them and the pb_ run.
     */
    public static final int ptrAdapterViewBackground = 0x7f010021;
    public static final int ptrAnimationStyle = 0x7f01001d;
    public static final int ptrDrawable = 0x7f010017;
    public static final int ptrDrawableBottom = 0x7f010023;
    public static final int ptrDrawableEnd = 0x7f010019;
    public static final int ptrDrawableStart = 0x7f010018;
    public static final int ptrDrawableTop = 0x7f010022;
    public static final int ptrHeaderBackground = 0x7f010012;
    public static final int ptrHeaderSubTextColor = 0x7f010014;
    public static final int ptrHeaderTextAppearance = 0x7f01001b;
    public static final int ptrHeaderTextColor = 0x7f010013;
    public static final int ptrListViewExtrasEnabled = 0x7f01001f;
    public static final int ptrMode = 0x7f010015;
    public static final int ptrOverScroll = 0x7f01001a;
    public static final int ptrRefreshableViewBackground = 0x7f010011;
    public static final int ptrRotateDrawableWhilePulling = 0x7f010020;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01001e;
    public static final int ptrShowIndicator = 0x7f010016;
    public static final int ptrSubHeaderTextAppearance = 0x7f01001c;
    public static final int sectionLineColor = 0x7f010026;
    public static final int selectorDrawable = 0x7f01003f;
    public static final int selectorEnabled = 0x7f01003e;
    public static final int shadowDrawable = 0x7f01003a;
    public static final int shadowWidth = 0x7f01003b;
    public static final int touchModeAbove = 0x7f010038;
    public static final int touchModeBehind = 0x7f010039;
    /**
     * viewAbove 0x33 through selectorDrawable 0x3f are 13 consecutive indices, with mode at 0x32
     * just before them.
     */
    public static final int viewAbove = 0x7f010033;
    public static final int viewBehind = 0x7f010034;
    public static final int widthRatio = 0x7f010001;
}
