/*
 * Maps each dimension resource name to the int ID the Android resource system uses to find that
 * dimension; the fields hold IDs, never sizes in pixels or dp. Every ID has package byte 0x7F,
 * type byte 0x0A and a 16-bit entry index, so these IDs cannot collide with the color IDs, whose
 * type byte is 0x0D. As compile-time constants the values are copied into each class that uses
 * them, which must be rebuilt when the numbers change. Entries 0 to 33 go to fields scattered
 * through the listing, and 34 to 157 follow the listing's name order.
 */
package com.ralvadex.dm.lib;

public final class R$dimen {
    /**
     * Worked decode: 2131361814 is 0x7F0A0016, giving package 0x7F, type 0x0A and entry 22.
     */
    public static final int abc_action_bar_content_inset_material = 2131361814;
    /**
     * Entry 1; the low entries 0 to 33 are handed out in their own order, and here 0 to 4 go to
     * the dialog button bar height, this field, the progress bar size and the two toolbar text
     * sizes.
     */
    public static final int abc_action_bar_default_height_material = 2131361793;
    public static final int abc_action_bar_default_padding_end_material = 2131361815;
    public static final int abc_action_bar_default_padding_start_material = 2131361816;
    /**
     * abc_action_bar_icon_vertical_padding_material is entry 34, where the name-ordered run
     * begins; each later field that is not in the low block is one entry above the previous such
     * field.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361826;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361827;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361828;
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361829;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361830;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361831;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361832;
    public static final int abc_action_button_min_height_material = 2131361833;
    public static final int abc_action_button_min_width_material = 2131361834;
    public static final int abc_action_button_min_width_overflow_material = 2131361835;
    /**
     * abc_alert_dialog_button_bar_height is entry 0, 2131361792 or exactly 0x7F0A0000, the lowest
     * ID here; abc_action_bar_content_inset_material above it is entry 22, so list position says
     * nothing about ID order.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361836;
    public static final int abc_button_inset_vertical_material = 2131361837;
    public static final int abc_button_padding_horizontal_material = 2131361838;
    public static final int abc_button_padding_vertical_material = 2131361839;
    /**
     * abc_config_prefDialogWidth is entry 5 and the four abc_dialog_fixed_ fields after it are 6
     * to 9, all inside the low block even though they sit among name-ordered neighbours.
     */
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361840;
    public static final int abc_control_inset_material = 2131361841;
    public static final int abc_control_padding_material = 2131361842;
    public static final int abc_dialog_fixed_height_major = 2131361798;
    public static final int abc_dialog_fixed_height_minor = 2131361799;
    public static final int abc_dialog_fixed_width_major = 2131361800;
    public static final int abc_dialog_fixed_width_minor = 2131361801;
    public static final int abc_dialog_list_padding_vertical_material = 2131361843;
    public static final int abc_dialog_min_width_major = 2131361802;
    public static final int abc_dialog_min_width_minor = 2131361803;
    public static final int abc_dialog_padding_material = 2131361844;
    public static final int abc_dialog_padding_top_material = 2131361845;
    /**
     * Named for an alpha, yet like every field here it is only a dimension resource ID, entry 54,
     * not the alpha itself.
     */
    public static final int abc_disabled_alpha_material_dark = 2131361846;
    public static final int abc_disabled_alpha_material_light = 2131361847;
    public static final int abc_dropdownitem_icon_width = 2131361848;
    public static final int abc_dropdownitem_text_padding_left = 2131361849;
    public static final int abc_dropdownitem_text_padding_right = 2131361850;
    public static final int abc_edit_text_inset_bottom_material = 2131361851;
    public static final int abc_edit_text_inset_horizontal_material = 2131361852;
    public static final int abc_edit_text_inset_top_material = 2131361853;
    public static final int abc_floating_window_z = 2131361854;
    public static final int abc_list_item_padding_horizontal_material = 2131361855;
    public static final int abc_panel_menu_list_width = 2131361856;
    public static final int abc_search_view_preferred_width = 2131361857;
    public static final int abc_search_view_text_min_width = 2131361804;
    public static final int abc_seekbar_track_background_height_material = 2131361858;
    public static final int abc_seekbar_track_progress_height_material = 2131361859;
    public static final int abc_select_dialog_padding_start_material = 2131361860;
    /**
     * abc_switch_padding is entry 33, the last of the low block, while the next field,
     * abc_text_size_body_1_material, is 69 and continues the run.
     */
    public static final int abc_switch_padding = 2131361825;
    public static final int abc_text_size_body_1_material = 2131361861;
    public static final int abc_text_size_body_2_material = 2131361862;
    public static final int abc_text_size_button_material = 2131361863;
    public static final int abc_text_size_caption_material = 2131361864;
    public static final int abc_text_size_display_1_material = 2131361865;
    public static final int abc_text_size_display_2_material = 2131361866;
    public static final int abc_text_size_display_3_material = 2131361867;
    public static final int abc_text_size_display_4_material = 2131361868;
    public static final int abc_text_size_headline_material = 2131361869;
    public static final int abc_text_size_large_material = 2131361870;
    public static final int abc_text_size_medium_material = 2131361871;
    public static final int abc_text_size_menu_material = 2131361872;
    public static final int abc_text_size_small_material = 2131361873;
    public static final int abc_text_size_subhead_material = 2131361874;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
    public static final int abc_text_size_title_material = 2131361875;
    public static final int abc_text_size_title_material_toolbar = 2131361796;
    public static final int action_bar_icon_size = 2131361876;
    public static final int advanced_search_elevation = 2131361877;
    public static final int cardview_compat_inset_shadow = 2131361878;
    public static final int cardview_default_elevation = 2131361879;
    public static final int cardview_default_radius = 2131361880;
    public static final int default_big_margin = 2131361881;
    /**
     * default_elevation is entry 16 in the low block, between default_big_margin at 89 and
     * default_margin at 90.
     */
    public static final int default_elevation = 2131361808;
    public static final int default_margin = 2131361882;
    public static final int design_appbar_elevation = 2131361883;
    public static final int design_bottom_sheet_modal_elevation = 2131361884;
    public static final int design_bottom_sheet_modal_peek_height = 2131361885;
    public static final int design_fab_border_width = 2131361886;
    public static final int design_fab_elevation = 2131361887;
    public static final int design_fab_image_size = 2131361888;
    public static final int design_fab_size_mini = 2131361889;
    public static final int design_fab_size_normal = 2131361890;
    public static final int design_fab_translation_z_pressed = 2131361891;
    public static final int design_navigation_elevation = 2131361892;
    public static final int design_navigation_icon_padding = 2131361893;
    public static final int design_navigation_icon_size = 2131361894;
    /**
     * Six design_ fields, design_navigation_max_width and the snackbar action width, corner
     * radius, extra spacing, max width and min width, take low entries 25 to 30, and
     * design_snackbar_padding_vertical_2lines and design_tab_scrollable_min_width take 31 and 32.
     */
    public static final int design_navigation_max_width = 2131361817;
    public static final int design_navigation_padding_bottom = 2131361895;
    public static final int design_navigation_separator_vertical_padding = 2131361896;
    public static final int design_snackbar_action_inline_max_width = 2131361818;
    public static final int design_snackbar_background_corner_radius = 2131361819;
    public static final int design_snackbar_elevation = 2131361897;
    public static final int design_snackbar_extra_spacing_horizontal = 2131361820;
    public static final int design_snackbar_max_width = 2131361821;
    public static final int design_snackbar_min_width = 2131361822;
    public static final int design_snackbar_padding_horizontal = 2131361898;
    public static final int design_snackbar_padding_vertical = 2131361899;
    public static final int design_snackbar_padding_vertical_2lines = 2131361823;
    public static final int design_snackbar_text_size = 2131361900;
    public static final int design_tab_max_width = 2131361901;
    public static final int design_tab_scrollable_min_width = 2131361824;
    public static final int design_tab_text_size = 2131361902;
    public static final int design_tab_text_size_2line = 2131361903;
    public static final int disabled_alpha_material_dark = 2131361904;
    public static final int disabled_alpha_material_light = 2131361905;
    public static final int gas_station_brand_icon_size = 2131361906;
    public static final int highlight_alpha_material_colored = 2131361907;
    public static final int highlight_alpha_material_dark = 2131361908;
    public static final int highlight_alpha_material_light = 2131361909;
    public static final int indicator_image_size = 2131361910;
    public static final int indicator_radius = 2131361911;
    /**
     * indicator_size is low entry 13, unlike indicator_image_size and indicator_radius at 118 and
     * 119 just above it.
     */
    public static final int indicator_size = 2131361805;
    public static final int item_list_height_min = 2131361912;
    /**
     * The three item_touch_helper_ fields are entries 121 to 123; like all fields here they carry
     * IDs, not the drag or velocity figures their names mention.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361913;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131361914;
    public static final int item_touch_helper_swipe_escape_velocity = 2131361915;
    public static final int min_spinner_item_height = 2131361916;
    public static final int notification_large_icon_height = 2131361917;
    public static final int notification_large_icon_width = 2131361918;
    public static final int notification_subtext_size = 2131361919;
    /**
     * The ten place_autocomplete_ fields run from entry 128 to 137 without a gap; a dimension
     * field may share a name with a color field, as place_autocomplete_prediction_primary_text
     * does, yet the two IDs differ in type byte and never clash.
     */
    public static final int place_autocomplete_button_padding = 2131361920;
    public static final int place_autocomplete_powered_by_google_height = 2131361921;
    public static final int place_autocomplete_powered_by_google_start = 2131361922;
    public static final int place_autocomplete_prediction_height = 2131361923;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131361924;
    public static final int place_autocomplete_prediction_primary_text = 2131361925;
    public static final int place_autocomplete_prediction_secondary_text = 2131361926;
    public static final int place_autocomplete_progress_horizontal_margin = 2131361927;
    public static final int place_autocomplete_progress_size = 2131361928;
    public static final int place_autocomplete_separator_start = 2131361929;
    /**
     * qr_button_height and qr_padding are low entries 17 and 14, so within the low block IDs do
     * not follow name order either.
     */
    public static final int qr_button_height = 2131361809;
    public static final int qr_padding = 2131361806;
    public static final int row_height = 2131361930;
    public static final int row_title_left_padding = 2131361931;
    public static final int row_title_length = 2131361932;
    /**
     * The serivce_ spelling is part of the field names and must be used as written; these are
     * entries 141 and 142, while the service_book_ fields that follow are 143 to 146.
     */
    public static final int serivce_icon_padding = 2131361933;
    public static final int serivce_item_title_length = 2131361934;
    public static final int service_book_large_text_size = 2131361935;
    public static final int service_book_medium_text_size = 2131361936;
    public static final int service_book_small_text_size = 2131361937;
    public static final int service_book_very_small_text_size = 2131361938;
    public static final int shadowed_row_divider = 2131361939;
    public static final int spb_default_stroke_separator_length = 2131361940;
    public static final int spb_default_stroke_width = 2131361941;
    /**
     * The five stock_ fields take low entries 18, 15, 19, 20 and 21 in listing order.
     */
    public static final int stock_car_buttons_padding = 2131361810;
    public static final int stock_car_buttons_text_size = 2131361807;
    public static final int stock_item_detail_price_text_size = 2131361811;
    public static final int stock_main_tabs_padding = 2131361812;
    public static final int stock_main_tabs_title_offset = 2131361813;
    public static final int text_action_bar_size = 2131361942;
    public static final int text_dashboard_size = 2131361943;
    public static final int text_header_size = 2131361944;
    public static final int text_list_primary = 2131361945;
    public static final int text_news_header = 2131361946;
    public static final int text_primary_size = 2131361947;
    public static final int text_secondary_size = 2131361948;
    /**
     * text_small_size is entry 157, 0x7F0A009D, the largest ID in the class.
     */
    public static final int text_small_size = 2131361949;
}
