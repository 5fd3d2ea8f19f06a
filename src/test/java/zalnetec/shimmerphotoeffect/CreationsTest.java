/*
 * Tests the saved-work screen. Each test writes numbered JPEGs into the app's folder under the
 * public Pictures directory, opens the screen through the main screen's My Work button, and then
 * drives it by swiping the pager, choosing options-menu items and answering the confirm dialog.
 * Picture i is 10*i pixels wide, so a page's bitmap width tells which file it shows. open() sets
 * dir and file() reads it, so file() must only be called after open().
 */
package zalnetec.shimmerphotoeffect;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.activity.CreationsActivity;
import zalnetec.shimmerphotoeffect.activity.MainActivity;
import zalnetec.shimmerphotoeffect.activity.ZoomImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreationsTest extends AppTest {

    private File dir;

    /** Saves pictures 1..count, each 10*i wide and newer than the one before, then opens My Work. */
    private CreationsActivity open(int count) throws Exception {
        // The folder is named by the app_name string resource; EditingTest expects saved output in
        // the same folder.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name));
        dir.mkdirs();
        for (int i = 1; i <= count; i++) {
            FileOutputStream out = new FileOutputStream(file(i));
            photo(10 * i, 10).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Times step one minute apart, so a higher i is strictly newer; with count 3, 3.jpg is
            // newest and is expected on the first page.
            file(i).setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.btn_my_work);
        return follow(main, CreationsActivity.class);
    }

    private File file(int i) {
        return new File(dir, i + ".jpg");
    }

    private static ViewPager pager(CreationsActivity a) {
        return (ViewPager) a.findViewById(R.id.viewpager);
    }

    /** Which picture the current page shows, by its width. */
    private static int shown(CreationsActivity a) {
        // Takes the pager's first child as the current page and divides its bitmap width by 10, so
        // a 20-pixel-wide picture gives 2.
        ZoomImageView page = (ZoomImageView) pager(a).getChildAt(0);
        return ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() / 10;
    }

    private static void swipeLeft(CreationsActivity a) {
        ViewPager p = pager(a);
        // The three events are 50 ms apart at mid height, with x at 0.8, 0.5 and 0.2 of the width:
        // a right-to-left drag over 60% of the pager, which turns to the next page.
        float w = p.getWidth(), y = p.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            p.dispatchTouchEvent(MotionEvent.obtain(0, 50 * i, actions[i], w * (0.8f - 0.3f * i), y, 0));
        }
        idle();
    }

    private static void menu(CreationsActivity a, int id) {
        // The screen must report the item as handled; RoboMenuItem carries only the id.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(id)));
        idle();
    }

    private static void answer(int button) {
        // The button is a DialogInterface constant such as BUTTON_POSITIVE, pressed on the newest
        // alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void assertClosedWithToast(CreationsActivity a) {
        assertTrue(a.isFinishing());
        assertEquals("Image is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWorkShowsTheNewestFirstAndASwipeShowsTheNext() throws Exception {
        // With three files the order is 3, 2, 1, so one swipe lands on 2.jpg.
        CreationsActivity a = open(3);
        assertEquals(3, shown(a));
        swipeLeft(a);
        assertEquals(2, shown(a));
    }

    @Test
    public void shareSendsTheShownFile() throws Exception {
        CreationsActivity a = open(2);
        // With two files the swipe lands on 1.jpg; the chooser's EXTRA_INTENT carries ACTION_SEND
        // with a file Uri for it.
        swipeLeft(a);
        menu(a, R.id.action_share);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksNoKeepsYesDeletesAndReopensAtTheSameIndex() throws Exception {
        CreationsActivity a = open(3);
        swipeLeft(a);
        menu(a, R.id.action_del);
        // No leaves both the file and the page; yes deletes 2.jpg, and the page index stays at 1,
        // which after the rebuild holds 1.jpg.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file(2).exists());
        assertEquals(2, shown(a));
        menu(a, R.id.action_del);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file(2).exists());
        assertEquals(1, pager(a).getCurrentItem());
        assertEquals(1, shown(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void deletingTheLastOneClosesWithTheToast() throws Exception {
        // Removing the only picture leaves an empty list, so the screen finishes and shows the
        // toast.
        CreationsActivity a = open(1);
        menu(a, R.id.action_del);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file(1).exists());
        assertClosedWithToast(a);
    }

    @Test
    public void anEmptyFolderClosesWithTheToast() throws Exception {
        assertClosedWithToast(open(0));
    }

    @Test
    public void theHomeArrowCloses() throws Exception {
        CreationsActivity a = open(1);
        // The home-as-up bit must be set in the action bar, and selecting android.R.id.home
        // finishes the screen.
        assertTrue((a.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        menu(a, android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
