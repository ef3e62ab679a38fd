/*
 * Holds a fixed table of named int identifiers, one public static final field per drawable name,
 * for other code to pass around or compare by value. The class has no behavior and no mutable
 * state, and each field is set exactly once. Most fields get a constant initializer; two are set
 * inside the static block at the end. Names run in alphabetical order and values rise with them,
 * in consecutive runs broken by gaps where no constant here uses the numbers in between. Fields
 * with constant initializers are compile-time constants, so other classes copy their values in
 * when compiled, while the two set in the static block are read once the class is initialized.
 */
package app.res.drawable;

/**
 * Declared final so it cannot be subclassed, and every member is static, so callers refer to
 * values through the class name, as in DrawableIds.abc_btn_check_material, without an instance.
 */
public final class DrawableIds {
    /**
     * First of a run of 86 constants whose values rise by exactly one each, from 2131165190 here
     * to 2131165275 at abc_vector_test. Every value fits easily in an int: the largest,
     * 2131165461, is 16318186 below Integer.MAX_VALUE.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

    public static final int abc_action_bar_item_background_material = 2131165191;

    public static final int abc_btn_borderless_material = 2131165192;

    public static final int abc_btn_check_material = 2131165193;

    public static final int abc_btn_check_material_anim = 2131165194;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

    public static final int abc_btn_colored_material = 2131165197;

    public static final int abc_btn_default_mtrl_shape = 2131165198;

    public static final int abc_btn_radio_material = 2131165199;

    public static final int abc_btn_radio_material_anim = 2131165200;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

    public static final int abc_cab_background_internal_bg = 2131165205;

    public static final int abc_cab_background_top_material = 2131165206;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

    public static final int abc_control_background_material = 2131165208;

    public static final int abc_dialog_material_background = 2131165209;

    public static final int abc_edit_text_material = 2131165210;

    public static final int abc_ic_ab_back_material = 2131165211;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

    public static final int abc_ic_clear_material = 2131165213;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

    public static final int abc_ic_go_search_api_material = 2131165215;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

    public static final int abc_ic_menu_overflow_material = 2131165218;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

    public static final int abc_ic_search_api_material = 2131165222;

    public static final int abc_ic_star_black_16dp = 2131165223;

    public static final int abc_ic_star_black_36dp = 2131165224;

    public static final int abc_ic_star_black_48dp = 2131165225;

    public static final int abc_ic_star_half_black_16dp = 2131165226;

    public static final int abc_ic_star_half_black_36dp = 2131165227;

    public static final int abc_ic_star_half_black_48dp = 2131165228;

    public static final int abc_ic_voice_search_api_material = 2131165229;

    public static final int abc_item_background_holo_dark = 2131165230;

    public static final int abc_item_background_holo_light = 2131165231;

    public static final int abc_list_divider_material = 2131165232;

    public static final int abc_list_divider_mtrl_alpha = 2131165233;

    public static final int abc_list_focused_holo = 2131165234;

    public static final int abc_list_longpressed_holo = 2131165235;

    public static final int abc_list_pressed_holo_dark = 2131165236;

    public static final int abc_list_pressed_holo_light = 2131165237;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

    public static final int abc_list_selector_background_transition_holo_light = 2131165239;

    public static final int abc_list_selector_disabled_holo_dark = 2131165240;

    public static final int abc_list_selector_disabled_holo_light = 2131165241;

    public static final int abc_list_selector_holo_dark = 2131165242;

    public static final int abc_list_selector_holo_light = 2131165243;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

    public static final int abc_popup_background_mtrl_mult = 2131165245;

    public static final int abc_ratingbar_indicator_material = 2131165246;

    public static final int abc_ratingbar_material = 2131165247;

    public static final int abc_ratingbar_small_material = 2131165248;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

    public static final int abc_seekbar_thumb_material = 2131165254;

    public static final int abc_seekbar_tick_mark_material = 2131165255;

    public static final int abc_seekbar_track_material = 2131165256;

    public static final int abc_spinner_mtrl_am_alpha = 2131165257;

    public static final int abc_spinner_textfield_background_material = 2131165258;

    public static final int abc_switch_thumb_material = 2131165259;

    public static final int abc_switch_track_mtrl_alpha = 2131165260;

    public static final int abc_tab_indicator_material = 2131165261;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

    public static final int abc_text_cursor_material = 2131165263;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

    public static final int abc_textfield_default_mtrl_alpha = 2131165271;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

    public static final int abc_textfield_search_material = 2131165274;

    /**
     * Ends the 86-value run; the two avd_ constants that follow carry on without a break, at
     * 2131165276 and 2131165277.
     */
    public static final int abc_vector_test = 2131165275;

