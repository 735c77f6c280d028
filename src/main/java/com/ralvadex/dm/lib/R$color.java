/*
 * Maps each color resource name to the int ID that the Android resource system uses to look that
 * color up; the ints are IDs, not ARGB color values. Each ID packs three fields in the usual
 * Android layout: package byte 0x7F, type byte 0x0D shared by every field here, and a 16-bit entry
 * index. The class keeps no state beyond these compile-time constants, so javac copies each value
 * into any class that reads it, and such classes must be recompiled whenever these numbers are
 * regenerated. The IDs only mean something for the resource table they were built with.
 */
package com.ralvadex.dm.lib;

/**
 * Declared final and made only of static final int fields, so callers read IDs straight off the
 * class name and no field can be reassigned at run time.
 */
public final class R$color {
    /**
     * Worked decode: 2131558584 is 0x7F0D00B8, so package 0x7F, type 0x0D and entry 0xB8, which is
     * 184. Entries here are not numbered in the order the names are listed: this field gets 184
     * while the name-sorted run further down starts at 0 on abc_input_method_navigation_guard.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558584;
    public static final int abc_background_cache_hint_selector_material_light = 2131558585;
    public static final int abc_color_highlight_material = 2131558586;
    /**
     * Entry 0 of this type: 2131558400 equals 0x7F0D0000 exactly, the smallest ID in the class.
     * Code must not treat ID order or the gap between two IDs as meaningful, since neighbouring
     * names here are 184 entries apart.
     */
    public static final int abc_input_method_navigation_guard = 2131558400;
    public static final int abc_primary_text_disable_only_material_dark = 2131558587;
    public static final int abc_primary_text_disable_only_material_light = 2131558588;
    public static final int abc_primary_text_material_dark = 2131558589;
    public static final int abc_primary_text_material_light = 2131558590;
    /**
     * Related names do not get adjacent IDs: abc_search_url_text is entry 191, while its _normal,
     * _pressed and _selected variants below are entries 1, 2 and 3. Each name has to be looked up
     * on its own.
     */
    public static final int abc_search_url_text = 2131558591;
    public static final int abc_search_url_text_normal = 2131558401;
    public static final int abc_search_url_text_pressed = 2131558402;
    public static final int abc_search_url_text_selected = 2131558403;
    public static final int abc_secondary_text_material_dark = 2131558592;
    public static final int abc_secondary_text_material_light = 2131558593;
    /**
     * From here on, most fields take consecutive entries that follow the listing: accent is 4,
     * accent_material_dark 5, accent_material_light 6, and so on by one per field, broken only by
     * the fields whose values jump into the 184-and-up range.
     */
    public static final int accent = 2131558404;
    public static final int accent_material_dark = 2131558405;
    public static final int accent_material_light = 2131558406;
    public static final int accent_red = 2131558407;
    public static final int action_bar_buttons_color = 2131558408;
    public static final int action_bar_list_divider = 2131558409;
    public static final int activity_background = 2131558410;
    public static final int activity_background_list_header = 2131558411;
    public static final int activity_background_panel = 2131558412;
    public static final int activity_background_panel_shadow = 2131558413;
    public static final int activity_photo_viewer_background = 2131558414;
    public static final int app_action_bar = 2131558415;
    public static final int app_alpha_white = 2131558416;
    public static final int app_base_color = 2131558417;
    public static final int app_base_grey = 2131558418;
    public static final int app_base_selectable_pressed = 2131558419;
    public static final int app_bold_grey = 2131558420;
    public static final int app_bottom_panels = 2131558421;
    public static final int app_button_green = 2131558422;
    public static final int app_button_green_pressed = 2131558423;
    public static final int app_button_red = 2131558424;
    public static final int app_button_red_pressed = 2131558425;
    public static final int app_button_rem = 2131558426;
    public static final int app_button_rem_pressed = 2131558427;
    public static final int app_pure_grey = 2131558428;
    public static final int app_pure_white = 2131558429;
    public static final int app_special_color = 2131558430;
    public static final int app_special_selectable_pressed = 2131558431;
    public static final int app_text = 2131558432;
    public static final int app_text_grey = 2131558433;
    /**
     * The azs_ pair takes entries 34 and 35, continuing the run; the prefix is kept exactly as
     * written because any reference must match the field name character for character.
     */
    public static final int azs_accent = 2131558434;
    public static final int azs_base = 2131558435;
    public static final int background_floating_material_dark = 2131558436;
    public static final int background_floating_material_light = 2131558437;
    public static final int background_material_dark = 2131558438;
    public static final int background_material_light = 2131558439;
    public static final int banner_background = 2131558440;
    public static final int border_color = 2131558441;
    public static final int bright_foreground_disabled_material_dark = 2131558442;
    public static final int bright_foreground_disabled_material_light = 2131558443;
    public static final int bright_foreground_inverse_material_dark = 2131558444;
    public static final int bright_foreground_inverse_material_light = 2131558445;
    public static final int bright_foreground_material_dark = 2131558446;
    public static final int bright_foreground_material_light = 2131558447;
    public static final int button_material_dark = 2131558448;
    public static final int button_material_light = 2131558449;
    public static final int cardview_dark_background = 2131558450;
    public static final int cardview_light_background = 2131558451;
    public static final int cardview_shadow_end_color = 2131558452;
    public static final int cardview_shadow_start_color = 2131558453;
    /**
     * Five consecutive entries, 54 to 58, sit under one shared name prefix; renaming any of them
     * breaks every reference to the old field name at compile time.
     */
    public static final int com_mixpanel_android_inapp_dark_translucent = 2131558454;
    public static final int com_mixpanel_android_inapp_light_gray = 2131558455;
    public static final int com_mixpanel_android_inapp_light_hardgray = 2131558456;
    public static final int com_mixpanel_android_inapp_light_softgray = 2131558457;
    public static final int com_mixpanel_android_selected = 2131558458;
    public static final int common_action_bar_splitter = 2131558459;
    /**
     * A base name and its suffixed variants split across both ranges:
     * common_google_signin_btn_text_dark is entry 194, but its _default, _disabled, _focused and
     * _pressed variants are entries 60 to 63. The same split repeats for the light set and both
     * plus sets below, at 195, 196 and 197 against 64 to 75.
     */
    public static final int common_google_signin_btn_text_dark = 2131558594;
    public static final int common_google_signin_btn_text_dark_default = 2131558460;
    public static final int common_google_signin_btn_text_dark_disabled = 2131558461;
    public static final int common_google_signin_btn_text_dark_focused = 2131558462;
    public static final int common_google_signin_btn_text_dark_pressed = 2131558463;
    public static final int common_google_signin_btn_text_light = 2131558595;
    public static final int common_google_signin_btn_text_light_default = 2131558464;
    public static final int common_google_signin_btn_text_light_disabled = 2131558465;
    public static final int common_google_signin_btn_text_light_focused = 2131558466;
    public static final int common_google_signin_btn_text_light_pressed = 2131558467;
    public static final int common_plus_signin_btn_text_dark = 2131558596;
    public static final int common_plus_signin_btn_text_dark_default = 2131558468;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131558469;
    public static final int common_plus_signin_btn_text_dark_focused = 2131558470;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131558471;
    public static final int common_plus_signin_btn_text_light = 2131558597;
    public static final int common_plus_signin_btn_text_light_default = 2131558472;
    public static final int common_plus_signin_btn_text_light_disabled = 2131558473;
    public static final int common_plus_signin_btn_text_light_focused = 2131558474;
    public static final int common_plus_signin_btn_text_light_pressed = 2131558475;
    /**
     * dealer_present_color is entry 76 and the design_ fields after it run on from 77 to 86
     * without a gap.
     */
    public static final int dealer_present_color = 2131558476;
    public static final int design_fab_shadow_end_color = 2131558477;
    public static final int design_fab_shadow_mid_color = 2131558478;
    public static final int design_fab_shadow_start_color = 2131558479;
    public static final int design_fab_stroke_end_inner_color = 2131558480;
    public static final int design_fab_stroke_end_outer_color = 2131558481;
    public static final int design_fab_stroke_top_inner_color = 2131558482;
    public static final int design_fab_stroke_top_outer_color = 2131558483;
    public static final int design_snackbar_background_color = 2131558484;
    public static final int design_textinput_error_color_dark = 2131558485;
    public static final int design_textinput_error_color_light = 2131558486;
    public static final int dim_foreground_disabled_material_dark = 2131558487;
    public static final int dim_foreground_disabled_material_light = 2131558488;
    public static final int dim_foreground_material_dark = 2131558489;
    public static final int dim_foreground_material_light = 2131558490;
    public static final int error_button_stroke = 2131558491;
    public static final int error_color = 2131558492;
    public static final int error_color_pressed = 2131558493;
    public static final int foreground_material_dark = 2131558494;
    public static final int foreground_material_light = 2131558495;
    /**
     * Another jump: fuel_station_text_color is entry 198, while gas_stations_color right after it
     * is 96, picking the name-ordered run back up where foreground_material_light (95) left off.
     */
    public static final int fuel_station_text_color = 2131558598;
    public static final int gas_stations_color = 2131558496;
    public static final int highlight_color = 2131558497;
    public static final int highlighted_text_material_dark = 2131558498;
    public static final int highlighted_text_material_light = 2131558499;
    public static final int hint_foreground_material_dark = 2131558500;
    public static final int hint_foreground_material_light = 2131558501;
    public static final int image_overlay_black = 2131558502;
    public static final int image_overlay_darkblack = 2131558503;
    public static final int image_overlay_white = 2131558504;
    public static final int indicator_color = 2131558505;
    public static final int light_button_color = 2131558506;
    public static final int list_divider = 2131558507;
    public static final int loyality_green = 2131558508;
    public static final int loyality_red = 2131558509;
    /**
     * The material_ run covers entries 110 to 121; the digits in these names are part of the name,
     * not a value stored in the field.
     */
    public static final int material_blue_grey_800 = 2131558510;
    public static final int material_blue_grey_900 = 2131558511;
    public static final int material_blue_grey_950 = 2131558512;
    public static final int material_deep_teal_200 = 2131558513;
    public static final int material_deep_teal_500 = 2131558514;
    public static final int material_grey_100 = 2131558515;
    public static final int material_grey_300 = 2131558516;
    public static final int material_grey_50 = 2131558517;
    public static final int material_grey_600 = 2131558518;
    public static final int material_grey_800 = 2131558519;
    public static final int material_grey_850 = 2131558520;
    public static final int material_grey_900 = 2131558521;
    /**
     * mcv_text_date_dark and _light are entries 199 and 200, out of line with
     * news_article_arrows_color at 122 just after them.
     */
    public static final int mcv_text_date_dark = 2131558599;
    public static final int mcv_text_date_light = 2131558600;
    public static final int news_article_arrows_color = 2131558522;
    public static final int news_header_color = 2131558523;
    public static final int orange_text = 2131558524;
    public static final int place_autocomplete_prediction_primary_text = 2131558525;
    public static final int place_autocomplete_prediction_primary_text_highlight = 2131558526;
    public static final int place_autocomplete_prediction_secondary_text = 2131558527;
    public static final int place_autocomplete_search_hint = 2131558528;
    public static final int place_autocomplete_search_text = 2131558529;
    public static final int place_autocomplete_separator = 2131558530;
    public static final int primary_dark_material_dark = 2131558531;
    public static final int primary_dark_material_light = 2131558532;
    public static final int primary_material_dark = 2131558533;
    public static final int primary_material_light = 2131558534;
    public static final int primary_text_default_material_dark = 2131558535;
    public static final int primary_text_default_material_light = 2131558536;
    public static final int primary_text_disabled_material_dark = 2131558537;
    public static final int primary_text_disabled_material_light = 2131558538;
    public static final int progress_color = 2131558539;
    public static final int ripple_material_dark = 2131558540;
    public static final int ripple_material_light = 2131558541;
    public static final int secondary_text_default_material_dark = 2131558542;
    public static final int secondary_text_default_material_light = 2131558543;
    public static final int secondary_text_disabled_material_dark = 2131558544;
    public static final int secondary_text_disabled_material_light = 2131558545;
    public static final int selectable_pressed = 2131558546;
    public static final int semitransparent_white = 2131558547;
    public static final int service_activity_background_pressed = 2131558548;
    /**
     * The field is spelled service_activity_backgroung, unlike service_activity_background_pressed
     * above it; code must use this exact spelling, and the two names hold unrelated IDs, entries
     * 149 and 148.
     */
    public static final int service_activity_backgroung = 2131558549;
    public static final int service_activity_item_color = 2131558550;
    public static final int service_activity_item_text_color = 2131558551;
    public static final int service_book_background = 2131558552;
    public static final int service_book_item_background = 2131558553;
    public static final int service_book_separator_color = 2131558554;
    public static final int service_book_text_color_grey = 2131558555;
    public static final int shadow_color = 2131558556;
    public static final int spb_default_color = 2131558557;
    public static final int special_text_color = 2131558558;
    /**
     * stock_car_details_tab_text_color and stock_details_button_text_color are entries 201 and
     * 202; switch_thumb_disabled_material_dark right after them drops back to 159.
     */
    public static final int stock_car_details_tab_text_color = 2131558601;
    public static final int stock_details_button_text_color = 2131558602;
    public static final int switch_thumb_disabled_material_dark = 2131558559;
    public static final int switch_thumb_disabled_material_light = 2131558560;
    /**
     * switch_thumb_material_dark and _light hold entries 203 and 204; 204, or 0x7F0D00CC, is the
     * largest ID in the class, while the _normal_ variants two lines down are 161 and 162.
     */
    public static final int switch_thumb_material_dark = 2131558603;
    public static final int switch_thumb_material_light = 2131558604;
    public static final int switch_thumb_normal_material_dark = 2131558561;
    public static final int switch_thumb_normal_material_light = 2131558562;
    public static final int switcher_pressed = 2131558563;
    public static final int tab_highlight = 2131558564;
    public static final int tab_text_active = 2131558565;
    public static final int tab_text_inactive = 2131558566;
    public static final int text_action_bar_dropdown = 2131558567;
    public static final int text_action_bar_title = 2131558568;
    public static final int text_buttons_blue = 2131558569;
    public static final int text_buttons_green = 2131558570;
    public static final int text_buttons_grey = 2131558571;
    public static final int text_color_primary = 2131558572;
    public static final int text_color_secondary = 2131558573;
    public static final int text_dashboard = 2131558574;
    public static final int text_header = 2131558575;
    public static final int text_link = 2131558576;
    public static final int text_list_header = 2131558577;
    public static final int text_main = 2131558578;
    public static final int text_secondary = 2131558579;
    /**
     * text_white is entry 182, three above text_secondary at 179, so consecutive fields in this
     * listing can differ by more than one.
     */
    public static final int text_white = 2131558582;
    /**
     * transparent, entry 183, ends the name-ordered run; every entry from 184 to 204 goes to
     * fields scattered through the listing above, such as abc_search_url_text and
     * fuel_station_text_color.
     */
    public static final int transparent = 2131558583;
}
