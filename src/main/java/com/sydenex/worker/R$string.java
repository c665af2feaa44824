/*
 * Maps 904 names to int identifiers that other code passes around in place of the text those names
 * label. Each member is a public static final int set to a hexadecimal literal, so the class holds
 * no changing state and needs no call order. The values start at 0x7f110000 and rise as the names
 * advance in character order, reaching 0x7f110388 at the last declaration. The class is final and
 * has only a private constructor, so it is reached purely through static field access.
 */
package com.sydenex.worker;

/**
 * Final, with only a private constructor, so nothing can subclass it and code outside it cannot
 * create an instance; it works as a namespace for its constants. Members are read statically, as
 * in R$string.app_name. Each is a compile-time constant, so reading one does not trigger
 * initialization of this class.
 */
public final class R$string {
  /**
   * Lowest value here: 0x7f110000 is 2131820544 in decimal. Every later constant is larger and
   * shares the same 0x7f11 upper half, so all values are positive and none is zero. Code that
   * keeps 0 in an int variable to mean no text chosen can never confuse that marker with a member
   * of this class.
   */
  public static final int abc_action_bar_home_description=0x7f110000;

  public static final int abc_action_bar_up_description=0x7f110001;

  public static final int abc_action_menu_overflow_description=0x7f110002;

  public static final int abc_action_mode_done=0x7f110003;

  public static final int abc_activity_chooser_view_see_all=0x7f110004;

  public static final int abc_activitychooserview_choose_application=0x7f110005;

  /**
   * abc_capital_off and abc_capital_on sit on the adjacent values 0x7f110006 and 0x7f110007 only
   * because off sorts before on. The numbers say nothing about which state is which, so code must
   * choose between the two by name and must not reach one by adding 1 to the other.
   */
  public static final int abc_capital_off=0x7f110006;

  public static final int abc_capital_on=0x7f110007;

  /**
   * The shortcut-label names from here run from 0x7f110008 to 0x7f110010, nine consecutive values
   * ending with abc_menu_sym_shortcut_label. A literal such as 0x7f11000c copied into other code
   * would not follow a change to this line, while a reference by name picks up the new value once
   * the referring code is recompiled.
   */
  public static final int abc_menu_alt_shortcut_label=0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label=0x7f110009;

  public static final int abc_menu_delete_shortcut_label=0x7f11000a;

  public static final int abc_menu_enter_shortcut_label=0x7f11000b;

  public static final int abc_menu_function_shortcut_label=0x7f11000c;

  public static final int abc_menu_meta_shortcut_label=0x7f11000d;

  public static final int abc_menu_shift_shortcut_label=0x7f11000e;

  public static final int abc_menu_space_shortcut_label=0x7f11000f;

  public static final int abc_menu_sym_shortcut_label=0x7f110010;

  public static final int abc_prepend_shortcut_label=0x7f110011;

  /**
   * Being static final int fields set from literals, these are constant variables in the Java
   * sense: javac copies the value, here 0x7f110012, straight into each class that names
   * abc_search_hint. A class compiled against an older value keeps the older number until that
   * class is itself recompiled.
   */
  public static final int abc_search_hint=0x7f110012;

  public static final int abc_searchview_description_clear=0x7f110013;

  public static final int abc_searchview_description_query=0x7f110014;

  public static final int abc_searchview_description_search=0x7f110015;

  public static final int abc_searchview_description_submit=0x7f110016;

  public static final int abc_searchview_description_voice=0x7f110017;

  public static final int abc_shareactionprovider_share_with=0x7f110018;

  public static final int abc_shareactionprovider_share_with_application=0x7f110019;

  public static final int abc_toolbar_collapse_description=0x7f11001a;

  /**
   * The account_ names start at a low half of 0x001b, which is 27 in decimal and equals the number
   * of constants declared above, since 0x0000 through 0x001a are used once each with no gaps. The
   * account_ run is ten values long and ends at 0x7f110024 with account_show_more.
   */
  public static final int account_identify_un_verify=0x7f11001b;

  public static final int account_identify_verify=0x7f11001c;

  public static final int account_identify_verify_diamond=0x7f11001d;

  public static final int account_identify_verify_gold=0x7f11001e;

  public static final int account_item_help=0x7f11001f;

  public static final int account_item_invite=0x7f110020;

  public static final int account_item_review_manager=0x7f110021;

  public static final int account_item_reward=0x7f110022;

  public static final int account_my_order=0x7f110023;

  public static final int account_show_more=0x7f110024;

  public static final int androidx_camera_default_config_provider=0x7f110025;

  /**
   * app_name is 0x7f110026; its low half 0x26 is 38, so it is the thirty-ninth value counting from
   * the base. At compile time these are plain ints, so the compiler cannot stop a caller from
   * passing a length or an index where one of these identifiers is expected; only the names keep
   * them apart.
   */
  public static final int app_name=0x7f110026;

  public static final int appbar_scrolling_view_behavior=0x7f110027;

  public static final int bottom_sheet_behavior=0x7f110028;

  /**
   * The four brvah_ constants occupy 0x7f110029 to 0x7f11002c in a row. Their order comes from
   * spelling alone, giving complete, end, failed and then loading, so code must not move from one
   * of them to the next by arithmetic on the values.
   */
  public static final int brvah_load_complete=0x7f110029;

  public static final int brvah_load_end=0x7f11002a;

  public static final int brvah_load_failed=0x7f11002b;

  public static final int brvah_loading=0x7f11002c;

  public static final int cache_clean_success=0x7f11002d;

  public static final int camera_permission_required=0x7f11002e;

  public static final int character_counter_content_description=0x7f11002f;

  public static final int character_counter_overflowed_content_description=0x7f110030;

  public static final int character_counter_pattern=0x7f110031;

  public static final int chip_text=0x7f110032;

  public static final int clear_text_end_icon_content_description=0x7f110033;

  /**
   * The four cost_detail names take 0x7f110034 to 0x7f110037. The bare cost_detail comes first
   * because a name that is a prefix of another sorts ahead of it; cost_detail_num,
   * cost_detail_price and cost_detail_total then follow in the order of their suffixes.
   */
  public static final int cost_detail=0x7f110034;

  public static final int cost_detail_num=0x7f110035;

  public static final int cost_detail_price=0x7f110036;

  public static final int cost_detail_total=0x7f110037;

  public static final int customer_service_content=0x7f110038;

  public static final int customer_service_title=0x7f110039;

  /**
   * destination_area_tiel is used exactly as it is spelt. Java identifiers must match character
   * for character, so every reference has to repeat this spelling to reach 0x7f11003a.
   */
  public static final int destination_area_tiel=0x7f11003a;

  /**
   * dialog_cancel and dialog_yes are neighbours at 0x7f11003b and 0x7f11003c. Since the values
   * rise strictly from one declaration to the next, no two members share a value, and because each
   * is a constant variable, any set of these names can serve as case labels in one switch
   * statement without a duplicate-label compile error.
   */
  public static final int dialog_cancel=0x7f11003b;

  public static final int dialog_yes=0x7f11003c;

  public static final int down_load_precessing=0x7f11003d;

  public static final int error_icon_content_description=0x7f11003e;

  public static final int exposed_dropdown_menu_content_description=0x7f11003f;

  public static final int fab_transformation_scrim_behavior=0x7f110040;

  public static final int fab_transformation_sheet_behavior=0x7f110041;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f110042;

  /**
   * The hms_ names form a single run of 29 values from 0x7f110043 to 0x7f11005f: 0x5f minus 0x43
   * is 28, plus one for the inclusive start gives 29, matching the 29 declarations. hms_abort at
   * 0x43 precedes hms_abort_message at 0x44 because the shorter name is a prefix of the longer.
   */
  public static final int hms_abort=0x7f110043;

  public static final int hms_abort_message=0x7f110044;

  public static final int hms_base_vmall=0x7f110045;

  public static final int hms_bindfaildlg_message=0x7f110046;

  public static final int hms_bindfaildlg_title=0x7f110047;

  public static final int hms_cancel=0x7f110048;

  public static final int hms_check_failure=0x7f110049;

  public static final int hms_check_no_update=0x7f11004a;

  public static final int hms_checking=0x7f11004b;

  public static final int hms_confirm=0x7f11004c;

  public static final int hms_download_failure=0x7f11004d;

  public static final int hms_download_no_space=0x7f11004e;

  public static final int hms_download_retry=0x7f11004f;

  public static final int hms_downloading=0x7f110050;

  public static final int hms_downloading_loading=0x7f110051;

