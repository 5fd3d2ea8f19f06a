/*
 * Tests the editing screen, reached by picking an 80x80 photo, skipping the crop and finishing the
 * overlay. pick() opens a grid dialog from its button, taps a position and checks that the dialog
 * has closed. shown() reads every pixel from the ImageView inside the GPUImageView, and the tests
 * compare these arrays. The tests cover effects, gradients, textures and backgrounds that reapply
 * the chosen effect, stickers on rl_photo, the result of the text screen, and the saving and
 * sharing that follow Done.
 */
package zalnetec.shimmerphotoeffect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.activity.ApplyOverlayActivity;
import zalnetec.shimmerphotoeffect.activity.CreationsActivity;
import zalnetec.shimmerphotoeffect.activity.CropPicActivity;
import zalnetec.shimmerphotoeffect.activity.EditingActivity;
import zalnetec.shimmerphotoeffect.activity.MainActivity;
import zalnetec.shimmerphotoeffect.activity.SaveShareActivity;
import zalnetec.shimmerphotoeffect.activity.TextAddDialogActivity;
import zalnetec.shimmerphotoeffect.utils.BitmapResizer;
import zalnetec.shimmerphotoeffect.utils.EffectResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditingTest extends AppTest {

    /** From the main screen with a picked photo, through crop (skip) and overlay (done). */
    private EditingActivity editing() throws Exception {
        // The later lookups at (160, 160), and at index 160 * 320 + 160, read the image on this
        // screen as 320 pixels wide, not at the photo's 80.
        CropPicActivity crop = pickPhoto(launch(MainActivity.class, null), photo(80, 80));
        click(crop, R.id.btn_skip);
        ApplyOverlayActivity overlay = follow(crop, ApplyOverlayActivity.class);
        click(overlay, R.id.btn_done);
        return follow(overlay, EditingActivity.class);
    }

    /** Taps a button that opens a grid dialog, then the grid's item at position. */
    private static void pick(Activity activity, int button, int position) {
        click(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The effect button's dialog has its own grid id; the level, texture, background and
        // sticker buttons all use grid_arrays.
        AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(button == R.id.btn_effect ? R.id.grid_effect_type : R.id.grid_arrays);
        grid.performItemClick(null, position, position);
        idle();
        // Choosing an item must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    private static int[] shown(EditingActivity editing) {
        GPUImageView view = (GPUImageView) editing.findViewById(R.id.gpuimg);
        // The GPUImageView's first child is read as an ImageView whose drawable holds the rendered
        // bitmap.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static void touch(ViewGroup view, int action, float x, float y) {
        // The down time is 0 and the event time is now.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    @Test
    public void everyEffectChangesTheImageDifferently() throws Exception {
        EditingActivity editing = editing();
        Set<String> results = new HashSet<String>();
        // The original plus one render per effect are collected as strings; a set of size n + 1
        // means no two of them are equal.
        results.add(Arrays.toString(shown(editing)));
        for (int effect = 0; effect < EffectResources.effectNames.length; effect++) {
            pick(editing, R.id.btn_effect, effect);
            results.add(Arrays.toString(shown(editing)));
        }
        assertEquals(EffectResources.effectNames.length + 1, results.size());
    }

    @Test
    public void gradientTextureAndBackgroundReapplyTheChosenEffect() throws Exception {
        EditingActivity editing = editing();
        pick(editing, R.id.btn_effect, 1);
        // Effect 1 is chosen first; its source pixel is read at (160, 160) to compare with later
        // renders.
        int source = myApp().currentImage.getPixel(160, 160);
        int[] buttons = {R.id.btn_levels, R.id.btn_textures, R.id.btn_natural};
        int[][] pictures = {EffectResources.gradients, EffectResources.textures, EffectResources.backgrounds};
        for (int i = 0; i < buttons.length; i++) {
            pick(editing, buttons[i], 2);
            // Index 2 of each resource list matches grid position 2; the texture's top-left pixel
            // is the value compared.
            int texture = BitmapFactory.decodeResource(editing.getResources(), pictures[i][2]).getPixel(0, 0);
            // Row-major index 160 * 320 + 160 is pixel (160, 160) of a 320-wide image.
            int shown = shown(editing)[160 * 320 + 160];
            // Multiply, the chosen effect, with the picked texture
            assertEquals(Color.red(source) * Color.red(texture) / 255f, Color.red(shown), 2);
            assertEquals(Color.green(source) * Color.green(texture) / 255f, Color.green(shown), 2);
            assertEquals(Color.blue(source) * Color.blue(texture) / 255f, Color.blue(shown), 2);
        }
    }

    @Test
    public void stickerIsAddedSelectedMovedAndDeleted() throws Exception {
        EditingActivity editing = editing();
        // Sticker 0 adds one view to rl_photo.
        pick(editing, R.id.btn_stickers, 0);
        ViewGroup photo = (ViewGroup) editing.findViewById(R.id.rl_photo);
        assertEquals(1, photo.getChildCount());
        photo.performClick();
        // Dragging from x = 160 to 200 moves the sticker 40 pixels right, so its red shows at x =
        // 200 and x = 135 is left transparent.
        touch(photo, MotionEvent.ACTION_DOWN, 160, 160);
        touch(photo, MotionEvent.ACTION_MOVE, 200, 160);
        touch(photo, MotionEvent.ACTION_UP, 200, 160);
        Bitmap drawn = BitmapResizer.captureView(photo);
        assertEquals(Color.rgb(230, 30, 30), drawn.getPixel(200, 160));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(135, 160));
        // A touch down at (168, 128) removes the sticker, leaving rl_photo with no children.
        touch(photo, MotionEvent.ACTION_DOWN, 168, 128);
        assertEquals(0, photo.getChildCount());
    }

    @Test
    public void textScreenReturnsTheTypedTextInItsColourAsAView() throws Exception {
        EditingActivity editing = editing();
        click(editing, R.id.btn_text);
        // The text button starts TextAddDialogActivity for a result; the test launches it with
        // that same intent.
        Intent request = shadowOf(editing).getNextStartedActivityForResult().intent;
        TextAddDialogActivity text = launch(TextAddDialogActivity.class, request);
        click(text, R.id.btn_done);
        // Done with empty text shows this toast and keeps the screen open.
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.et_text)).setText("Hi");
        AdapterView<?> colors = (AdapterView<?>) text.findViewById(R.id.grid_colors);
        // Colour 2 is red: row 160 is scanned from x = 120 to 199 for an exact Color.RED pixel in
        // the captured text view.
        colors.performItemClick(null, 2, 2);
        click(text, R.id.btn_done);
        // The text screen's result code and intent are delivered to the editing screen by hand.
        shadowOf(editing).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        idle();
        ViewGroup photo = (ViewGroup) editing.findViewById(R.id.rl_photo);
        assertEquals(1, photo.getChildCount());
        Bitmap drawn = BitmapResizer.captureView(photo);
        boolean red = false;
        for (int x = 120; x < 200 && !red; x++) {
            red = drawn.getPixel(x, 160) == Color.RED;
        }
        assertTrue(red);

        TextAddDialogActivity cancelled = launch(TextAddDialogActivity.class, request);
        // A back press, and a plain RESULT_CANCELED with no data, must both leave the single text
        // view as it is.
        cancelled.onBackPressed();
        shadowOf(editing).receiveResult(request, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        assertEquals(1, photo.getChildCount());
        shadowOf(editing).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(1, photo.getChildCount());
    }

    @Test
    public void doneSavesMergesTheViewsAndSaveShareSavesAndShares() throws Exception {
        EditingActivity editing = editing();
        pick(editing, R.id.btn_stickers, 1);
        click(editing, R.id.btn_done);
        SaveShareActivity save = follow(editing, SaveShareActivity.class);
        // placeholderImage holds the merged picture: the centre pixel is sticker 1's blue, and
        // (128, 138) must not be red.
        Bitmap merged = myApp().placeholderImage;
        assertEquals(Color.rgb(30, 80, 230), merged.getPixel(160, 160));
        assertNotEquals(Color.RED, merged.getPixel(128, 138));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editing.getString(R.string.app_name));
        // Done writes no file; only Save writes one.
        assertEquals(0, folder.listFiles().length);

        click(save, R.id.btn_save);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // With one saved picture, the saved-work screen stays open.
        CreationsActivity creations = launch(CreationsActivity.class, null);
        assertFalse(creations.isFinishing());
        click(save, R.id.btn_share);
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share targets the saved JPEG by its file Uri.
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
