package zalnetec.shimmerphotoeffect.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;

/**
 * Window set-up shared by the screens.
 */
public class WindowUtils {

    /**
     * Colours the status bar with the theme colour, on Lollipop and later.
     */
    public static void setupWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.theme_color_1));
        }
    }
}