  public static final int hms_downloading_new=0x7f110052;

  public static final int hms_gamebox_name=0x7f110053;

  public static final int hms_install=0x7f110054;

  public static final int hms_install_message=0x7f110055;

  public static final int hms_push_channel=0x7f110056;

  public static final int hms_push_google=0x7f110057;

  public static final int hms_push_vmall=0x7f110058;

  public static final int hms_retry=0x7f110059;

  /**
   * hms_update at 0x7f11005a is followed by five longer hms_update_ names up to 0x7f11005f. The
   * suffixes continue, message, message_new, nettype and title sort in that order, so
   * hms_update_message_new lands right after hms_update_message at 0x5d, again because one name is
   * a prefix of the other.
   */
  public static final int hms_update=0x7f11005a;

  public static final int hms_update_continue=0x7f11005b;

  public static final int hms_update_message=0x7f11005c;

  public static final int hms_update_message_new=0x7f11005d;

  public static final int hms_update_nettype=0x7f11005e;

  public static final int hms_update_title=0x7f11005f;

  /**
   * From home_btn_sign at 0x7f110060 to home_salary_title at 0x7f110070 the home_ names fill 17
   * consecutive values. home_dialog_occupation_content2 at 0x65 follows
   * home_dialog_occupation_content at 0x64 because the shorter name is its prefix, and it precedes
   * home_dialog_occupation_title at 0x66 because c sorts before t.
   */
  public static final int home_btn_sign=0x7f110060;

  public static final int home_dialog_login_confirm=0x7f110061;

  public static final int home_dialog_login_content=0x7f110062;

  public static final int home_dialog_login_title=0x7f110063;

  public static final int home_dialog_occupation_content=0x7f110064;

  public static final int home_dialog_occupation_content2=0x7f110065;

  public static final int home_dialog_occupation_title=0x7f110066;

  public static final int home_dialog_order_confirm=0x7f110067;

  public static final int home_dialog_order_content=0x7f110068;

  public static final int home_dialog_order_title=0x7f110069;

  public static final int home_dialog_take_order_date=0x7f11006a;

  public static final int home_order_empty_refresh=0x7f11006b;

  public static final int home_order_title=0x7f11006c;

  public static final int home_salary_income=0x7f11006d;

  public static final int home_salary_rules=0x7f11006e;

  public static final int home_salary_show_rules=0x7f11006f;

  public static final int home_salary_title=0x7f110070;

  public static final int icon_content_description=0x7f110071;

  public static final int item_view_role_description=0x7f110072;

  /**
   * material_slider_range_end gets the smaller value 0x7f110073 and material_slider_range_start
   * the larger 0x7f110074, the reverse of what the words suggest, because end sorts before start.
   * Code working with the two ends of a range must pick each one by name, not by comparing the
   * values.
   */
  public static final int material_slider_range_end=0x7f110073;

  public static final int material_slider_range_start=0x7f110074;

  /**
   * The mtrl_ names hold 35 consecutive values, from 0x7f110075 to 0x7f110097. 0x97 minus 0x75 is
   * 0x22, or 34, and adding one for the inclusive start gives 35, matching the declarations from
   * mtrl_badge_numberless_content_description through mtrl_picker_toggle_to_year_selection.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f110075;

  public static final int mtrl_chip_close_icon_content_description=0x7f110076;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f110077;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f110078;

  public static final int mtrl_picker_a11y_next_month=0x7f110079;

  public static final int mtrl_picker_a11y_prev_month=0x7f11007a;

  public static final int mtrl_picker_announce_current_selection=0x7f11007b;

  public static final int mtrl_picker_cancel=0x7f11007c;

  public static final int mtrl_picker_confirm=0x7f11007d;

  /**
   * The three date-header names take 0x7f11007e, 0x7f11007f and 0x7f110080. Their order, selected,
   * title, unselected, follows spelling. The matching range-header group further down follows the
   * same rule, putting only_end_selected ahead of only_start_selected because e sorts before s.
   */
  public static final int mtrl_picker_date_header_selected=0x7f11007e;

  public static final int mtrl_picker_date_header_title=0x7f11007f;

  public static final int mtrl_picker_date_header_unselected=0x7f110080;

  public static final int mtrl_picker_day_of_week_column_header=0x7f110081;

  public static final int mtrl_picker_invalid_format=0x7f110082;

  public static final int mtrl_picker_invalid_format_example=0x7f110083;

  public static final int mtrl_picker_invalid_format_use=0x7f110084;

  public static final int mtrl_picker_invalid_range=0x7f110085;

  public static final int mtrl_picker_navigate_to_year_description=0x7f110086;

  public static final int mtrl_picker_out_of_range=0x7f110087;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f110088;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f110089;

  public static final int mtrl_picker_range_header_selected=0x7f11008a;

  public static final int mtrl_picker_range_header_title=0x7f11008b;

  public static final int mtrl_picker_range_header_unselected=0x7f11008c;

  public static final int mtrl_picker_save=0x7f11008d;

  public static final int mtrl_picker_text_input_date_hint=0x7f11008e;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f11008f;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f110090;

  public static final int mtrl_picker_text_input_day_abbr=0x7f110091;

  public static final int mtrl_picker_text_input_month_abbr=0x7f110092;

  public static final int mtrl_picker_text_input_year_abbr=0x7f110093;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f110094;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f110095;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f110096;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f110097;

  public static final int no_call_phone_permission=0x7f110098;

  public static final int no_data_found=0x7f110099;

  public static final int occupation_desc=0x7f11009a;

  public static final int occupation_identify_online=0x7f11009b;

  public static final int occupation_identify_onsite=0x7f11009c;

  /**
   * Six occupation_type_ constants run from 0x7f11009d to 0x7f1100a2, ordered by the spelling of
   * their suffixes and nothing else. Code that shows them in some other order, or maps them to
   * other values, has to list them by name instead of computing one value from another.
   */
  public static final int occupation_type_anzhuang=0x7f11009d;

  public static final int occupation_type_guanjia=0x7f11009e;

  public static final int occupation_type_mugong=0x7f11009f;

  public static final int occupation_type_niwa=0x7f1100a0;

  public static final int occupation_type_shuidian=0x7f1100a1;

  public static final int occupation_type_youqi=0x7f1100a2;

  /**
   * The order_ names span 34 values, from 0x7f1100a3 to 0x7f1100c4: 0xc4 minus 0xa3 is 0x21, or
   * 33, plus one gives 34. order_btn_acceptance_part_ing at 0xa9 comes right after
   * order_btn_acceptance_part at 0xa8 because the shorter name is its prefix.
   */
  public static final int order_accept_all=0x7f1100a3;

  public static final int order_accept_part=0x7f1100a4;

  public static final int order_address_country=0x7f1100a5;

  public static final int order_all=0x7f1100a6;

  public static final int order_btn_acceptance_all=0x7f1100a7;

  public static final int order_btn_acceptance_part=0x7f1100a8;

  public static final int order_btn_acceptance_part_ing=0x7f1100a9;

  public static final int order_btn_complete=0x7f1100aa;

  public static final int order_btn_customer_service=0x7f1100ab;

  public static final int order_btn_get_order=0x7f1100ac;

  public static final int order_btn_sign=0x7f1100ad;

  public static final int order_btn_start=0x7f1100ae;

  public static final int order_completed=0x7f1100af;

  public static final int order_completed_all=0x7f1100b0;

  public static final int order_completed_part=0x7f1100b1;

  public static final int order_cost=0x7f1100b2;

  public static final int order_detail_acceptance_desc=0x7f1100b3;

  public static final int order_detail_completed_part_desc=0x7f1100b4;

  public static final int order_filter_area=0x7f1100b5;

  public static final int order_filter_occ=0x7f1100b6;

  public static final int order_occupation=0x7f1100b7;

  public static final int order_price=0x7f1100b8;

  public static final int order_sign_confirm=0x7f1100b9;

  public static final int order_sign_template=0x7f1100ba;

  public static final int order_start_date=0x7f1100bb;

  public static final int order_under_construction=0x7f1100bc;

  public static final int order_unit_type=0x7f1100bd;

  /**
   * order_waiting_acceptance at 0x7f1100be and order_waiting_acceptance_status at 0x7f1100bf are
   * adjacent because one name extends the other, and order_waiting_construction follows at 0xc0.
   * These values keep no link to the order in which the states they name might occur.
   */
  public static final int order_waiting_acceptance=0x7f1100be;

