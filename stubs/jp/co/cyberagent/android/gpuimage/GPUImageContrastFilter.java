// Stand-in for the GPUImage library: the contrast filter, computed on the CPU with
// android.graphics, since OpenGL ES doesn't run under Robolectric.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Contrast: each colour channel c (0..1) becomes (c - 0.5) * contrast + 0.5; alpha is kept.
 * A contrast of 1.0 leaves the image as it is.
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap apply(Bitmap input) {
        // In 0..255 units the offset 0.5 * (1 - contrast) becomes 127.5 * (1 - contrast).
        float offset = 127.5f * (1f - contrast);
        ColorMatrix matrix = new ColorMatrix(new float[] {
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0 });
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(),
                Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
