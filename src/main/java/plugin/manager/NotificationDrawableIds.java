/*
 * Holds drawable ids for notification backgrounds, with the same values that DrawableIds uses for
 * the same names. A change to one class has to be made in the other too.
 */
package plugin.manager;

public final class NotificationDrawableIds {
    public static final int abc_vector_test;
    public static final int notification_action_background = 2131165271;
    public static final int notification_bg = 2131165272;
    public static final int notification_bg_low = 2131165273;
    public static final int notification_bg_low_normal = 2131165274;
    public static final int notification_bg_low_pressed = 2131165275;
    public static final int notification_bg_normal = 2131165276;
    public static final int notification_bg_normal_pressed = 2131165277;
    public static final int notification_icon_background = 2131165278;
    public static final int notification_template_icon_bg = 2131165279;
    public static final int notification_template_icon_low_bg = 2131165280;
    public static final int notification_tile_bg = 2131165281;
    public static final int notify_panel_notification_icon_bg = 2131165282;

    static {
        // The only blank final in this class. It gets 2131165262, the same value as
        // DrawableIds.abc_vector_test.
        abc_vector_test = 2131165262;
    }
}
