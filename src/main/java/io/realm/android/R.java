package io.realm.android;

public final class R {
    public static final class attr {
        public static final int layoutManager = 0x7f01018a;
        public static final int reverseLayout = 0x7f01018c;
        public static final int spanCount = 0x7f01018b;
        public static final int stackFromEnd = 0x7f01018d;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08009a;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08009b;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f08009c;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0e0005;
    }
    public static final class styleable {
        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f01018a, 0x7f01018b, 0x7f01018c, 0x7f01018d };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