    public static final int avd_hide_password = 2131165276;

    public static final int avd_show_password = 2131165277;

    /**
     * Values jump from 2131165277 to 2131165283 here, so no constant in this class uses the five
     * numbers 2131165278 to 2131165282. A new name sorted into this spot keeps values rising with
     * names only if it takes one of those five.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165283;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165284;

    public static final int btn_checkbox_unchecked_mtrl = 2131165285;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165286;

    public static final int btn_radio_off_mtrl = 2131165287;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165288;

    public static final int btn_radio_on_mtrl = 2131165289;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165290;

    /**
     * A gap of 17 numbers, 2131165291 to 2131165307, lies between the last btn_ constant and this
     * one.
     */
    public static final int design_bottom_navigation_item_background = 2131165308;

    public static final int design_fab_background = 2131165309;

    public static final int design_ic_visibility = 2131165310;

    public static final int design_ic_visibility_off = 2131165311;

    public static final int design_password_eye = 2131165312;

    public static final int design_snackbar_background = 2131165313;

    /**
     * The widest gap in the class: the 48 numbers from 2131165314 to 2131165361 belong to no
     * constant here.
     */
    public static final int ic_calendar_black_24dp = 2131165362;

    /**
     * Skips 2131165363, one above ic_calendar_black_24dp, so the ic_ constants are not a single
     * consecutive run.
     */
    public static final int ic_clear_black_24dp = 2131165364;

    public static final int ic_edit_black_24dp = 2131165365;

    /**
     * After a jump past 2131165366 to 2131165369, a consecutive run of eight starts here,
     * 2131165370 through 2131165377, ending at ic_mtrl_chip_close_circle.
     */
    public static final int ic_keyboard_arrow_left_black_24dp = 2131165370;

    public static final int ic_keyboard_arrow_right_black_24dp = 2131165371;

    public static final int ic_menu_arrow_down_black_24dp = 2131165372;

    public static final int ic_menu_arrow_up_black_24dp = 2131165373;

    public static final int ic_mtrl_checked_circle = 2131165374;

    public static final int ic_mtrl_chip_checked_black = 2131165375;

    public static final int ic_mtrl_chip_checked_circle = 2131165376;

    public static final int ic_mtrl_chip_close_circle = 2131165377;

    /**
     * Begins after 11 unused numbers, 2131165378 to 2131165388. From here, values run without a
     * break through notify_panel_notification_icon_bg at 2131165411, across the mtrl_,
     * navigation_, notification_ and notify_ names.
     */
    public static final int mtrl_dialog_background = 2131165389;

    public static final int mtrl_dropdown_arrow = 2131165390;

    public static final int mtrl_ic_arrow_drop_down = 2131165391;

    public static final int mtrl_ic_arrow_drop_up = 2131165392;

    public static final int mtrl_ic_cancel = 2131165393;

    public static final int mtrl_ic_error = 2131165394;

    public static final int mtrl_popupmenu_background = 2131165395;

    public static final int mtrl_popupmenu_background_dark = 2131165396;

    public static final int mtrl_slider_label = 2131165397;

    public static final int mtrl_tabs_default_indicator = 2131165398;

    public static final int navigation_empty_icon = 2131165399;

    public static final int notification_action_background = 2131165400;

    public static final int notification_bg = 2131165401;

    public static final int notification_bg_low = 2131165402;

    public static final int notification_bg_low_normal = 2131165403;

    public static final int notification_bg_low_pressed = 2131165404;

