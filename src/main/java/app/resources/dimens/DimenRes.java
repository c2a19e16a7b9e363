/*
 * Names dimension identifiers for browser-action menus, compat buttons and notification layouts as
 * int constants that code reads by name. The class holds no state and has no behaviour beyond
 * these fields.
 */
package app.resources.dimens;

public final class DimenRes {
    /**
     * The entries up to the large-icon width have consecutive values, and the notification entries
     * that follow start a separate consecutive run.
     */
    public static final int browser_actions_context_menu_max_width = 2131034196;
    public static final int browser_actions_context_menu_min_padding = 2131034197;
    public static final int compat_button_inset_horizontal_material = 2131034198;
    public static final int compat_button_inset_vertical_material = 2131034199;
    public static final int compat_button_padding_horizontal_material = 2131034200;
    public static final int compat_button_padding_vertical_material = 2131034201;
    public static final int compat_control_corner_material = 2131034202;
    public static final int compat_notification_large_icon_max_height = 2131034203;
    public static final int compat_notification_large_icon_max_width = 2131034204;
    /**
     * These are compile-time constants, so code that reads one keeps the value it was compiled
     * with, and any edit here must be followed by recompiling that code.
     */
    public static final int notification_action_icon_size = 2131034214;
    public static final int notification_action_text_size = 2131034215;
    public static final int notification_big_circle_margin = 2131034216;
    public static final int notification_content_margin_start = 2131034217;
    public static final int notification_large_icon_height = 2131034218;
    public static final int notification_large_icon_width = 2131034219;
    public static final int notification_main_column_padding_top = 2131034220;
    public static final int notification_media_narrow_margin = 2131034221;
    public static final int notification_right_icon_size = 2131034222;
    public static final int notification_right_side_padding_top = 2131034223;
    public static final int notification_small_icon_background_padding = 2131034224;
    public static final int notification_small_icon_size_as_large = 2131034225;
    public static final int notification_subtext_size = 2131034226;
    public static final int notification_top_pad = 2131034227;
    public static final int notification_top_pad_large_text = 2131034228;
}
