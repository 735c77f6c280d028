/*
 * Maps eleven integer resource names to IDs with package byte 0x7F, type byte 0x0C and entries 0
 * to 10; for example abc_max_action_buttons is 2131492864, exactly 0x7F0C0000, entry 0. Fields
 * hold IDs, not the integers themselves.
 */
package com.ralvadex.dm.lib;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492867;
    public static final int abc_config_activityShortDur = 2131492868;
    public static final int abc_max_action_buttons = 2131492864;
    public static final int bottom_sheet_slide_duration = 2131492869;
    public static final int cancel_button_image_alpha = 2131492870;
    public static final int design_snackbar_text_max_lines = 2131492866;
    public static final int google_play_services_version = 2131492871;
    public static final int spb_default_interpolator = 2131492872;
    public static final int spb_default_sections_count = 2131492873;
    public static final int status_bar_notification_info_maxnum = 2131492874;
    public static final int stock_item_detail_image_height_weight = 2131492865;
}
