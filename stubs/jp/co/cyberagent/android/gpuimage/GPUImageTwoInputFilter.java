// Stand-in for the GPUImage library: the two-input blend filter, computed on the CPU with
// android.graphics, since OpenGL ES doesn't run under Robolectric.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Blends a texture over the input: the texture is scaled to the input's size and drawn on a
 * copy of the input with this filter's blend mode. Subclasses only choose the mode.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    private final BlendMode mode;
    private Bitmap texture;

    protected GPUImageTwoInputFilter(BlendMode mode) {
        this.mode = mode;
    }

    /** Sets the texture drawn over the input. */
    public void setBitmap(Bitmap texture) {
        this.texture = texture;
    }

    @Override
    public Bitmap apply(Bitmap input) {
        Bitmap output = input.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setBlendMode(mode);
        new Canvas(output).drawBitmap(texture, null,
                new Rect(0, 0, output.getWidth(), output.getHeight()), paint);
        return output;
    }
}