  public static final int order_waiting_acceptance_status=0x7f1100bf;

  public static final int order_waiting_construction=0x7f1100c0;

  public static final int order_zx_contact=0x7f1100c1;

  public static final int order_zx_design=0x7f1100c2;

  public static final int order_zx_manager=0x7f1100c3;

  public static final int order_zx_owner=0x7f1100c4;

  /**
   * password_toggle_content_description at 0x7f1100c5 is followed by four path_password_ names
   * from 0xc6 to 0xc9. path_password_eye comes before the two path_password_eye_mask_ names
   * because it is their prefix, and path_password_strike_through closes the run because s sorts
   * after e.
   */
  public static final int password_toggle_content_description=0x7f1100c5;

  public static final int path_password_eye=0x7f1100c6;

  public static final int path_password_eye_mask_strike_through=0x7f1100c7;

  public static final int path_password_eye_mask_visible=0x7f1100c8;

  public static final int path_password_strike_through=0x7f1100c9;

  /**
   * The eight pickerview_ values run from 0x7f1100ca to 0x7f1100d1 in the spelling order cancel,
   * day, hours, minutes, month, seconds, submit, year. So pickerview_hours at 0xcc is smaller than
   * pickerview_month at 0xce, and the value order has no link to the size of the time units.
   */
  public static final int pickerview_cancel=0x7f1100ca;

  public static final int pickerview_day=0x7f1100cb;

  public static final int pickerview_hours=0x7f1100cc;

  public static final int pickerview_minutes=0x7f1100cd;

  public static final int pickerview_month=0x7f1100ce;

  public static final int pickerview_seconds=0x7f1100cf;

  public static final int pickerview_submit=0x7f1100d0;

  public static final int pickerview_year=0x7f1100d1;

  /**
   * The picture_ names are the longest run before the ysf_ group: 61 values from 0x7f1100d2 to
   * 0x7f11010e. 0x10e is 270 and 0xd2 is 210, a difference of 60, plus one for the inclusive start
   * gives 61.
   */
  public static final int picture_all_audio=0x7f1100d2;

  public static final int picture_audio=0x7f1100d3;

  public static final int picture_audio_empty=0x7f1100d4;

  public static final int picture_audio_error=0x7f1100d5;

  public static final int picture_camera=0x7f1100d6;

  public static final int picture_camera_roll=0x7f1100d7;

  public static final int picture_camera_roll_num=0x7f1100d8;

  public static final int picture_cancel=0x7f1100d9;

  public static final int picture_choose_limit_seconds=0x7f1100da;

  public static final int picture_choose_max_seconds=0x7f1100db;

  public static final int picture_choose_min_seconds=0x7f1100dc;

  public static final int picture_completed=0x7f1100dd;

  public static final int picture_confirm=0x7f1100de;

  public static final int picture_data_exception=0x7f1100df;

  public static final int picture_data_null=0x7f1100e0;

  public static final int picture_done=0x7f1100e1;

  public static final int picture_done_front_num=0x7f1100e2;

  public static final int picture_empty=0x7f1100e3;

  public static final int picture_empty_audio_title=0x7f1100e4;

  public static final int picture_empty_title=0x7f1100e5;

  public static final int picture_error=0x7f1100e6;

  public static final int picture_gif_tag=0x7f1100e7;

  public static final int picture_go_setting=0x7f1100e8;

  public static final int picture_jurisdiction=0x7f1100e9;

  public static final int picture_know=0x7f1100ea;

  public static final int picture_long_chart=0x7f1100eb;

  public static final int picture_message_audio_max_num=0x7f1100ec;

  public static final int picture_message_max_num=0x7f1100ed;

  public static final int picture_message_video_max_num=0x7f1100ee;

  public static final int picture_min_img_num=0x7f1100ef;

  public static final int picture_min_video_num=0x7f1100f0;

  public static final int picture_not_crop_data=0x7f1100f1;

  public static final int picture_original_image=0x7f1100f2;

  public static final int picture_pause_audio=0x7f1100f3;

  public static final int picture_photo_camera=0x7f1100f4;

  public static final int picture_photo_pictures=0x7f1100f5;

  public static final int picture_photo_recording=0x7f1100f6;

  public static final int picture_photograph=0x7f1100f7;

  public static final int picture_play_audio=0x7f1100f8;

  public static final int picture_please=0x7f1100f9;

  public static final int picture_please_select=0x7f1100fa;

  public static final int picture_preview=0x7f1100fb;

  public static final int picture_preview_image_num=0x7f1100fc;

  public static final int picture_preview_num=0x7f1100fd;

  public static final int picture_prompt=0x7f1100fe;

  public static final int picture_prompt_content=0x7f1100ff;

  /**
   * picture_prompt_content at 0x7f1100ff is one less than picture_quit_audio at 0x7f110100. Adding
   * 1 to 0xff carries into the next hex digit, so the low half goes from 255 to 256 here and the
   * sequence continues without a break.
   */
  public static final int picture_quit_audio=0x7f110100;

  public static final int picture_record_video=0x7f110101;

  public static final int picture_recording_time_is_short=0x7f110102;

  public static final int picture_rule=0x7f110103;

  public static final int picture_save_error=0x7f110104;

  public static final int picture_save_success=0x7f110105;

  public static final int picture_select=0x7f110106;

  public static final int picture_send=0x7f110107;

  public static final int picture_send_num=0x7f110108;

  public static final int picture_stop_audio=0x7f110109;

  public static final int picture_take_picture=0x7f11010a;

  public static final int picture_tape=0x7f11010b;

  public static final int picture_video_error=0x7f11010c;

  public static final int picture_video_toast=0x7f11010d;

  public static final int picture_warning=0x7f11010e;

  /**
   * push_cat_body at 0x7f11010f comes before push_cat_head at 0x7f110110 because b sorts before h.
   * The pair is ordered by spelling, not by the way the two texts might be arranged when shown.
   */
  public static final int push_cat_body=0x7f11010f;

  public static final int push_cat_head=0x7f110110;

  public static final int realname_identify_desc=0x7f110111;

  public static final int realname_identify_title=0x7f110112;

  public static final int request_failed=0x7f110113;

  public static final int salary_service_terms_desc=0x7f110114;

  public static final int salary_service_terms_title=0x7f110115;

  public static final int search_menu_title=0x7f110116;

  public static final int setting_about_privacy=0x7f110117;

  public static final int setting_about_protocol=0x7f110118;

  public static final int setting_about_user_protocol=0x7f110119;

  public static final int setting_about_zxw=0x7f11011a;

  public static final int setting_clean_cache=0x7f11011b;

  public static final int setting_destroy_account=0x7f11011c;

  public static final int setting_help=0x7f11011d;

  public static final int setting_logout=0x7f11011e;

  public static final int setting_modify_pwd=0x7f11011f;

  public static final int setting_update=0x7f110120;

  /**
   * The sign_ names take 16 consecutive values, from 0x7f110121 to 0x7f110130. sign_comment at
   * 0x122 and sign_comment_reply at 0x123 sit side by side through the prefix rule, and
   * sign_custom_input_hint follows sign_custom for the same reason.
   */
  public static final int sign_broadcast=0x7f110121;

  public static final int sign_comment=0x7f110122;

  public static final int sign_comment_reply=0x7f110123;

  public static final int sign_custom=0x7f110124;

  public static final int sign_custom_input_hint=0x7f110125;

  public static final int sign_desc_detail=0x7f110126;

  public static final int sign_plan_desc=0x7f110127;

  public static final int sign_plan_input_hint=0x7f110128;

  public static final int sign_plan_left=0x7f110129;

  public static final int sign_pre_tips=0x7f11012a;

  public static final int sign_safe_tips=0x7f11012b;

  public static final int sign_show_total_comment=0x7f11012c;

  public static final int sign_template=0x7f11012d;

  public static final int sign_title_desc=0x7f11012e;

  public static final int sign_title_input_hint=0x7f11012f;

  public static final int sign_upload_pic_tips=0x7f110130;

  public static final int status_bar_notification_info_overflow=0x7f110131;

  public static final int sure=0x7f110132;

  public static final int system_default_channel=0x7f110133;

  /**
   * The five take_order_ names run from 0x7f110134 to 0x7f110138, the three failed_ entries first
   * and the two success_ entries after, because f sorts before s. A caller picking between
   * outcomes must choose by name; adding an offset to take_order_failed_title would land on an
   * unrelated success entry.
   */
  public static final int take_order_failed_des=0x7f110134;

  public static final int take_order_failed_sub_title=0x7f110135;

