package zalnetec.shimmerphotoeffect.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad step shared by the screens. No ad network is named in the code, so there is nothing to load
 * and showAdThen hands the action straight back to the listener.
 */
public class AdManager {

    private OnMenuSelectedListener listener;

    public AdManager(Activity activity, OnMenuSelectedListener listener) {
        this.listener = listener;
    }

    public void load() {
    }

    /**
     * Adds the given ad view to the container; a null view adds nothing.
     */
    public void show(View adView, ViewGroup container) {
        if (adView != null) {
            container.addView(adView);
        }
    }

    /**
     * The action runs at once, as it would after an ad closes.
     */
    public void showAdThen(int action) {
        listener.onAction(action);
    }

    public interface OnMenuSelectedListener {
        void onAction(int action);
    }
}