    public static final int notification_bg_normal = 2131165405;

    public static final int notification_bg_normal_pressed = 2131165406;

    public static final int notification_icon_background = 2131165407;

    public static final int notification_template_icon_bg = 2131165408;

    public static final int notification_template_icon_low_bg = 2131165409;

    public static final int notification_tile_bg = 2131165410;

    public static final int notify_panel_notification_icon_bg = 2131165411;

    /**
     * Five numbers, 2131165412 to 2131165416, go unused before the qmui_ block. The block then
     * stays consecutive from 2131165417 to 2131165448, counting the two values assigned in the
     * static block.
     */
    public static final int qmui_divider = 2131165417;

    public static final int qmui_divider_bottom_bitmap = 2131165418;

    public static final int qmui_divider_top_bitmap = 2131165419;

    public static final int qmui_icon_checkbox_checked = 2131165420;

    public static final int qmui_icon_checkbox_normal = 2131165421;

    public static final int qmui_icon_checkmark = 2131165422;

    public static final int qmui_icon_chevron = 2131165423;

    public static final int qmui_icon_notify_done = 2131165424;

    public static final int qmui_icon_notify_error = 2131165425;

    public static final int qmui_icon_notify_info = 2131165426;

    public static final int qmui_icon_popup_close = 2131165427;

    public static final int qmui_icon_popup_close_with_bg = 2131165428;

    public static final int qmui_icon_quick_action_more_arrow_left = 2131165429;

    public static final int qmui_icon_quick_action_more_arrow_right = 2131165430;

    /**
     * Blank final with no initializer. Java requires it to be assigned exactly once, in the static
     * initializer below, which gives it 2131165431, between 2131165430 above and 2131165432 below.
     * Because it is not a constant variable, other classes read it at run time rather than copying
     * it in, and it cannot serve as a switch case label.
     */
    public static final int qmui_icon_scroll_bar;

    public static final int qmui_icon_switch_checked = 2131165432;

    public static final int qmui_icon_switch_normal = 2131165433;

    public static final int qmui_icon_tip_new = 2131165434;

    /**
     * Another blank final, given 2131165435 in the static block, which fits between
     * qmui_icon_tip_new at 2131165434 and qmui_popup_arrow_down at 2131165436. It shares the
     * run-time read and the switch-label limit of qmui_icon_scroll_bar.
     */
    public static final int qmui_icon_topbar_back;

    public static final int qmui_popup_arrow_down = 2131165436;

    public static final int qmui_popup_bg = 2131165437;

    public static final int qmui_s_checkbox = 2131165438;

    public static final int qmui_s_icon_switch = 2131165439;

    public static final int qmui_s_list_item_bg_1 = 2131165440;

    public static final int qmui_s_list_item_bg_2 = 2131165441;

    public static final int qmui_s_switch_thumb = 2131165442;

    public static final int qmui_s_switch_track = 2131165443;

    public static final int qmui_switch_thumb = 2131165444;

    public static final int qmui_switch_thumb_checked = 2131165445;

    public static final int qmui_switch_track = 2131165446;

    public static final int qmui_switch_track_checked = 2131165447;

    public static final int qmui_tips_point = 2131165448;

    /**
     * Ten numbers, 2131165449 to 2131165458, go unused between qmui_tips_point and this constant.
     */
    public static final int test_custom_background = 2131165459;

    public static final int tooltip_frame_dark = 2131165460;

    /**
     * Highest value in the class. Any name sorting after this one needs a number above 2131165461
     * to keep values rising with names.
     */
    public static final int tooltip_frame_light = 2131165461;

    static {
        // Runs once, during class initialization, so the first outside read of either field here
        // triggers that initialization. Reading one of the compile-time constants above from
        // another class does not, since its value was copied in at compile time.
        qmui_icon_scroll_bar = 2131165431;
        // Must stay in this block: without this assignment the blank final qmui_icon_topbar_back
        // would be left unassigned, and a second assignment anywhere else is rejected the same
        // way, both at compile time.
        qmui_icon_topbar_back = 2131165435;
    }
}
