/*
 * Gives drawable names fixed int identifiers as static final fields, so other code can refer to
 * each drawable by name rather than by a raw number. The class is final and has a private
 * constructor, so it is used only through its static fields. Because each field is a compile-time
 * constant, its value is copied into any class that refers to it when that class is compiled.
 * Changing a value here therefore takes effect elsewhere only after the referring classes are
 * compiled again.
 */
package com.sydenex;

/**
 * Holds nothing but constants: there are no methods and no instance state, and being final it
 * cannot be subclassed to add any.
 */
public final class R$drawable {
    /**
     * The names prefixed abc_ on this and the following lines take consecutive values, one apart,
     * from 2131230727 through 2131230812. Inside this block a value can therefore be checked
     * against its neighbours, but only here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * Numbering stops being contiguous from this line on: 2131230813 is skipped, so the value that
     * follows 2131230812 is 2131230814. Read each value from its own line rather than computing it
     * from its position in the list.
     */
    public static final int avd_hide_password = 2131230814;
    public static final int avd_show_password = 2131230815;
    /**
     * Gaps widen here, for example from 2131230815 straight to 2131230833 and then to 2131230848.
     * Any unused number in a gap is not reserved by anything shown in this class.
     */
    public static final int bg_check_pay_safety = 2131230833;
    public static final int bg_color_f2f2f2_big_radius_2dp = 2131230848;
    public static final int bg_color_white_bottom_radius_8dp = 2131230854;
    public static final int bg_color_white_radius_8dp = 2131230858;
    public static final int bg_color_white_top_radius_8dp = 2131230860;
    public static final int brvah_sample_footer_loading = 2131230869;
    public static final int brvah_sample_footer_loading_progress = 2131230870;
    /**
     * These btn_ entries return to consecutive values, 2131230871 through 2131230884, running on
     * into the design_ names below.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230871;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230872;
    public static final int btn_checkbox_unchecked_mtrl = 2131230873;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230874;
    public static final int btn_radio_off_mtrl = 2131230875;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230876;
    public static final int btn_radio_on_mtrl = 2131230877;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230878;
    public static final int design_bottom_navigation_item_background = 2131230879;
    public static final int design_fab_background = 2131230880;
    public static final int design_ic_visibility = 2131230881;
    public static final int design_ic_visibility_off = 2131230882;
    public static final int design_password_eye = 2131230883;
    public static final int design_snackbar_background = 2131230884;
    /**
     * The ic_ entries start at 2131230887. 2131230885 and 2131230886 do not appear at this point;
     * 2131230886 is declared near the end of the class.
     */
    public static final int ic_arrow_left_24 = 2131230887;
    public static final int ic_arrow_white_ios_24 = 2131230888;
    public static final int ic_back_white_bg_translucent = 2131230889;
    public static final int ic_black_chevron_left_24 = 2131230890;
    public static final int ic_close_white_24 = 2131230891;
    public static final int ic_close_white_bg_translucent = 2131230892;
    /**
     * The jump from 2131230892 to 2131230898 leaves room for 2131230896, which is also declared
     * near the end of the class rather than here.
     */
    public static final int ic_mtrl_checked_circle = 2131230898;
    public static final int ic_mtrl_chip_checked_black = 2131230899;
    public static final int ic_mtrl_chip_checked_circle = 2131230900;
    public static final int ic_mtrl_chip_close_circle = 2131230901;
    public static final int ic_overflow_black_menu_horizontal_24 = 2131230902;
    public static final int ic_overflow_menu_horizontal_24 = 2131230903;
    public static final int ic_white_chevron_left_24 = 2131230904;
    public static final int material_ic_calendar_black_24dp = 2131230906;
    public static final int material_ic_clear_black_24dp = 2131230907;
    public static final int material_ic_edit_black_24dp = 2131230908;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230909;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230910;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131230911;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131230912;
    public static final int mtrl_dialog_background = 2131230913;
    public static final int mtrl_dropdown_arrow = 2131230914;
    public static final int mtrl_ic_arrow_drop_down = 2131230915;
    public static final int mtrl_ic_arrow_drop_up = 2131230916;
    public static final int mtrl_ic_cancel = 2131230917;
    public static final int mtrl_ic_error = 2131230918;
    public static final int mtrl_popupmenu_background = 2131230919;
    public static final int mtrl_popupmenu_background_dark = 2131230920;
    public static final int mtrl_tabs_default_indicator = 2131230921;
    public static final int navigation_empty_icon = 2131230922;
    public static final int notification_action_background = 2131230923;
    public static final int notification_bg = 2131230924;
    public static final int notification_bg_low = 2131230925;
    public static final int notification_bg_low_normal = 2131230926;
    public static final int notification_bg_low_pressed = 2131230927;
    public static final int notification_bg_normal = 2131230928;
    public static final int notification_bg_normal_pressed = 2131230929;
    public static final int notification_icon_background = 2131230930;
    public static final int notification_template_icon_bg = 2131230931;
    public static final int notification_template_icon_low_bg = 2131230932;
    public static final int notification_tile_bg = 2131230933;
    public static final int notify_panel_notification_icon_bg = 2131230934;
    /**
     * Values jump from 2131230934 to 2131231018, the largest gap so far. The selector_ and shape_
     * entries that follow are not consecutive either, for example 2131231030 is followed by
     * 2131231040.
     */
    public static final int selector_btn_border_1dp_solid_ffffff_corner_20dp = 2131231018;
    public static final int selector_btn_f29448_eeeeee_corner_20dp = 2131231019;
    public static final int selector_btn_f29448_f7f7f7_corner_5dp = 2131231020;
    public static final int selector_btn_rose_corner_20dp = 2131231021;
    public static final int selector_pwd = 2131231030;
    public static final int shape_number_select_center = 2131231040;
    public static final int shape_number_select_left = 2131231041;
    public static final int shape_number_select_right = 2131231042;
    public static final int test_custom_background = 2131231044;
    public static final int tooltip_frame_dark = 2131231045;
    public static final int tooltip_frame_light = 2131231046;
    /**
     * This is the highest value in the class, 2131231118. It is not the last declaration, so the
     * final field does not hold the maximum value.
     */
    public static final int white_rectangle_bg = 2131231118;
    /**
     * The five fields from here to the end are lower than the line just above them. Declaration
     * order does not follow value order anywhere past this point. Each of these five values was
     * checked against every earlier line and none repeats one. A constant added to the class needs
     * the same check, because the language does not stop two fields from sharing a value.
     */
    public static final int ic_arrow_back_ios_24 = 2131230886;
    public static final int ic_loading_fail = 2131230896;
    /**
     * The three shadow_ values, 2131231033 to 2131231035, fill part of the gap between 2131231030
     * and 2131231040 left by the selector_ and shape_ entries above.
     */
    public static final int shadow_bottom = 2131231033;
    public static final int shadow_left = 2131231034;
    public static final int shadow_right = 2131231035;

    /**
     * A private constructor prevents instances from outside the class. Nothing inside the class
     * calls it either, so every use goes through the static fields.
     */
    private R$drawable() {
    }
}
