/*
 * Tests the crop screen and the overlay screen after it, starting from an 80x60 gradient photo
 * picked from the main screen. crop() keeps the picked bitmap in picked; same() checks output
 * pixels against it with an offset and a step per axis, so a step of 1 describes a crop and -1 a
 * half turn. drag() takes positions in photo pixels and maps them onto the view, where the photo
 * is fitted and centred. The overlay tests choose frames from a grid dialog, release seek bars
 * through their listeners, and check which of the blur and opacity panels is visible.
 */
package zalnetec.shimmerphotoeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.activity.ApplyOverlayActivity;
import zalnetec.shimmerphotoeffect.activity.CropPicActivity;
import zalnetec.shimmerphotoeffect.activity.EditingActivity;
import zalnetec.shimmerphotoeffect.activity.MainActivity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CropOverlayTest extends AppTest {

    private Bitmap picked;

    private CropPicActivity crop() throws Exception {
        CropPicActivity crop = pickPhoto(launch(MainActivity.class, null), photo(80, 60));
        // picked is the app's currentImage straight after the pick; later results are measured
        // against it.
        picked = myApp().currentImage;
        return crop;
    }

    private ApplyOverlayActivity overlay() throws Exception {
        CropPicActivity crop = crop();
        click(crop, R.id.btn_skip);
        return follow(crop, ApplyOverlayActivity.class);
    }

    /** A finger drag on the 80x60 photo shown fitted and centred, in the photo's pixels. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Fit scale and centring offsets: a 400x300 view gives s = 5 with no offset, and a 400x400
        // view gives s = 5 with oy = (400 - 300) / 2 = 50.
        float s = Math.min(v.getWidth() / 80f, v.getHeight() / 60f);
        float ox = (v.getWidth() - 80 * s) / 2, oy = (v.getHeight() - 60 * s) / 2;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN goes to (x0, y0), and MOVE and UP both go to (x1, y1).
            MotionEvent e = MotionEvent.obtain(0, 0, actions[i], ox + (i == 0 ? x0 : x1) * s, oy + (i == 0 ? y0 : y1) * s, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Each pixel (x, y) of out is the picked photo's (x0 + dx * x, y0 + dy * y). */
    private void same(Bitmap out, int x0, int dx, int y0, int dy) {
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                // For a half turn, x0 = 79 and dx = -1, so out(0, 0) must equal picked(79, 59) and
                // out(79, 0) must equal picked(0, 59).
                assertEquals(picked.getPixel(x0 + dx * x, y0 + dy * y), out.getPixel(x, y));
            }
        }
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static void pick(Activity a, int position) {
        click(a, R.id.btn_frames);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_arrays)).performItemClick(null, position, position);
        idle();
    }

    /** As a drag ends: start, progress, release. */
    private static void slide(Activity a, int id, int progress) {
        SeekBar bar = a.findViewById(id);
        // Start and stop tracking are called around setProgress, as in a real drag, so code that
        // reacts on release runs.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
        idle();
    }

    private static void panels(Activity a, int blur, int opacity) {
        assertEquals(blur, a.findViewById(R.id.ll_blur).getVisibility());
        assertEquals(opacity, a.findViewById(R.id.ll_opacity).getVisibility());
    }

    @Test
    public void rotateRightTwiceThenDoneOnTheThirdTapGivesThePhotoTurned180() throws Exception {
        CropPicActivity crop = crop();
        // Two right turns make 180 degrees, which keeps the 80-pixel width and mirrors both axes.
        click(crop, R.id.btn_rotate_right);
        click(crop, R.id.btn_rotate_right);
        click(crop, R.id.btn_done);
        Bitmap out = myApp().currentImage;
        assertEquals(80, out.getWidth());
        same(out, 79, -1, 59, -1);
        follow(crop, ApplyOverlayActivity.class);
    }

    @Test
    public void resizedAndMovedFrameThenDoneGivesThatPart() throws Exception {
        CropPicActivity crop = crop();
        View view = crop.findViewById(R.id.img);
        // The first drag moves the frame's corner from (0,0) to (20,10), leaving (20,10)-(80,60),
        // which is 60x50; the second drag, from (50,35) to (40,30), shifts it by (-10,-5) to start
        // at (10,5).
        drag(view, 0, 0, 20, 10);
        drag(view, 50, 35, 40, 30);
        click(crop, R.id.btn_done);
        Bitmap out = myApp().currentImage;
        assertEquals(60, out.getWidth());
        assertEquals(50, out.getHeight());
        same(out, 10, 1, 5, 1);
        follow(crop, ApplyOverlayActivity.class);
    }

    @Test
    public void skipGivesThePhotoUncropped() throws Exception {
        CropPicActivity crop = crop();
        // Skip ignores the changed frame and passes on the very same bitmap object.
        drag(crop.findViewById(R.id.img), 0, 0, 20, 10);
        click(crop, R.id.btn_skip);
        follow(crop, ApplyOverlayActivity.class);
        assertSame(picked, myApp().currentImage);
    }

    @Test
    public void overlayPickBlurOpacityAndClearChangeTheOverlay() throws Exception {
        ApplyOverlayActivity a = overlay();
        ImageView img = a.findViewById(R.id.img_overlay);
        Bitmap first = shown(img);
        // Grid position 2 shows an overlay that differs from the first one shown.
        pick(a, 2);
        Bitmap chosen = shown(img);
        assertFalse(chosen.sameAs(first));
        click(a, R.id.btn_blur);
        panels(a, VISIBLE, GONE);
        slide(a, R.id.seekbar_blur, 5);
        Bitmap blurred = shown(img);
        assertFalse(blurred.sameAs(chosen));
        // The soft edge keeps the overlay's own colour: no black from the transparent pixels.
        int y = blurred.getHeight() / 2, x = 0;
        while (Color.alpha(blurred.getPixel(x, y)) < 128) x++;
        // The scan walks the middle row from the left to the first pixel whose alpha is at least
        // 128; that edge pixel must be partly transparent and have RGB within 4 of the overlay's
        // centre pixel in the same row, checking the blue, green and red bytes at shifts 0, 8 and
        // 16.
        int edge = blurred.getPixel(x, y), own = chosen.getPixel(chosen.getWidth() / 2, y);
        assertTrue(Color.alpha(edge) < 255);
        for (int shift = 0; shift < 24; shift += 8) assertEquals(own >> shift & 0xff, edge >> shift & 0xff, 4);
        // A new pick and another release blur the picked overlay once, not the shown one again.
        pick(a, 2);
        slide(a, R.id.seekbar_blur, 5);
        // Picking the same overlay again and releasing at the same blur level must give exactly
        // the first blurred result.
        assertTrue(shown(img).sameAs(blurred));
        click(a, R.id.btn_opacity);
        panels(a, GONE, VISIBLE);
        slide(a, R.id.seekbar_opacity, 255);
        // Opacity 255 maps to a view alpha of 1.
        assertEquals(1f, img.getAlpha(), 0);
        pick(a, 0);
        // Position 0 clears the overlay, and a blur release afterwards leaves it empty.
        assertNull(img.getDrawable());
        slide(a, R.id.seekbar_blur, 5);
        assertNull(img.getDrawable());
    }

    @Test
    public void doneCapturesThePhotoFrameAndOpensEditing() throws Exception {
        ApplyOverlayActivity a = overlay();
        click(a, R.id.btn_done);
        View frame = a.findViewById(R.id.fl_photo);
        // Draws fl_photo into a bitmap of its own size and expects it to match currentImage pixel
        // for pixel.
        Bitmap shot = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(shot));
        assertTrue(shot.sameAs(myApp().currentImage));
        follow(a, EditingActivity.class);
    }
}