  public static final int take_order_failed_title=0x7f110136;

  public static final int take_order_success_des=0x7f110137;

  public static final int take_order_success_title=0x7f110138;

  /**
   * The text_ names hold 26 values, from 0x7f110139 to 0x7f110152. text_confirm, text_confirm2 and
   * text_confirm2_modify at 0x13f, 0x140 and 0x141 show the prefix rule applied twice: each name
   * is a prefix of the one after it.
   */
  public static final int text_add_address=0x7f110139;

  public static final int text_address_detail=0x7f11013a;

  public static final int text_address_hint=0x7f11013b;

  public static final int text_area=0x7f11013c;

  public static final int text_certificate=0x7f11013d;

  public static final int text_choose_application=0x7f11013e;

  public static final int text_confirm=0x7f11013f;

  public static final int text_confirm2=0x7f110140;

  public static final int text_confirm2_modify=0x7f110141;

  public static final int text_currency=0x7f110142;

  public static final int text_expand=0x7f110143;

  public static final int text_favorite=0x7f110144;

  public static final int text_follow=0x7f110145;

  public static final int text_followers=0x7f110146;

  public static final int text_login=0x7f110147;

  public static final int text_my_address=0x7f110148;

  public static final int text_network_require=0x7f110149;

  public static final int text_next_time=0x7f11014a;

  public static final int text_order_all=0x7f11014b;

  public static final int text_order_area=0x7f11014c;

  public static final int text_order_occupation=0x7f11014d;

  public static final int text_privacy_agreement=0x7f11014e;

  public static final int text_retry=0x7f11014f;

  public static final int text_score=0x7f110150;

  public static final int text_shrink=0x7f110151;

  public static final int text_upload_id_claim=0x7f110152;

  public static final int tip_layout_no_network=0x7f110153;

  public static final int tip_sign_out=0x7f110154;

  /**
   * The title_ names run across 20 values, from 0x7f110155 to 0x7f110168. title_bank_account at
   * 0x156 comes before title_bank_account_add at 0x157 and title_bank_account_edit at 0x158, and
   * the four title_wallet_ names close the run.
   */
  public static final int title_address_home=0x7f110155;

  public static final int title_bank_account=0x7f110156;

  public static final int title_bank_account_add=0x7f110157;

  public static final int title_bank_account_edit=0x7f110158;

  public static final int title_invite=0x7f110159;

  public static final int title_my_address=0x7f11015a;

  public static final int title_occupation_identify=0x7f11015b;

  public static final int title_order_center=0x7f11015c;

  public static final int title_order_detail=0x7f11015d;

  public static final int title_rules=0x7f11015e;

  public static final int title_salary_terms=0x7f11015f;

  public static final int title_sign_in_detail=0x7f110160;

  public static final int title_sign_in_list=0x7f110161;

  public static final int title_take_money=0x7f110162;

  public static final int title_take_money_result=0x7f110163;

  public static final int title_wallet_bind_alipay=0x7f110164;

  public static final int title_wallet_bind_wechat=0x7f110165;

  public static final int title_wallet_record_detail=0x7f110166;

  public static final int title_wallet_record_list=0x7f110167;

  public static final int title_wallet_setting=0x7f110168;

  /**
   * The nine ucrop_ constants take 0x7f110169 to 0x7f110171. ucrop_crop comes before
   * ucrop_error_input_data_is_absent because c sorts before e, though no code shown here relies on
   * that ordering.
   */
  public static final int ucrop_crop=0x7f110169;

  public static final int ucrop_error_input_data_is_absent=0x7f11016a;

  public static final int ucrop_gif_tag=0x7f11016b;

  public static final int ucrop_label_edit_photo=0x7f11016c;

  public static final int ucrop_label_original=0x7f11016d;

  public static final int ucrop_menu_crop=0x7f11016e;

  public static final int ucrop_mutate_exception_hint=0x7f11016f;

  public static final int ucrop_rotate=0x7f110170;

  public static final int ucrop_scale=0x7f110171;

  /**
   * The upsdk_ names span 25 values, from 0x7f110172 to 0x7f11018a. The group sits between ucrop_
   * and verify_error only because of the alphabetical placement of its prefix.
   */
  public static final int upsdk_app_dl_installing=0x7f110172;

  public static final int upsdk_app_download_info_new=0x7f110173;

  public static final int upsdk_app_download_installing=0x7f110174;

  public static final int upsdk_app_size=0x7f110175;

  public static final int upsdk_app_version=0x7f110176;

  public static final int upsdk_appstore_install=0x7f110177;

  public static final int upsdk_apptouch_store_url=0x7f110178;

  public static final int upsdk_cancel=0x7f110179;

  public static final int upsdk_checking_update_prompt=0x7f11017a;

  public static final int upsdk_choice_update=0x7f11017b;

  public static final int upsdk_connect_server_fail_prompt_toast=0x7f11017c;

  public static final int upsdk_detail=0x7f11017d;

  public static final int upsdk_getting_message_fail_prompt_toast=0x7f11017e;

  public static final int upsdk_no_available_network_prompt_toast=0x7f11017f;

  public static final int upsdk_ota_app_name=0x7f110180;

  public static final int upsdk_ota_cancel=0x7f110181;

  public static final int upsdk_ota_force_cancel_new=0x7f110182;

  public static final int upsdk_ota_notify_updatebtn=0x7f110183;

  public static final int upsdk_ota_title=0x7f110184;

  public static final int upsdk_storage_utils=0x7f110185;

  public static final int upsdk_store_url=0x7f110186;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex=0x7f110187;

  public static final int upsdk_third_app_dl_install_failed=0x7f110188;

  public static final int upsdk_third_app_dl_sure_cancel_download=0x7f110189;

  public static final int upsdk_update_check_no_new_version=0x7f11018a;

  /**
   * verify_error at 0x7f11018b stands alone between the upsdk_ and wallet_ runs. It is a different
   * constant from wb_ocr_verify_error, wbcf_verify_error and ysf_ names that share words with it;
   * code must name the exact field it needs.
   */
  public static final int verify_error=0x7f11018b;

  /**
   * The wallet_ names hold 33 values, from 0x7f11018c to 0x7f1101ac: 0x1ac minus 0x18c is 0x20, or
   * 32, plus one gives 33.
   */
  public static final int wallet_arrived_account=0x7f11018c;

  public static final int wallet_arrived_money=0x7f11018d;

  public static final int wallet_bind_card_tips=0x7f11018e;

  public static final int wallet_btn_add_card=0x7f11018f;

  public static final int wallet_btn_take_money=0x7f110190;

  public static final int wallet_dialog_bind_btn=0x7f110191;

  public static final int wallet_dialog_bind_card_error=0x7f110192;

  public static final int wallet_dialog_bind_title=0x7f110193;

  public static final int wallet_item_bill=0x7f110194;

  public static final int wallet_item_setting=0x7f110195;

  public static final int wallet_item_take_money=0x7f110196;

  public static final int wallet_pay_way_alipay=0x7f110197;

  public static final int wallet_pay_way_wechat=0x7f110198;

  public static final int wallet_service_money=0x7f110199;

  public static final int wallet_take_all_money=0x7f11019a;

  public static final int wallet_take_amount=0x7f11019b;

  public static final int wallet_take_money_fail=0x7f11019c;

  /**
   * The three step constants are consecutive, from 0x7f11019d to 0x7f11019f, with step1 lowest.
   * Single digits sort in numeric order, which is why these three line up. A two-digit suffix such
   * as 10 would sort between 1 and 2, so the same adjacency cannot be assumed for longer numbered
   * names.
   */
  public static final int wallet_take_money_step1=0x7f11019d;

  public static final int wallet_take_money_step2=0x7f11019e;

  public static final int wallet_take_money_step3=0x7f11019f;

  public static final int wallet_take_money_tips=0x7f1101a0;

  public static final int wallet_title_margin_amount=0x7f1101a1;

  public static final int wallet_title_total_orders=0x7f1101a2;

  public static final int wallet_title_waitting_for_pay_in=0x7f1101a3;

  public static final int wallet_total=0x7f1101a4;

  public static final int wallet_txt_alipay=0x7f1101a5;

  public static final int wallet_txt_alipay_hint=0x7f1101a6;

  public static final int wallet_txt_balance_amount=0x7f1101a7;

  public static final int wallet_txt_take_money_amount=0x7f1101a8;

  public static final int wallet_txt_take_money_amount_hint=0x7f1101a9;

