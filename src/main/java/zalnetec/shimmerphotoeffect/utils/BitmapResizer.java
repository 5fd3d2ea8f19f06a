package zalnetec.shimmerphotoeffect.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Bitmap helpers shared by the screens: scaling, turning, blurring, capturing and merging.
 */
public class BitmapResizer {

    /**
     * Scales by the screen's width over referenceWidth, keeping the aspect, so art made for a
     * screen of that width keeps its share of the screen.
     */
    public static Bitmap resize(Bitmap bitmap, Activity activity, int referenceWidth) {
        return scale(bitmap, (float) ScreenUtils.getScreenSize(activity) / referenceWidth);
    }

    /**
     * The bitmap scaled by scale each way, at least one pixel.
     */
    private static Bitmap scale(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales a bitmap larger than the screen down until it fits, keeping the aspect. A bitmap that
     * already fits comes back as it is.
     */
    public static Bitmap fitToScreen(Bitmap bitmap, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                (float) metrics.heightPixels / bitmap.getHeight());
        return scale >= 1f ? bitmap : scale(bitmap, scale);
    }

    /**
     * Box blur computed on the CPU: the bitmap is scaled by scale, then each pixel becomes the
     * average of the square of side 2 * radius + 1 around it, clamped at the edges. Two passes
     * of a box give the same result as one square. Returns a new bitmap.
     */
    public static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        Bitmap scaled = scale(bitmap, scale);
        int width = scaled.getWidth(), height = scaled.getHeight();

        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, radius, 1, width);
        boxBlur(pass, pixels, height, width, radius, width, 1);

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each line of length count, stepping by step within a line and by lineStep from
     * one line to the next, with a running sum per channel. Red, green and blue are weighted by
     * alpha, so transparent pixels add no black at the edges; colour is 0 where all are transparent.
     */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + clamp(k, count) * step];
                a += p >>> 24;
                r += weighted(p, 16);
                g += weighted(p, 8);
                b += weighted(p, 0);
            }
            for (int k = 0; k < count; k++) {
                int sum = Math.max(1, a);
                out[start + k * step] = (a / window) << 24 | (r / sum) << 16 | (g / sum) << 8 | (b / sum);
                int leaving = in[start + clamp(k - radius, count) * step];
                int entering = in[start + clamp(k + radius + 1, count) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += weighted(entering, 16) - weighted(leaving, 16);
                g += weighted(entering, 8) - weighted(leaving, 8);
                b += weighted(entering, 0) - weighted(leaving, 0);
            }
        }
    }

    /** The channel at shift, times the pixel's alpha. */
    private static int weighted(int pixel, int shift) {
        return (pixel >>> 24) * ((pixel >> shift) & 0xff);
    }

    private static int clamp(int index, int count) {
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * The view as drawn at its current size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A copy of base with top drawn over it, scaled to base's size.
     */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap top) {
        Bitmap merged = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(merged).drawBitmap(top, null, new Rect(0, 0, merged.getWidth(), merged.getHeight()), null);
        return merged;
    }
}
