package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131296278;
        public static final int action_divider = 2131296280;
        public static final int action_image = 2131296281;
        public static final int action_text = 2131296287;
        public static final int actions = 2131296288;
        public static final int async = 2131296310;
        public static final int blocking = 2131296336;
        public static final int chronometer = 2131296428;
        public static final int forever = 2131296574;
        public static final int ghost_view = 2131296583;
        public static final int icon = 2131296649;
        public static final int icon_group = 2131296650;
        public static final int info = 2131296669;
        public static final int italic = 2131296674;
        public static final int line1 = 2131296738;
        public static final int line3 = 2131296739;
        public static final int normal = 2131296791;
        public static final int notification_background = 2131296792;
        public static final int notification_main_column = 2131296793;
        public static final int notification_main_column_container = 2131296794;
        public static final int parent_matrix = 2131296809;
        public static final int right_icon = 2131296862;
        public static final int right_side = 2131296863;
        public static final int save_image_matrix = 2131296878;
        public static final int save_non_transition_alpha = 2131296879;
        public static final int save_scale_type = 2131296880;
        public static final int tag_transition_group = 2131296963;
        public static final int text = 2131296983;
        public static final int text2 = 2131296984;
        public static final int time = 2131296998;
        public static final int title = 2131297001;
        public static final int transition_current_scene = 2131297015;
        public static final int transition_layout_save = 2131297016;
        public static final int transition_position = 2131297017;
        public static final int transition_scene_layoutid_cache = 2131297018;
        public static final int transition_transform = 2131297019;
    }
}
