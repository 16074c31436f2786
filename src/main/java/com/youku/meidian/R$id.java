/*
 * Gives every view identifier name a fixed int value as a public static final field, so Android
 * code can pass the name to lookups such as findViewById or compare it with a view's getId() when
 * handling a click. The class holds nothing but these constants, so there is no state to set up
 * and no call order to follow, and any code may read any field at any time. Each field is a
 * compile-time constant, so javac copies its number into every class that reads it, and a changed
 * value reaches a caller only once that caller is recompiled. The numbers have to match the ids
 * the app's layouts give their views at runtime. findViewById returns null when no view in the
 * searched tree has the id, and a mismatched number finds nothing or the wrong view.
 */
package com.youku.meidian;

/**
 * Declared final and given no constructor, so Java supplies a default public one. An instance
 * would carry no fields of its own. Since every field is static, a field is read through the class
 * name, as in R$id.back_btn, and no instance is needed.
 */
public final class R$id
{
    /**
     * This is the only name here that starts with a capital letter. Java names are case sensitive,
     * so callers must write Emoji_GridView exactly, and emoji_GridView would not compile. Its
     * value 2131296369 sits just below emojicon_icon at 2131296370 and emojis_tab at 2131296371.
     */
    public static final int Emoji_GridView = 2131296369;
    public static final int accept_add_friend_iv = 2131296485;
    public static final int accept_bt = 2131296487;
    public static final int account_rl = 2131296413;
    /**
     * Fields sharing a prefix do not share a value range. ad_layout, ad_banner and ad_close hold
     * 2131296310, 2131296311 and 2131296312, while ad_menu holds 2131296417 and ad_image holds
     * 2131296662. Declaration order does not follow value order either, so neither the position of
     * a field nor its prefix says anything about its number; only the field itself does.
     */
    public static final int ad_banner = 2131296311;
    public static final int ad_close = 2131296312;
    public static final int ad_image = 2131296662;
    public static final int ad_layout = 2131296310;
    public static final int ad_menu = 2131296417;
    public static final int add_btn = 2131296436;
    public static final int add_friend_btn = 2131296538;
    public static final int add_friend_divider = 2131296539;
    public static final int add_friend_iv = 2131296313;
    /**
     * The seven add_friend_verify_dialog_ fields fill 2131296316 to 2131296322 with no gap.
     * Counting the last three digits, they are title 316, divider 317, et_layout 318, et 319,
     * text_alert 320, hint 321 and send_btn 322. Nothing in this class promises that the run stays
     * unbroken or in that order, so a lookup should name the field it wants rather than add an
     * offset to another field's value.
     */
    public static final int add_friend_verify_dialog_divider = 2131296317;
    public static final int add_friend_verify_dialog_et = 2131296319;
    public static final int add_friend_verify_dialog_et_layout = 2131296318;
    public static final int add_friend_verify_dialog_hint = 2131296321;
    public static final int add_friend_verify_dialog_send_btn = 2131296322;
    public static final int add_friend_verify_dialog_text_alert = 2131296320;
    public static final int add_friend_verify_dialog_title = 2131296316;
    public static final int address = 2131296640;
    public static final int age = 2131296433;
    public static final int age_tv = 2131296512;
    public static final int avatar = 2131296324;
    public static final int avatar_iv = 2131296481;
    public static final int avatar_iv_media = 2131296559;
    public static final int back = 2131296362;
    /**
     * Each back_ field is a separate number: back_layout 2131296282, back_btn 2131296283, back_iv
     * 2131296287, back 2131296362 and back_tv 2131296468. A click handler that compares getId()
     * against back_btn matches only the view carrying 2131296283. It does not match a back_iv or
     * back_layout view on the same screen, so each of those ids needs its own check.
     */
    public static final int back_btn = 2131296283;
    public static final int back_iv = 2131296287;
    public static final int back_layout = 2131296282;
    public static final int back_tv = 2131296468;
    public static final int beautify = 2131296488;
    public static final int bg_view = 2131296645;
    public static final int bithday_layout = 2131296325;
    public static final int birthday_et = 2131296593;
    public static final int blur_bg = 2131296467;
    public static final int blur_bg_v = 2131296286;
    /**
     * These values are compile-time constants, so they can serve as case labels in a switch over
     * getId(). Two labels in one switch that named fields with equal numbers would be rejected as
     * duplicate labels, so such a clash shows up at compile time. Here both, height, width,
     * disabled and manualOnly take 2131296262 to 2131296266 in that order.
     */
    public static final int both = 2131296262;
    public static final int bottom_layout = 2131296495;
    public static final int boy_iv = 2131296595;
    public static final int btn_add = 2131296406;
    public static final int btn_check_for_update = 2131296605;
    public static final int btn_clean_cache = 2131296607;
    public static final int btn_divider = 2131296407;
    public static final int btn_feedback = 2131296604;
    public static final int btn_invite = 2131296409;
    public static final int btn_sign_out = 2131296609;
    public static final int btn_sign_out_tv = 2131296610;
    public static final int btn_what_is_meidian = 2131296603;
    public static final int button_separator = 2131296681;
    public static final int cache_size_text = 2131296608;
    public static final int camera_switch = 2131296579;
    public static final int cancel_tv = 2131296367;
    public static final int capture = 2131296364;
    public static final int channel_logo = 2131296660;
    public static final int check_box_auto_play = 2131296599;
    public static final int check_code_result_tv = 2131296382;
    public static final int check_update_loading = 2131296606;
    public static final int classListView = 2131296496;
    public static final int class_icon = 2131296331;
    public static final int close_btn = 2131296684;
    public static final int close_error = 2131296688;
    public static final int close_success = 2131296703;
    public static final int code_et = 2131296386;
    public static final int comfire_tv = 2131296368;
    public static final int comment_avaver_iv = 2131296709;
    public static final int comment_content = 2131296711;
    public static final int comment_count_tv = 2131296572;
    public static final int comment_et = 2131296706;
    public static final int comment_iv = 2131296571;
    public static final int comment_layout = 2131296570;
    public static final int comment_list = 2131296705;
    public static final int comment_nike_name = 2131296710;
    public static final int commiting_tv = 2131296333;
    public static final int commiting_view = 2131296332;
    public static final int constellation_tv = 2131296513;
    public static final int contact_name = 2131296408;
    public static final int content_frame = 2131296347;
    public static final int content_frame2 = 2131296348;
    public static final int cover_grid = 2131296643;
    public static final int cover_iv = 2131296414;
    public static final int cover_layout = 2131296642;
    public static final int crop_tips_layout = 2131296358;
    /**
     * In this run, declaration order is reversed against value order. bithday_layout is
     * 2131296325, year is 2131296326, month is 2131296327 and day is 2131296328, yet day is
     * declared first and year last. The order in which the fields appear tells nothing about which
     * number is smaller.
     */
    public static final int day = 2131296328;
    public static final int desc = 2131296330;
    public static final int desc_tv = 2131296477;
    public static final int dir_count = 2131296453;
    public static final int dir_name = 2131296452;
    public static final int disabled = 2131296265;
    public static final int discard = 2131296279;
    public static final int dismiss_bt = 2131296323;
    public static final int divider = 2131296402;
    public static final int done_btn = 2131296469;
    public static final int dot_beautify = 2131296489;
    public static final int dot_filter = 2131296491;
    public static final int dot_iv = 2131296293;
    public static final int dot_music = 2131296499;
    public static final int dot_shop = 2131296498;
    public static final int download_done = 2131296479;
    public static final int download_iv = 2131296471;
    public static final int download_progress = 2131296462;
    public static final int download_progress_bar = 2131296472;
    public static final int draft_count_desc_tv = 2131296522;
    public static final int draft_count_layout = 2131296520;
    public static final int draft_count_tv = 2131296521;
    public static final int draft_view = 2131296529;
    public static final int duration = 2131296454;
    public static final int dynamic_desc_tv = 2131296341;
    public static final int dynamic_no_read_iv = 2131296342;
    public static final int dynamic_tab_ll = 2131296340;
    public static final int edit_alias_btn = 2131296535;
    public static final int emojicon_icon = 2131296370;
    public static final int emojis_backspace = 2131296378;
    public static final int emojis_pager = 2131296372;
    public static final int emojis_tab = 2131296371;
    /**
     * The five emojis_tab_ fields hold 2131296373 to 2131296377, matching the digit in each name.
     * Tab 0 is 2131296373, and tab 3 is 2131296373 + 3 = 2131296376, which is emojis_tab_3_cars.
     * That sum works only while the values stay exactly as written; if one moves, the sum quietly
     * points at another id, while naming the field keeps pointing at the right one. emojis_pager
     * at 2131296372 and emojis_backspace at 2131296378 sit on either side of the run.
     */
    public static final int emojis_tab_0_people = 2131296373;
    public static final int emojis_tab_1_nature = 2131296374;
    public static final int emojis_tab_2_objects = 2131296375;
    public static final int emojis_tab_3_cars = 2131296376;
    public static final int emojis_tab_4_punctuation = 2131296377;
    public static final int emptyTips = 2131296450;
    public static final int error_video_cover_iv = 2131296686;
    public static final int exit = 2131296587;
    public static final int feedback_commit_btn = 2131296284;
    public static final int feedback_edit_text = 2131296285;
    public static final int feedback_top_layout = 2131296281;
    public static final int filter = 2131296490;
    public static final int find_account_next_step__layout = 2131296388;
    public static final int find_desc_tv = 2131296339;
    public static final int find_friend_bind_btn = 2131296396;
    public static final int find_friend_header_list = 2131296395;
    public static final int find_friend_hint = 2131296394;
    public static final int find_friend_read_contacts_oauth = 2131296392;
    public static final int find_friend_section_text = 2131296410;
    public static final int find_friend_section_text2 = 2131296411;
    public static final int find_friend_telephone_book_im = 2131296393;
    public static final int find_password_done_bt = 2131296391;
    public static final int find_password_tv = 2131296458;
    public static final int find_tab_ll = 2131296338;
    public static final int first_letter = 2131296423;
    public static final int fl = 2131296474;
    /**
     * fl_inner at 2131296540 is directly followed in value by the pull_to_refresh_ ids: image
     * 2131296541, progress 2131296542, text 2131296543, sub_text 2131296544 and animimage
     * 2131296545. However, pull_to_refresh_animimage is declared before the other four.
     */
    public static final int fl_inner = 2131296540;
    public static final int flash = 2131296578;
    public static final int flip = 2131296271;
    public static final int fragment_container = 2131296294;
    public static final int fragment_dialog_back_bt = 2131296380;
    public static final int fragment_dialog_back_bt_layout = 2131296379;
    public static final int friend_count_desc_tv = 2131296526;
    public static final int friend_count_layout = 2131296524;
    public static final int friend_count_tv = 2131296525;
    public static final int friend_iv = 2131296551;
    public static final int friend_search_clean_et = 2131296428;
    public static final int friend_search_edit_layout = 2131296425;
    public static final int friend_search_et = 2131296427;
    public static final int friend_search_icon = 2131296426;
    public static final int friend_search_layout = 2131296424;
    public static final int friend_search_listview = 2131296429;
    public static final int friend_search_result_empty = 2131296430;
    public static final int fullscreen = 2131296275;
    public static final int gender = 2131296435;
    public static final int gender_iv = 2131296514;
    public static final int get_code_bt = 2131296387;
    public static final int girl_iv = 2131296594;
    public static final int go_login_layout = 2131296457;
    public static final int go_register_bt = 2131296590;
    public static final int go_register_bt_layout = 2131296589;
    public static final int gridview = 2131296256;
    public static final int header = 2131296532;
    public static final int height = 2131296263;
    public static final int hscrollview = 2131296363;
    public static final int icon1 = 2131296314;
    public static final int icon2 = 2131296315;
    /**
     * Short generic names such as image, list, title, progress and message are each one number,
     * and several layouts may give that number to their views. findViewById returns just one view
     * for an id, so a lookup should start from a view whose subtree holds only the intended match,
     * such as a list row rather than the whole window.
     */
    public static final int image = 2131296278;
    public static final int index = 2131296366;
    public static final int indexGroup = 2131296439;
    public static final int indicator = 2131296509;
    public static final int input_layout = 2131296591;
    public static final int invite_wechat_friend_layout = 2131296403;
    public static final int jump = 2131296442;
    public static final int layout_auto_play = 2131296598;
    public static final int layout_sina_weibo_bind = 2131296600;
    public static final int left = 2131296273;
    public static final int left_no_read_iv = 2131296336;
    public static final int like_count_tv = 2131296568;
    public static final int like_iv = 2131296567;
    public static final int like_layout = 2131296566;
    public static final int limit_tv = 2131296708;
    public static final int line = 2131296527;
    public static final int line1 = 2131296519;
    public static final int line2 = 2131296523;
    public static final int line2_iv = 2131296573;
    public static final int line_iv = 2131296569;
    public static final int list = 2131296418;
    public static final int listView = 2131296416;
    public static final int loading = 2131296385;
    public static final int loading_view = 2131296448;
    public static final int location_iv = 2131296561;
    public static final int location_tv = 2131296562;
    public static final int login_ly = 2131296460;
    public static final int login_next_step_bt = 2131296384;
    public static final int login_next_step_layout = 2131296383;
    public static final int login_result_tv = 2131296456;
    public static final int login_tv = 2131296552;
    public static final int login_view = 2131296550;
    public static final int manualOnly = 2131296266;
    public static final int margin = 2131296276;
    public static final int mater_array_tv = 2131296476;
    public static final int materailListView = 2131296494;
    public static final int material_cover = 2131296461;
    public static final int material_name = 2131296465;
    public static final int material_selector = 2131296466;
    public static final int material_state = 2131296463;
    public static final int materials_id = 2131296257;
    public static final int media_view = 2131296504;
    public static final int menu = 2131296335;
    public static final int menu_frame = 2131296480;
    public static final int menu_layout = 2131296334;
    public static final int message = 2131296345;
    public static final int message_layout = 2131296344;
    public static final int messages_content_tv = 2131296483;
    public static final int mobile_et = 2131296381;
    public static final int month = 2131296327;
    public static final int more_btn = 2131296298;
    public static final int more_iv = 2131296666;
    public static final int more_layout = 2131296297;
    public static final int more_music_layout = 2131296291;
    public static final int more_music_tv = 2131296292;
    public static final int music = 2131296493;
    public static final int music_name = 2131296503;
    public static final int music_state_button = 2131296501;
    public static final int music_title_tv = 2131296500;
    public static final int music_type_tv = 2131296502;
    public static final int mute = 2131296492;
    public static final int mv = 2131296564;
    public static final int my_friend_view = 2131296531;
    public static final int my_music_layout = 2131296289;
    public static final int my_music_tv = 2131296290;
    public static final int my_space_layout = 2131296511;
    public static final int my_sticky_list_view = 2131296258;
    public static final int myzone_video = 2131296329;
    public static final int name = 2131296639;
    public static final int navi_icon = 2131296444;
    public static final int navi_tab = 2131296443;
    public static final int navi_title = 2131296445;
    public static final int new_effect_hint_tv = 2131296349;
    public static final int new_firend_number_layout = 2131296446;
    public static final int new_firend_number_tv = 2131296447;
    public static final int new_icon = 2131296464;
    public static final int new_iv = 2131296475;
    public static final int next_btn = 2131296359;
    public static final int next_tv = 2131296288;
    public static final int nick_name_et = 2131296592;
    public static final int nick_name_tv = 2131296482;
    public static final int nick_name_tv_media = 2131296560;
    public static final int nickname = 2131296422;
    public static final int nickname_divider = 2131296537;
    public static final int nickname_or_alias = 2131296534;
    public static final int nickname_or_alias_layout = 2131296533;
    public static final int nike_name_tv = 2131296415;
    public static final int no_friend_iv = 2131296431;
    public static final int no_music_iv = 2131296507;
    public static final int no_music_title_tv = 2131296508;
    public static final int none = 2131296277;
    public static final int other_space_view_empty = 2131296556;
    public static final int others_space_fragment = 2131296299;
    public static final int pager = 2131296528;
    public static final int password_et = 2131296455;
    public static final int pic_layout = 2131296437;
    public static final int pinned_list = 2131296421;
    public static final int play_btn = 2131296356;
    public static final int play_icon = 2131296506;
    public static final int processing = 2131296357;
    /**
     * The ten profile_ fields run without a gap from profile_top_layout at 2131296300, then
     * profile_commit_btn 2131296301, profile_content_layout 2131296302 and profile_avatar
     * 2131296303. After those come the label and value pairs for nickname at 304 and 305, birthday
     * at 306 and 307, and gender at 308 and 309, with each label one below its value.
     */
    public static final int profile_avatar = 2131296303;
    public static final int profile_birthday = 2131296307;
    public static final int profile_commit_btn = 2131296301;
    public static final int profile_content_layout = 2131296302;
    public static final int profile_gender = 2131296309;
    public static final int profile_label_birthday = 2131296306;
    public static final int profile_label_gender = 2131296308;
    public static final int profile_label_nickname = 2131296304;
    public static final int profile_nickname = 2131296305;
    public static final int profile_top_layout = 2131296300;
    public static final int progress = 2131296704;
    public static final int progress_frame = 2131296664;
    public static final int promoter_frame = 2131296663;
    /**
     * Mixed-case names such as pullDownFromTop must be written exactly as declared. The values are
     * pullDownFromTop 2131296267, pullFromEnd 2131296268, pullFromStart 2131296269 and
     * pullUpFromBottom 2131296270, then flip 2131296271 and rotate 2131296272. Like every field
     * here they are plain ints, so the compiler cannot tell an id constant from any other int
     * passed to an int parameter.
     */
    public static final int pullDownFromTop = 2131296267;
    public static final int pullFromEnd = 2131296268;
    public static final int pullFromStart = 2131296269;
    public static final int pullUpFromBottom = 2131296270;
    public static final int pull_refresh_list = 2131296420;
    public static final int pull_to_refresh_animimage = 2131296545;
    public static final int pull_to_refresh_image = 2131296541;
    public static final int pull_to_refresh_progress = 2131296542;
    public static final int pull_to_refresh_sub_text = 2131296544;
    public static final int pull_to_refresh_text = 2131296543;
    public static final int qq_zone_iv = 2131296697;
    public static final int qqfriend_layout = 2131296620;
    public static final int qqzone_layout = 2131296617;
    public static final int qzone_tv = 2131296700;
    public static final int recommend_friend_list_item = 2131296557;
    public static final int recommend_media_list_item = 2131296558;
    public static final int recorder_progress = 2131296582;
    public static final int recorder_tips = 2131296351;
    public static final int recorder_tips_layout = 2131296581;
    public static final int recycler = 2131296449;
    public static final int register_ly = 2131296459;
    public static final int register_next_step_layout = 2131296596;
    public static final int register_result_tv = 2131296588;
    public static final int remove = 2131296583;
    public static final int right = 2131296274;
    public static final int right_divider = 2131296405;
    public static final int right_frame = 2131296597;
    public static final int right_no_read_iv = 2131296346;
    public static final int rotate = 2131296272;
    public static final int rotate_pointer_im = 2131296412;
    public static final int save = 2131296280;
    public static final int scene_tv = 2131296478;
    public static final int scrollview = 2131296259;
    public static final int search_box_layout = 2131296401;
    public static final int search_clear = 2131296638;
    public static final int search_edit = 2131296637;
    public static final int selected_view = 2131296260;
    public static final int selection = 2131296365;
    public static final int selector = 2131296641;
    public static final int selector_layout = 2131296644;
    public static final int send_bt = 2131296707;
    public static final int set_password_et = 2131296389;
    public static final int seting = 2131296473;
    public static final int shade = 2131296361;
    public static final int shade_bottom = 2131296586;
    public static final int shade_top = 2131296585;
    public static final int share_btn = 2131296656;
    public static final int share_cancel_btn = 2131296629;
    public static final int share_cancel_layout = 2131296628;
    public static final int share_count = 2131296653;
    public static final int share_cover = 2131296649;
    public static final int share_cover_layout = 2131296648;
    public static final int share_icon_copy_link_btn = 2131296626;
    public static final int share_icon_copy_link_tv = 2131296627;
    /**
     * The share_icon_ block spans 2131296612 to 2131296627. It begins with layout1 612,
     * weixin_friend_btn 613, weixin_friend_tv 614, weixin_btn 615 and weixin_tv 616. qqzone takes
     * 618 and 619 and qqfriend takes 621 and 622, with qqzone_layout 617 and qqfriend_layout 620
     * before them. Then come layout2 623, sina_weibo 624 and 625, and copy_link 626 and 627.
     * share_cancel_layout 628 and share_cancel_btn 629 follow directly, and each btn value is one
     * below its tv value.
     */
    public static final int share_icon_layout1 = 2131296612;
    public static final int share_icon_layout2 = 2131296623;
    public static final int share_icon_qqfriend_btn = 2131296621;
    public static final int share_icon_qqfriend_tv = 2131296622;
    public static final int share_icon_qqzone_btn = 2131296618;
    public static final int share_icon_qqzone_tv = 2131296619;
    public static final int share_icon_sina_weibo_btn = 2131296624;
    public static final int share_icon_sina_weibo_tv = 2131296625;
    public static final int share_icon_weixin_btn = 2131296615;
    public static final int share_icon_weixin_friend_btn = 2131296613;
    public static final int share_icon_weixin_friend_tv = 2131296614;
    public static final int share_icon_weixin_tv = 2131296616;
    /**
     * The seven share_info_edit_ fields take 2131296630 to 2131296636 in value order: title,
     * divider, et_layout, video_cover, text_alert, et and share_btn. share_info_edit_video_cover
     * at 2131296633 lacks the dialog_ part of the others' names but sits inside their run.
     */
    public static final int share_info_edit_dialog_divider = 2131296631;
    public static final int share_info_edit_dialog_et = 2131296635;
    public static final int share_info_edit_dialog_et_layout = 2131296632;
    public static final int share_info_edit_dialog_share_btn = 2131296636;
    public static final int share_info_edit_dialog_text_alert = 2131296634;
    public static final int share_info_edit_dialog_title = 2131296630;
    public static final int share_info_edit_video_cover = 2131296633;
    public static final int share_location = 2131296652;
    public static final int share_save = 2131296647;
    public static final int share_sina_layout = 2131296655;
    public static final int share_size = 2131296650;
    public static final int share_social = 2131296654;
    public static final int share_text = 2131296651;
    public static final int share_text_layout = 2131296646;
    public static final int shared_desc_tv = 2131296575;
    public static final int shared_iv = 2131296574;
    public static final int shoot = 2131296584;
    public static final int shoot_iv = 2131296350;
    public static final int shooting_shop = 2131296497;
    public static final int show_password = 2131296390;
    public static final int sina_weibo_bind_tv = 2131296602;
    public static final int slidingmenumain = 2131296657;
    public static final int small_toast_content_tv = 2131296659;
    public static final int small_toast_iv = 2131296658;
    public static final int square_layout = 2131296354;
    public static final int status_msg = 2131296665;
    public static final int sticky_header_lv = 2131296419;
    public static final int sub_info_layout = 2131296536;
    public static final int success_video_cover_iv = 2131296696;
    public static final int surface = 2131296355;
    public static final int surface_layout = 2131296576;
    public static final int tab_ll = 2131296337;
    public static final int tab_title = 2131296343;
    public static final int thumb = 2131296451;
    /**
     * time_tv 2131296484 and time_tv_media 2131296563 are distinct numbers. So are avatar_iv
     * 2131296481 and avatar_iv_media 2131296559, and nick_name_tv 2131296482 and
     * nick_name_tv_media 2131296560. A lookup with the unsuffixed name does not find a view that
     * carries the _media id.
     */
    public static final int time_tv = 2131296484;
    public static final int time_tv_media = 2131296563;
    public static final int tips = 2131296685;
    public static final int tips_iv = 2131296352;
    public static final int tips_text = 2131296715;
    public static final int tips_tv = 2131296353;
    public static final int title = 2131296296;
    public static final int titleLayout = 2131296712;
    public static final int title_tv = 2131296470;
    public static final int top_bar = 2131296577;
    public static final int top_layout = 2131296295;
    public static final int top_shade = 2131296580;
    public static final int type_tv = 2131296510;
    /**
     * The umeng_common_ fields fill 2131296667 to 2131296674, and the umeng_update_ fields fill
     * 2131296675 to 2131296683. The exception is 2131296681 in the middle of the update run, which
     * belongs to button_separator, declared far earlier under its own name. Searching these
     * constants by prefix would therefore miss button_separator, even though its value falls
     * between umeng_update_id_ok at 2131296680 and umeng_update_id_cancel at 2131296682.
     */
    public static final int umeng_common_icon_view = 2131296667;
    public static final int umeng_common_notification = 2131296671;
    public static final int umeng_common_notification_controller = 2131296668;
    public static final int umeng_common_progress_bar = 2131296674;
    public static final int umeng_common_progress_text = 2131296673;
    public static final int umeng_common_rich_notification_cancel = 2131296670;
    public static final int umeng_common_rich_notification_continue = 2131296669;
    public static final int umeng_common_title = 2131296672;
    public static final int umeng_update_content = 2131296678;
    public static final int umeng_update_frame = 2131296675;
    public static final int umeng_update_id_cancel = 2131296682;
    public static final int umeng_update_id_check = 2131296679;
    public static final int umeng_update_id_close = 2131296677;
    public static final int umeng_update_id_ignore = 2131296683;
    public static final int umeng_update_id_ok = 2131296680;
    public static final int umeng_update_wifi_indicator = 2131296676;
    public static final int upload = 2131296687;
    public static final int upload_cover = 2131296689;
    public static final int upload_create_time = 2131296690;
    public static final int upload_error = 2131296554;
    public static final int upload_fail = 2131296691;
    public static final int upload_progress_bar = 2131296695;
    public static final int upload_progress_text = 2131296694;
    public static final int upload_status = 2131296692;
    public static final int upload_success = 2131296555;
    public static final int uploading = 2131296553;
    public static final int uploading_layout = 2131296693;
    public static final int url_config = 2131296611;
    public static final int user_age_gender_layout = 2131296432;
    public static final int user_contact_name = 2131296400;
    public static final int user_contact_pre = 2131296399;
    public static final int user_info_layout = 2131296397;
    public static final int user_info_tab_layout = 2131296515;
    public static final int user_name = 2131296398;
    public static final int version = 2131296661;
    /**
     * video1_iv, video2_iv and video3_iv hold 2131296547, 2131296548 and 2131296549. They are one
     * apart, in the order of their digits, after video_ly 2131296546 and before login_view
     * 2131296550. The same caution as for the emoji tabs applies to computing one from another.
     */
    public static final int video1_iv = 2131296547;
    public static final int video2_iv = 2131296548;
    public static final int video3_iv = 2131296549;
    public static final int video_content_tv = 2131296565;
    public static final int video_count_desc_tv = 2131296518;
    public static final int video_count_layout = 2131296516;
    public static final int video_count_tv = 2131296517;
    public static final int video_cover = 2131296505;
    public static final int video_cover_iv = 2131296486;
    public static final int video_layout = 2131296440;
    public static final int video_ly = 2131296546;
    public static final int video_seekbar = 2131296360;
    public static final int video_view = 2131296530;
    public static final int videoview = 2131296441;
    public static final int viewpagerLayout = 2131296438;
    public static final int we_chat_im = 2131296404;
    public static final int web_progress = 2131296714;
    public static final int webView = 2131296713;
    /**
     * webview 2131296261 and webView 2131296713 differ only in the case of one letter, and
     * videoview 2131296441 and video_view 2131296530 differ only by an underscore. Each pair names
     * two unrelated numbers, so using the wrong spelling still compiles but looks up a different
     * id and may get null.
     */
    public static final int webview = 2131296261;
    public static final int weibo_expire_alert_text_tv = 2131296601;
    public static final int weixin_friend_iv = 2131296699;
    public static final int weixin_friend_tv = 2131296702;
    public static final int weixin_iv = 2131296698;
    public static final int weixin_tv = 2131296701;
    public static final int width = 2131296264;
    public static final int year = 2131296326;
    /**
     * zodiac at 2131296434 sits in a run with user_age_gender_layout 2131296432, age 2131296433
     * and gender 2131296435, followed by add_btn 2131296436. The four fields are declared far
     * apart, so their values, not their positions, show that they sit together.
     */
    public static final int zodiac = 2131296434;
}