  public static final int wallet_txt_take_money_to=0x7f1101aa;

  public static final int wallet_txt_wechat=0x7f1101ab;

  public static final int wallet_txt_wechat_hint=0x7f1101ac;

  /**
   * The wb_ names take 23 values, from 0x7f1101ad to 0x7f1101c3. They come before the wbcf_ group
   * because the underscore sorts before the letter c in character order.
   */
  public static final int wb_bank_ocr_preview_tip=0x7f1101ad;

  public static final int wb_ocr_all_right_reserved=0x7f1101ae;

  public static final int wb_ocr_cancel=0x7f1101af;

  public static final int wb_ocr_driver_license_figure_image_tip=0x7f1101b0;

  public static final int wb_ocr_figure_image=0x7f1101b1;

  public static final int wb_ocr_figure_image_tip=0x7f1101b2;

  public static final int wb_ocr_go_set=0x7f1101b3;

  public static final int wb_ocr_idcard_tips=0x7f1101b4;

  public static final int wb_ocr_national_emblem_image=0x7f1101b5;

  public static final int wb_ocr_national_emblem_image_tip=0x7f1101b6;

  public static final int wb_ocr_network_not_support=0x7f1101b7;

  public static final int wb_ocr_next_step=0x7f1101b8;

  public static final int wb_ocr_original_image=0x7f1101b9;

  public static final int wb_ocr_tips=0x7f1101ba;

  public static final int wb_ocr_tips_open_permission=0x7f1101bb;

  public static final int wb_ocr_title_bar_content=0x7f1101bc;

  public static final int wb_ocr_transcript_image=0x7f1101bd;

  public static final int wb_ocr_upload_idcard=0x7f1101be;

  public static final int wb_ocr_upload_vehicle_license_=0x7f1101bf;

  public static final int wb_ocr_vehicle_license_figure_image_tip=0x7f1101c0;

  public static final int wb_ocr_vehicle_license_title_bar_content=0x7f1101c1;

  public static final int wb_ocr_vehicle_transcript_image_tip=0x7f1101c2;

  public static final int wb_ocr_verify_error=0x7f1101c3;

  /**
   * The wbcf_ names form a 50-value run from 0x7f1101c4 to 0x7f1101f5: 0x1f5 minus 0x1c4 is 0x31,
   * or 49, plus one gives 50. wbcf_cancle, wbcf_cancle_text and wbcf_cancle_title are used as
   * spelt.
   */
  public static final int wbcf_blink=0x7f1101c4;

  public static final int wbcf_cancle=0x7f1101c5;

  public static final int wbcf_cancle_text=0x7f1101c6;

  public static final int wbcf_cancle_title=0x7f1101c7;

  public static final int wbcf_complete_verify=0x7f1101c8;

  public static final int wbcf_error_msg=0x7f1101c9;

  public static final int wbcf_go_set=0x7f1101ca;

  public static final int wbcf_high_light=0x7f1101cb;

  public static final int wbcf_in_verify=0x7f1101cc;

  public static final int wbcf_keep_face_in=0x7f1101cd;

  public static final int wbcf_light_faraway=0x7f1101ce;

  public static final int wbcf_light_get_pic_failed=0x7f1101cf;

  public static final int wbcf_light_keep_face_in=0x7f1101d0;

  public static final int wbcf_light_near=0x7f1101d1;

  public static final int wbcf_light_no_face=0x7f1101d2;

  public static final int wbcf_low_light=0x7f1101d3;

  public static final int wbcf_low_light_tips=0x7f1101d4;

  public static final int wbcf_network_error=0x7f1101d5;

  public static final int wbcf_network_fail=0x7f1101d6;

  public static final int wbcf_no_close_eyes=0x7f1101d7;

  public static final int wbcf_no_eyes=0x7f1101d8;

  public static final int wbcf_no_face=0x7f1101d9;

  public static final int wbcf_no_head_askew=0x7f1101da;

  public static final int wbcf_no_head_down=0x7f1101db;

  public static final int wbcf_no_head_side=0x7f1101dc;

  public static final int wbcf_no_head_up=0x7f1101dd;

  public static final int wbcf_no_mouth=0x7f1101de;

  public static final int wbcf_no_nose=0x7f1101df;

  public static final int wbcf_no_try=0x7f1101e0;

  public static final int wbcf_open_camera_permission=0x7f1101e1;

  public static final int wbcf_open_mouth=0x7f1101e2;

  public static final int wbcf_out_box=0x7f1101e3;

  public static final int wbcf_protocol_pass_go_on=0x7f1101e4;

  public static final int wbcf_quit_verify=0x7f1101e5;

  public static final int wbcf_request_fail=0x7f1101e6;

  public static final int wbcf_shake_head=0x7f1101e7;

  public static final int wbcf_sure=0x7f1101e8;

  public static final int wbcf_tips=0x7f1101e9;

  public static final int wbcf_tips_open_permission=0x7f1101ea;

  public static final int wbcf_try_again=0x7f1101eb;

  public static final int wbcf_user_auth_protocol_name=0x7f1101ec;

  public static final int wbcf_user_check_agree=0x7f1101ed;

  public static final int wbcf_user_click_agree=0x7f1101ee;

  public static final int wbcf_user_confirm=0x7f1101ef;

  public static final int wbcf_verify=0x7f1101f0;

  public static final int wbcf_verify_error=0x7f1101f1;

  public static final int wbcf_verify_failed=0x7f1101f2;

  public static final int wbcf_verify_success=0x7f1101f3;

  public static final int wbcf_verify_tips_noface=0x7f1101f4;

  public static final int wbcf_video_record_failed=0x7f1101f5;

  /**
   * wbocr_open_camera_permission at 0x7f1101f6 sits between the wbcf_ run and the ysf_ run because
   * c sorts before o in the third character. It is a separate field from
   * wbcf_open_camera_permission at 0x1e1.
   */
  public static final int wbocr_open_camera_permission=0x7f1101f6;

  /**
   * The ysf_ names cover the rest of the class, from 0x7f1101f7 to 0x7f110388, with 401 of the 904
   * declarations. Values in this group are found by name like the others.
   */
  public static final int ysf_abandon_edit=0x7f1101f7;

  public static final int ysf_activity_file_download=0x7f1101f8;

  public static final int ysf_activity_leave_message_detail=0x7f1101f9;

  public static final int ysf_afternoon_str=0x7f1101fa;

  public static final int ysf_again_evaluation=0x7f1101fb;

  public static final int ysf_again_select=0x7f1101fc;

  public static final int ysf_album_activity_label=0x7f1101fd;

  public static final int ysf_album_name_all=0x7f1101fe;

  public static final int ysf_already_cancel=0x7f1101ff;

  public static final int ysf_already_evaluation=0x7f110200;

  public static final int ysf_already_evaluation_str=0x7f110201;

  public static final int ysf_already_input_info=0x7f110202;

  public static final int ysf_already_quit_advisory=0x7f110203;

  public static final int ysf_already_quit_session=0x7f110204;

  public static final int ysf_already_reminders=0x7f110205;

  public static final int ysf_annex_str=0x7f110206;

  public static final int ysf_app_name=0x7f110207;

  public static final int ysf_audio_current_mode_is_earphone=0x7f110208;

  public static final int ysf_audio_current_mode_is_speaker=0x7f110209;

  public static final int ysf_audio_is_playing_by_earphone=0x7f11020a;

  public static final int ysf_audio_play_by_earphone=0x7f11020b;

  public static final int ysf_audio_play_by_speaker=0x7f11020c;

  public static final int ysf_audio_record_alert=0x7f11020d;

  public static final int ysf_audio_record_cancel_tip=0x7f11020e;

  public static final int ysf_audio_record_move_up_to_cancel=0x7f11020f;

  public static final int ysf_audio_record_sdcard_not_exist_error=0x7f110210;

  public static final int ysf_audio_record_time_is_up_tips=0x7f110211;

  public static final int ysf_audio_record_touch_to_record=0x7f110212;

  public static final int ysf_audio_record_up_to_complete=0x7f110213;

  public static final int ysf_audio_switch_to_speaker=0x7f110214;

  public static final int ysf_audio_translate=0x7f110215;

  public static final int ysf_audio_translate_failed=0x7f110216;

  public static final int ysf_audio_translate_to_text_failed=0x7f110217;

  public static final int ysf_audio_under_translating=0x7f110218;

