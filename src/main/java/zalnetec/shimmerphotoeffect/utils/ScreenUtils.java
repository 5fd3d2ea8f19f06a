package zalnetec.shimmerphotoeffect.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * The screen's width in pixels; the screens use it as the side of a square.
     */
    public static int getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
