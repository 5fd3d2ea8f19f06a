// Stand-in for the GPUImage library: the filter group, computed on the CPU with
// android.graphics, since OpenGL ES doesn't run under Robolectric.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its filters in the order they were added, each to the previous one's output.
 */
public class i extends BitmapFilter {
    private final List<BitmapFilter> filters = new ArrayList<BitmapFilter>();

    /** Adds a filter at the end of the group. */
    public void a(BitmapFilter filter) {
        filters.add(filter);
    }

    @Override
    public Bitmap apply(Bitmap input) {
        Bitmap result = input;
        for (BitmapFilter filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