  /**
   * ysf_before_yesterday_str at 0x7f110219 and ysf_yesterday_str at 0x7f110388 lie far apart
   * because their names begin with different letters. Sorting separates names that read as a set,
   * so no offset between them can be relied on.
   */
  public static final int ysf_before_yesterday_str=0x7f110219;

  public static final int ysf_bot_form_can_not_empty=0x7f11021a;

  public static final int ysf_bot_form_disabled=0x7f11021b;

  public static final int ysf_bot_form_input=0x7f11021c;

  public static final int ysf_bot_form_upload_image=0x7f11021d;

  public static final int ysf_bot_form_upload_image_failed=0x7f11021e;

  public static final int ysf_bot_form_uploading_image=0x7f11021f;

  public static final int ysf_bot_load_more_disabled=0x7f110220;

  public static final int ysf_bot_order_list_title=0x7f110221;

  public static final int ysf_bot_send_product_fail=0x7f110222;

  public static final int ysf_button_apply=0x7f110223;

  public static final int ysf_button_apply_default=0x7f110224;

  public static final int ysf_button_back=0x7f110225;

  public static final int ysf_button_ok=0x7f110226;

  public static final int ysf_button_original=0x7f110227;

  public static final int ysf_button_preview=0x7f110228;

  public static final int ysf_button_sure=0x7f110229;

  public static final int ysf_button_sure_default=0x7f11022a;

  public static final int ysf_call_str=0x7f11022b;

  public static final int ysf_cancel=0x7f11022c;

  public static final int ysf_cancel_in_queue=0x7f11022d;

  public static final int ysf_capture_video_size_in_kb=0x7f11022e;

  public static final int ysf_capture_video_size_in_mb=0x7f11022f;

  public static final int ysf_change_batch=0x7f110230;

  public static final int ysf_choose_video=0x7f110231;

  public static final int ysf_close=0x7f110232;

  public static final int ysf_close_session_fail=0x7f110233;

  public static final int ysf_confirm_send=0x7f110234;

  public static final int ysf_confirm_send_file=0x7f110235;

  public static final int ysf_connect_vedio_device_fail=0x7f110236;

  public static final int ysf_copy_file_exception=0x7f110237;

  public static final int ysf_copy_has_blank=0x7f110238;

  public static final int ysf_copy_phone_error_str=0x7f110239;

  public static final int ysf_copy_phone_str=0x7f11023a;

  public static final int ysf_copy_phone_success_str=0x7f11023b;

  public static final int ysf_corp_emoji_list_empty=0x7f11023c;

  public static final int ysf_create_text_message_fail=0x7f11023d;

  public static final int ysf_current_state_cannot_get_worksheet_list=0x7f11023e;

  public static final int ysf_custom_evaluation_page=0x7f11023f;

  public static final int ysf_custom_field=0x7f110240;

  public static final int ysf_data_empty=0x7f110241;

  public static final int ysf_delete_has_blank=0x7f110242;

  public static final int ysf_dialog_close_session=0x7f110243;

  public static final int ysf_dialog_message_queue=0x7f110244;

  public static final int ysf_dialog_quit_queue=0x7f110245;

  public static final int ysf_done=0x7f110246;

  public static final int ysf_download_for_other_app=0x7f110247;

  public static final int ysf_download_progress_description=0x7f110248;

  public static final int ysf_download_tips_message=0x7f110249;

  public static final int ysf_download_tips_sure=0x7f11024a;

  public static final int ysf_download_tips_title=0x7f11024b;

  public static final int ysf_download_video=0x7f11024c;

  public static final int ysf_download_video_fail=0x7f11024d;

  public static final int ysf_downloaded=0x7f11024e;

  public static final int ysf_early_morning_str=0x7f11024f;

  public static final int ysf_empty_text=0x7f110250;

  public static final int ysf_enter_store=0x7f110251;

  public static final int ysf_error_file_type=0x7f110252;

  public static final int ysf_error_gif=0x7f110253;

  public static final int ysf_error_no_video_activity=0x7f110254;

  public static final int ysf_error_over_count=0x7f110255;

  public static final int ysf_error_over_count_default=0x7f110256;

  public static final int ysf_error_over_original_count=0x7f110257;

  public static final int ysf_error_over_original_size=0x7f110258;

  public static final int ysf_error_over_quality=0x7f110259;

  public static final int ysf_error_type_conflict=0x7f11025a;

  public static final int ysf_error_under_quality=0x7f11025b;

  public static final int ysf_evaluation=0x7f11025c;

  public static final int ysf_evaluation_btn_submit=0x7f11025d;

  public static final int ysf_evaluation_btn_submitting=0x7f11025e;

  public static final int ysf_evaluation_bubble_btn_submit=0x7f11025f;

  public static final int ysf_evaluation_bubble_remark_tips=0x7f110260;

  public static final int ysf_evaluation_common=0x7f110261;

  public static final int ysf_evaluation_complete=0x7f110262;

  public static final int ysf_evaluation_dialog_et_hint_remark=0x7f110263;

  public static final int ysf_evaluation_dialog_message=0x7f110264;

  public static final int ysf_evaluation_dialog_message_multi=0x7f110265;

  public static final int ysf_evaluation_dissatisfied=0x7f110266;

  public static final int ysf_evaluation_empty_label=0x7f110267;

  public static final int ysf_evaluation_empty_remark=0x7f110268;

  public static final int ysf_evaluation_error=0x7f110269;

  public static final int ysf_evaluation_message_item_btn=0x7f11026a;

  public static final int ysf_evaluation_message_item_text=0x7f11026b;

  public static final int ysf_evaluation_modify=0x7f11026c;

  public static final int ysf_evaluation_msg_result_tip=0x7f11026d;

  public static final int ysf_evaluation_much_dissatisfied=0x7f11026e;

  public static final int ysf_evaluation_much_satisfied=0x7f11026f;

  public static final int ysf_evaluation_remark_done=0x7f110270;

  public static final int ysf_evaluation_resolve_status_label=0x7f110271;

  public static final int ysf_evaluation_resolved=0x7f110272;

  public static final int ysf_evaluation_result_default_prefix=0x7f110273;

  public static final int ysf_evaluation_result_suffix=0x7f110274;

  public static final int ysf_evaluation_satisfied=0x7f110275;

  public static final int ysf_evaluation_success=0x7f110276;

  public static final int ysf_evaluation_time_out=0x7f110277;

  public static final int ysf_evaluation_timeout=0x7f110278;

  public static final int ysf_evaluation_tips=0x7f110279;

  public static final int ysf_evaluation_unresolve=0x7f11027a;

  public static final int ysf_exceed_limit_str=0x7f11027b;

  /**
   * The ysf_file_ names with capitals come before the lowercase ones, ysf_file_Cancel at 0x27c
   * ahead of ysf_file_download at 0x288, because uppercase letters sort first in character order.
   * Java identifiers are case-sensitive, so a reference must write the capital C to reach this
   * field.
   */
  public static final int ysf_file_Cancel=0x7f11027c;

  public static final int ysf_file_ChooseTip=0x7f11027d;

  public static final int ysf_file_Detail=0x7f11027e;

  public static final int ysf_file_FileSize=0x7f11027f;

  public static final int ysf_file_LItem=0x7f110280;

  public static final int ysf_file_NotFoundBooks=0x7f110281;

  public static final int ysf_file_NotFoundPath=0x7f110282;

  public static final int ysf_file_OK=0x7f110283;

  public static final int ysf_file_OutSize=0x7f110284;

  public static final int ysf_file_SelectAll=0x7f110285;

  public static final int ysf_file_Selected=0x7f110286;

  public static final int ysf_file_UpOneLevel=0x7f110287;

  public static final int ysf_file_download=0x7f110288;

  public static final int ysf_file_download_fail=0x7f110289;

  public static final int ysf_file_download_file_size=0x7f11028a;

  public static final int ysf_file_download_progress=0x7f11028b;

  public static final int ysf_file_invalid=0x7f11028c;

  public static final int ysf_file_limit_str=0x7f11028d;

  public static final int ysf_file_open=0x7f11028e;

  public static final int ysf_file_open_fail=0x7f11028f;

  public static final int ysf_file_open_tips=0x7f110290;

  public static final int ysf_file_out_limit=0x7f110291;

  public static final int ysf_file_out_of_date=0x7f110292;

  public static final int ysf_file_str=0x7f110293;

  public static final int ysf_first_download_video=0x7f110294;

  public static final int ysf_form_is_expired=0x7f110295;

  public static final int ysf_friday_str=0x7f110296;

  public static final int ysf_get_work_sheet_fail_data=0x7f110297;

