package zalnetec.shimmerphotoeffect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import device.MediaStoreProvider;
import zalnetec.shimmerphotoeffect.activity.CropPicActivity;
import zalnetec.shimmerphotoeffect.activity.MainActivity;
import zalnetec.shimmerphotoeffect.activity.MyApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the tests: the media-store stand-in, the promotion lists, and steps that drive
 * the screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void clearCampaigns() {
        com.a.b.b.icons.clear();
        com.a.b.b.apps.clear();
        com.a.b.b.exitApps.clear();
        com.a.b.b.flags.clear();
        com.a.b.b.clicks.clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Starts the activity that from asked for last, checking that it is of the given type.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * A photo whose pixels differ across it, so crops, turns and blends show.
     */
    protected static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.rgb(255 * x / width, 255 * y / height, 128));
            }
        }
        return bitmap;
    }

    /**
     * Saves a photo as a JPEG and lists it in the media store, as a gallery would.
     */
    protected Uri galleryPhoto(Bitmap photo) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.jpg");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * From the main screen with the storage permissions granted: Photo Frame, then the gallery's
     * answer, which opens the crop screen.
     */
    protected CropPicActivity pickPhoto(MainActivity main, Bitmap photo) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, zalnetec.shimmer.photoeffect.light.photoeditor.R.id.btn_photo_frame);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryPhoto(photo)));
        idle();
        return follow(main, CropPicActivity.class);
    }

    protected MyApp myApp() {
        return (MyApp) app;
    }
}
