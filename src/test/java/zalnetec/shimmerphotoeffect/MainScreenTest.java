/*
 * Tests the main screen: the Photo Frame permission flow, My Work, the settings popup, the exit
 * and rating dialogs, and the icon slots, banner and stored flag, which are filled from the static
 * lists in com.a.b.b that AppTest clears after each test. store() builds the store address a tap
 * is expected to open, and nextUri() reads the data of the next started intent. showing() searches
 * the whole window for a string resource's text, which is how the snackbar messages are found.
 */
package zalnetec.shimmerphotoeffect;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.activity.CreationsActivity;
import zalnetec.shimmerphotoeffect.activity.MainActivity;
import zalnetec.shimmerphotoeffect.utils.PermissionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    private MainActivity main() {
        return launch(MainActivity.class, null);
    }

    private static String store(String packageName) {
        return "market://details?id=" + packageName;
    }

    private static String nextUri(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    /** The views of the activity's window that show this text. */
    private static ArrayList<View> showing(MainActivity main, int text) {
        ArrayList<View> found = new ArrayList<View>();
        // Searching the decor view also finds text in views attached to the window outside the
        // layout, such as a snackbar.
        main.getWindow().getDecorView().findViewsWithText(found, main.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void photoFrameWithPermissionsPicksFromTheGalleryAndOpensCrop() throws Exception {
        MainActivity main = main();
        pickPhoto(main, photo(60, 40));
        assertEquals(60, myApp().currentImage.getWidth());
        assertEquals(40, myApp().currentImage.getHeight());
    }

    @Test
    public void deniedPermissionsShowTheSnackbar() {
        MainActivity main = main();
        click(main, R.id.btn_photo_frame);
        // Both storage permissions are requested, with WRITE second.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        // Request code 3 with both results denied must show the not-granted message.
        main.onRequestPermissionsResult(3, PermissionUtils.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(showing(main, R.string.permissions_not_granted).isEmpty());
    }

    @Test
    public void afterADenialTheRationaleAsksAgainOnOk() {
        MainActivity main = main();
        // When a rationale is due for READ, the tap shows the rationale instead of requesting; OK
        // then requests with code 3 and removes the message.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        click(main, R.id.btn_photo_frame);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertFalse(showing(main, R.string.permission_contacts_rationale).isEmpty());
        showing(main, R.string.ok).get(0).performClick();
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(showing(main, R.string.permission_contacts_rationale).isEmpty());
    }

    @Test
    public void myWorkOpensTheCreations() {
        MainActivity main = main();
        click(main, R.id.btn_my_work);
        assertEquals(CreationsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsMenuSendsShareRateAndPrivacy() {
        MainActivity main = main();
        click(main, R.id.btn_setting);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.share));
        // Share goes through a chooser whose text is the store page link for this package; rate
        // opens the store page, and privacy opens a fixed address.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.rate));
        assertEquals(store(main.getPackageName()), nextUri(main));
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.privacypolicy));
        assertEquals("http://appstudio.example/privacy.html", nextUri(main));
    }

    @Test
    public void backAsksToExitAndYesCloses() {
        MainActivity main = main();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No dismisses the dialog and keeps the screen; Yes finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void promotedAppsFillTheSlotsAndBannerAndOpenTheirStorePages() {
        // Six entries fill the six slots in an order the test does not fix, so only the sorted
        // labels are compared.
        for (int i = 1; i <= 6; i++) {
            com.a.b.b.icons.add(new com.a.a.d("App " + i, "pkg.app" + i, "icon" + i));
        }
        com.a.b.b.apps.add(new com.a.a.b("42", "Banner App", "pkg.banner", "banner"));
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_screen_ads).getVisibility());
        String[] names = new String[6];
        int[] labels = {R.id.txt_icon_1, R.id.txt_icon_2, R.id.txt_icon_3, R.id.txt_icon_4, R.id.txt_icon_5, R.id.txt_icon_6};
        for (int i = 0; i < 6; i++) {
            names[i] = ((TextView) main.findViewById(labels[i])).getText().toString();
        }
        String[] sorted = names.clone();
        Arrays.sort(sorted);
        assertEquals(Arrays.asList("App 1", "App 2", "App 3", "App 4", "App 5", "App 6"), Arrays.asList(sorted));
        click(main, R.id.rl_ads_4);
        // Slot 4 opens the page of the app its label names: substring(4) drops "App ", so "App 5"
        // leads to pkg.app5.
        assertEquals(store("pkg.app" + names[3].substring(4)), nextUri(main));

        // After 3 seconds the banner shows its entry; a tap records the literal "1 42 Exit" in
        // clicks and opens the banner app's store page.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Banner App", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
        click(main, R.id.rl_btn_ads);
        assertEquals(Arrays.asList("1 42 Exit"), com.a.b.b.clicks);
        assertEquals(store("pkg.banner"), nextUri(main));
    }

    @Test
    public void bannerIgnoresTapsBeforeItsAppsThenRotatesUntilTheScreenCloses() {
        com.a.b.b.apps.add(new com.a.a.b("1", "One", "pkg.one", "one"));
        com.a.b.b.apps.add(new com.a.a.b("2", "Two", "pkg.two", "two"));
        // Only created, not started: the tap before start and resume must start nothing.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = screen.get();
        click(main, R.id.rl_btn_ads);
        screen.start().resume().visible();
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView name = main.findViewById(R.id.txt_name);
        ShadowLooper looper = shadowOf(main.getMainLooper());
        // The banner text changes every 3 seconds while the screen is shown and stays fixed once
        // it is destroyed.
        looper.idleFor(Duration.ofSeconds(3));
        String first = name.getText().toString();
        looper.idleFor(Duration.ofSeconds(3));
        assertNotEquals(first, name.getText().toString());
        screen.pause().stop().destroy();
        String last = name.getText().toString();
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(last, name.getText().toString());
    }

    @Test
    public void exitDialogListsPromotedAppsAndOpensTheirStorePages() {
        com.a.b.b.apps.add(new com.a.a.b("7", "Other App", "pkg.other", "other"));
        MainActivity main = main();
        main.onBackPressed();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Item 0 of the exit dialog's list shows the entry's name, and tapping it opens its store
        // page.
        assertEquals("Other App", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertEquals(store("pkg.other"), nextUri(main));
    }

    @Test
    public void campaignFlagZeroTurnsTheStoredFlagOff() {
        // Flag "1" stores enabled = true in app_preferences, and "0" stores false; each default is
        // the opposite value, so a missing key fails the check.
        com.a.b.b.flags.add(new com.a.a.a_2("1"));
        main();
        assertTrue(app.getSharedPreferences("app_preferences", 0).getBoolean("enabled", false));
        com.a.b.b.flags.set(0, new com.a.a.a_2("0"));
        main();
        assertFalse(app.getSharedPreferences("app_preferences", 0).getBoolean("enabled", true));
    }

    @Test
    public void ratingDialogShowsOnTheSecondLaunchAndRateOpensTheStore() {
        // The first launch shows no dialog, the second shows the rating dialog, and its positive
        // button opens this app's store page.
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity main = main();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(store(main.getPackageName()), nextUri(main));
    }

    @Test
    public void permissionsCountOnlyWhenEveryResultIsGranted() {
        // An empty result array counts as not granted, one denial fails the whole array, and only
        // all granted passes.
        assertFalse(PermissionUtils.verifyPermissions(new int[0]));
        assertFalse(PermissionUtils.verifyPermissions(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        assertTrue(PermissionUtils.verifyPermissions(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
    }
}