  public static final int ysf_get_worksheet_info_fail=0x7f110298;

  public static final int ysf_get_worksheet_list_fail=0x7f110299;

  public static final int ysf_go_call_error=0x7f11029a;

  public static final int ysf_group_status_toast=0x7f11029b;

  public static final int ysf_i_want_to_remind=0x7f11029c;

  public static final int ysf_im_choose_video=0x7f11029d;

  public static final int ysf_im_choose_video_file_size_too_large=0x7f11029e;

  public static final int ysf_image_download_failed=0x7f11029f;

  public static final int ysf_image_out_of_memory=0x7f1102a0;

  public static final int ysf_image_retake=0x7f1102a1;

  public static final int ysf_image_show_error=0x7f1102a2;

  public static final int ysf_immediately_evaluation=0x7f1102a3;

  public static final int ysf_in_download_str=0x7f1102a4;

  public static final int ysf_info_already_submit=0x7f1102a5;

  public static final int ysf_input_info_str=0x7f1102a6;

  public static final int ysf_input_panel_photo=0x7f1102a7;

  public static final int ysf_input_panel_take=0x7f1102a8;

  public static final int ysf_input_question_label=0x7f1102a9;

  public static final int ysf_input_work_sheet=0x7f1102aa;

  public static final int ysf_inputing_title=0x7f1102ab;

  public static final int ysf_is_send_video=0x7f1102ac;

  public static final int ysf_know_str=0x7f1102ad;

  public static final int ysf_last_message_history=0x7f1102ae;

  public static final int ysf_leave_activity_label=0x7f1102af;

  public static final int ysf_leave_custom_field_commit_success=0x7f1102b0;

  public static final int ysf_leave_menu_activity_label=0x7f1102b1;

  public static final int ysf_leave_message=0x7f1102b2;

  public static final int ysf_leave_message_out_time=0x7f1102b3;

  public static final int ysf_leave_message_require_label=0x7f1102b4;

  public static final int ysf_leave_msg_annex_toast=0x7f1102b5;

  public static final int ysf_leave_msg_custom_field_abort_commit_confirm=0x7f1102b6;

  public static final int ysf_leave_msg_delete_prompt=0x7f1102b7;

  public static final int ysf_leave_msg_empty=0x7f1102b8;

  public static final int ysf_leave_msg_input_hint=0x7f1102b9;

  public static final int ysf_leave_msg_menu_item_all=0x7f1102ba;

  public static final int ysf_leave_msg_menu_required_tips=0x7f1102bb;

  public static final int ysf_leave_msg_my_leave_msg=0x7f1102bc;

  public static final int ysf_leave_msg_null_tip=0x7f1102bd;

  public static final int ysf_leave_msg_process_hint=0x7f1102be;

  public static final int ysf_leave_msg_success_str=0x7f1102bf;

  public static final int ysf_leave_msg_sure=0x7f1102c0;

  public static final int ysf_leave_msg_title=0x7f1102c1;

  public static final int ysf_line_up_for_me=0x7f1102c2;

  public static final int ysf_loading=0x7f1102c3;

  public static final int ysf_loading_str=0x7f1102c4;

  public static final int ysf_login_nim_sdk=0x7f1102c5;

  public static final int ysf_look_video=0x7f1102c6;

  public static final int ysf_look_video_fail=0x7f1102c7;

  public static final int ysf_look_video_fail_try_again=0x7f1102c8;

  public static final int ysf_matiss_activity_label=0x7f1102c9;

  public static final int ysf_media_exception=0x7f1102ca;

  public static final int ysf_menu_close_session=0x7f1102cb;

  public static final int ysf_menu_request_staff=0x7f1102cc;

  public static final int ysf_menu_request_vip_staff=0x7f1102cd;

  public static final int ysf_menu_shop_name=0x7f1102ce;

  public static final int ysf_message_expired_and_input_message_use_service=0x7f1102cf;

  public static final int ysf_message_new_message_tips=0x7f1102d0;

  public static final int ysf_message_read=0x7f1102d1;

  public static final int ysf_message_robot_evaluation_guide=0x7f1102d2;

  public static final int ysf_message_robot_evaluation_hint=0x7f1102d3;

  public static final int ysf_message_text_yidun_tips=0x7f1102d4;

  public static final int ysf_message_unread=0x7f1102d5;

  /**
   * Weekday names are scattered by spelling: ysf_friday_str is 0x296, ysf_monday_str 0x2d6 and
   * ysf_tuesday_str 0x366. The value right after Monday, 0x2d7, belongs to ysf_morning_str, so
   * weekday text must be picked by name and never by adding a day offset to one of these values.
   */
  public static final int ysf_monday_str=0x7f1102d6;

  public static final int ysf_morning_str=0x7f1102d7;

  public static final int ysf_msg_file_downloaded=0x7f1102d8;

  public static final int ysf_msg_file_expired=0x7f1102d9;

  public static final int ysf_msg_file_not_downloaded=0x7f1102da;

  public static final int ysf_msg_notify_audio=0x7f1102db;

  public static final int ysf_msg_notify_custom_default=0x7f1102dc;

  public static final int ysf_msg_notify_custom_send=0x7f1102dd;

  public static final int ysf_msg_notify_default_title=0x7f1102de;

  public static final int ysf_msg_notify_file=0x7f1102df;

  public static final int ysf_msg_notify_hide=0x7f1102e0;

  public static final int ysf_msg_notify_image=0x7f1102e1;

  public static final int ysf_msg_notify_location=0x7f1102e2;

  public static final int ysf_msg_notify_multi_person=0x7f1102e3;

  public static final int ysf_msg_notify_notification=0x7f1102e4;

  public static final int ysf_msg_notify_ticker_text=0x7f1102e5;

  public static final int ysf_msg_notify_tip=0x7f1102e6;

  public static final int ysf_msg_notify_video=0x7f1102e7;

  public static final int ysf_msg_quit_queue_failed=0x7f1102e8;

  public static final int ysf_msg_quit_session_failed=0x7f1102e9;

  public static final int ysf_msg_quit_session_tips=0x7f1102ea;

  public static final int ysf_mute_label=0x7f1102eb;

  public static final int ysf_my_worksheet_submit_success=0x7f1102ec;

  public static final int ysf_network_broken=0x7f1102ed;

  public static final int ysf_network_cannot_use=0x7f1102ee;

  public static final int ysf_network_error=0x7f1102ef;

  public static final int ysf_network_unable=0x7f1102f0;

  public static final int ysf_new_message=0x7f1102f1;

  public static final int ysf_next_consultation=0x7f1102f2;

  public static final int ysf_night_str=0x7f1102f3;

  public static final int ysf_no=0x7f1102f4;

  public static final int ysf_no_permission_audio_error=0x7f1102f5;

  public static final int ysf_no_permission_camera=0x7f1102f6;

  public static final int ysf_no_permission_file=0x7f1102f7;

  public static final int ysf_no_permission_photo=0x7f1102f8;

  public static final int ysf_no_permission_save_image=0x7f1102f9;

  public static final int ysf_no_permission_save_video=0x7f1102fa;

  public static final int ysf_no_permission_send_audio=0x7f1102fb;

  public static final int ysf_no_permission_video=0x7f1102fc;

  public static final int ysf_no_staff=0x7f1102fd;

  public static final int ysf_no_staff_disabled=0x7f1102fe;

  public static final int ysf_no_submit_record=0x7f1102ff;

  public static final int ysf_ok=0x7f110300;

  public static final int ysf_ok_check=0x7f110301;

  public static final int ysf_order_id=0x7f110302;

  public static final int ysf_order_time=0x7f110303;

  public static final int ysf_photo_grid_capture=0x7f110304;

  public static final int ysf_pick_file_activity_label=0x7f110305;

  public static final int ysf_pick_video_record=0x7f110306;

  public static final int ysf_picker_image_album_empty=0x7f110307;

  public static final int ysf_picker_image_album_loading=0x7f110308;

  public static final int ysf_picker_image_choose_from_photo_album=0x7f110309;

  public static final int ysf_picker_image_error=0x7f11030a;

  public static final int ysf_picker_image_exceed_max_image_select=0x7f11030b;

  public static final int ysf_picker_image_folder=0x7f11030c;

  public static final int ysf_picker_image_folder_info=0x7f11030d;

  public static final int ysf_picker_image_preview=0x7f11030e;

  public static final int ysf_picker_image_preview_original=0x7f11030f;

  public static final int ysf_picker_image_preview_original_select=0x7f110310;

