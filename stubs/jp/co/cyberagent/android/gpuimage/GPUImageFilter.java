// Stand-in for the GPUImage library: the common filter type, computed on the CPU with
// android.graphics, since OpenGL ES doesn't run under Robolectric.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * A filter maps an input image to a new output image and leaves the input as it is.
 */
public abstract class GPUImageFilter {

    /** Returns a new bitmap holding the filtered input. */
    public abstract Bitmap apply(Bitmap input);
}