  public static final int ysf_picker_image_sdcard_not_enough_error=0x7f110311;

  public static final int ysf_picker_image_send_select=0x7f110312;

  public static final int ysf_picker_video_from_photo_album=0x7f110313;

  public static final int ysf_picture_label=0x7f110314;

  public static final int ysf_picture_save_fail=0x7f110315;

  public static final int ysf_picture_save_to=0x7f110316;

  public static final int ysf_please_choose_str=0x7f110317;

  public static final int ysf_please_clink_btn_input_info=0x7f110318;

  public static final int ysf_please_input_str=0x7f110319;

  public static final int ysf_please_tell_us_reason=0x7f11031a;

  /**
   * The eleven ysf_ptr_ names take 0x7f11031b to 0x7f110325, grouped by spelling into load, pull,
   * refresh and release entries. ysf_ptr_loading at 0x31e sorts after the three load_ names
   * because the letter i comes after the underscore in character order.
   */
  public static final int ysf_ptr_load_completed=0x7f11031b;

  public static final int ysf_ptr_load_failed=0x7f11031c;

  public static final int ysf_ptr_load_succeed=0x7f11031d;

  public static final int ysf_ptr_loading=0x7f11031e;

  public static final int ysf_ptr_pull_to_load=0x7f11031f;

  public static final int ysf_ptr_pull_to_refresh=0x7f110320;

  public static final int ysf_ptr_refresh_failed=0x7f110321;

  public static final int ysf_ptr_refresh_succeed=0x7f110322;

  public static final int ysf_ptr_refreshing=0x7f110323;

  public static final int ysf_ptr_release_to_load=0x7f110324;

  public static final int ysf_ptr_release_to_refresh=0x7f110325;

  public static final int ysf_queue_ing_and_end_again_request=0x7f110326;

  public static final int ysf_re_download_message=0x7f110327;

  public static final int ysf_re_send_has_blank=0x7f110328;

  public static final int ysf_re_send_message=0x7f110329;

  public static final int ysf_refresh_str=0x7f11032a;

  public static final int ysf_reload_data=0x7f11032b;

  public static final int ysf_remind_fail=0x7f11032c;

  public static final int ysf_remind_success=0x7f11032d;

  public static final int ysf_reminders_ing_str=0x7f11032e;

  public static final int ysf_request_fail_str=0x7f11032f;

  public static final int ysf_requesting_staff=0x7f110330;

  public static final int ysf_require_field=0x7f110331;

  public static final int ysf_retry_connect=0x7f110332;

  public static final int ysf_robot_answer_useful=0x7f110333;

  public static final int ysf_robot_answer_useless=0x7f110334;

  public static final int ysf_robot_cannot_submit_form=0x7f110335;

  public static final int ysf_robot_evaluate_disable=0x7f110336;

  public static final int ysf_robot_message_str=0x7f110337;

  public static final int ysf_robot_msg_invalid=0x7f110338;

  public static final int ysf_robot_recent_content=0x7f110339;

  public static final int ysf_robot_reply=0x7f11033a;

  public static final int ysf_saturday_str=0x7f11033b;

  public static final int ysf_save_str=0x7f11033c;

  public static final int ysf_save_to_device=0x7f11033d;

  public static final int ysf_see_complete_info=0x7f11033e;

  public static final int ysf_see_more=0x7f11033f;

  public static final int ysf_select_again_timeout=0x7f110340;

  public static final int ysf_select_file_str=0x7f110341;

  public static final int ysf_select_question_is_resolve=0x7f110342;

  public static final int ysf_selected_preview_activity_label=0x7f110343;

  public static final int ysf_send=0x7f110344;

  public static final int ysf_send_card_error=0x7f110345;

  public static final int ysf_send_card_robot=0x7f110346;

  public static final int ysf_send_fail_str=0x7f110347;

  public static final int ysf_send_link=0x7f110348;

  public static final int ysf_send_message_disallow_as_requesting=0x7f110349;

  public static final int ysf_send_string=0x7f11034a;

  public static final int ysf_send_video_info=0x7f11034b;

  public static final int ysf_service_in_queue=0x7f11034c;

  public static final int ysf_service_in_queue_hide_length=0x7f11034d;

  public static final int ysf_service_product_invalid=0x7f11034e;

  public static final int ysf_service_quit_queue=0x7f11034f;

  public static final int ysf_service_source_title_notification=0x7f110350;

  public static final int ysf_service_title_default=0x7f110351;

  public static final int ysf_session_already_end=0x7f110352;

  public static final int ysf_session_already_quit=0x7f110353;

  public static final int ysf_session_close_cannot_evaluation=0x7f110354;

  public static final int ysf_session_ing_and_end_again_request=0x7f110355;

  public static final int ysf_some_error_happened=0x7f110356;

  public static final int ysf_staff_assigned=0x7f110357;

  public static final int ysf_staff_assigned_with_group=0x7f110358;

  public static final int ysf_staff_name_group=0x7f110359;

  public static final int ysf_staff_withdrawal_str=0x7f11035a;

  public static final int ysf_start_camera_to_record_failed=0x7f11035b;

  public static final int ysf_start_file_select_fail=0x7f11035c;

  public static final int ysf_state_cannot_evaluation=0x7f11035d;

  public static final int ysf_submit_ing_str=0x7f11035f;

  public static final int ysf_sunday_str=0x7f110360;

  public static final int ysf_system_message_name=0x7f110361;

  public static final int ysf_thanks_feedback=0x7f110362;

  public static final int ysf_thursday_str=0x7f110363;

  public static final int ysf_today_str=0x7f110364;

  public static final int ysf_transfer_staff_error=0x7f110365;

  public static final int ysf_tuesday_str=0x7f110366;

  public static final int ysf_unknown_desc=0x7f110367;

  public static final int ysf_unknown_title=0x7f110368;

  public static final int ysf_unselect_str=0x7f110369;

  public static final int ysf_user_work_sheet_activity_label=0x7f11036a;

  public static final int ysf_video_exception=0x7f11036b;

  public static final int ysf_video_play=0x7f11036c;

  public static final int ysf_video_record=0x7f11036d;

  public static final int ysf_video_record_begin=0x7f11036e;

  public static final int ysf_video_record_short=0x7f11036f;

  public static final int ysf_video_record_symbol=0x7f110370;

  public static final int ysf_video_save_fail=0x7f110371;

  public static final int ysf_video_save_success=0x7f110372;

  public static final int ysf_video_save_to=0x7f110373;

  public static final int ysf_video_save_to_local=0x7f110374;

  public static final int ysf_video_send_by=0x7f110375;

  public static final int ysf_video_size_str=0x7f110376;

  public static final int ysf_watch_picture_activity_label=0x7f110377;

  public static final int ysf_wednesday_str=0x7f110378;

  public static final int ysf_work_sheet_auth=0x7f110379;

  public static final int ysf_work_sheet_detail_activity_label=0x7f11037a;

  public static final int ysf_work_sheet_info_str=0x7f11037b;

  public static final int ysf_work_sheet_label=0x7f11037c;

  public static final int ysf_work_sheet_list_count=0x7f11037d;

  public static final int ysf_work_sheet_record=0x7f11037e;

  public static final int ysf_work_sheet_reminders_str=0x7f11037f;

  public static final int ysf_work_sheet_session_change=0x7f110380;

  public static final int ysf_work_sheet_status_done=0x7f110381;

  public static final int ysf_work_sheet_status_ing=0x7f110382;

  public static final int ysf_work_sheet_status_turn_down=0x7f110383;

  public static final int ysf_work_sheet_status_un_process=0x7f110384;

  public static final int ysf_work_sheet_tmp_id_empty=0x7f110385;

  public static final int ysf_work_sheet_type_str=0x7f110386;

  /**
   * ysf_yes at 0x7f110387 and ysf_no at 0x7f1102f4 are 147 apart: 0x387 minus 0x2f4 is 0x93, or
   * 147. Paired words need not be neighbours, since the sort places each one by its own spelling.
   */
  public static final int ysf_yes=0x7f110387;

  /**
   * This is the largest value in the class: 0x7f110388 is 2131821448 in decimal. Every constant
   * lies between 0x7f110000 and this value, so a range check from the first value to the last
   * accepts every member here.
   */
  public static final int ysf_yesterday_str=0x7f110388;

  /**
   * This is the only constructor, and it is private and empty, so code outside the class cannot
   * create an instance. Nothing here needs one, since every member is a static constant.
   */
  private R$string() {
  }
}
