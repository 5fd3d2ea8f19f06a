// Stand-in for the GPUImage library: the image view, filtering on the CPU with
// android.graphics, since OpenGL ES doesn't run under Robolectric.
package jp.co.cyberagent.android.gpuimage;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the source image through the current filter in an ImageView child that fills it.
 */
public class GPUImageView extends FrameLayout {

    /** Told the media store uri of a saved picture, on the main thread. */
    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    private final ImageView imageView;
    private Bitmap source;
    private GPUImageFilter filter;
    /** The source through the filter, as shown and as saved. */
    private Bitmap shown;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the source image and redraws. */
    public void setImage(Bitmap bitmap) {
        source = bitmap;
        render();
    }

    /** Sets the filter (null shows the source as is) and redraws. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        render();
    }

    /**
     * Writes the filtered image as JPEG to Pictures/folder/fileName, adds it to the media store
     * and posts the new row's uri to the listener. On an IOException nothing is posted.
     */
    public void saveToPictures(String folder, String fileName,
            final OnPictureSavedListener listener) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), folder + "/" + fileName);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                shown.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        final Uri uri = getContext().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPictureSaved(uri);
            }
        });
    }

    /** Shows the source through the filter; the source itself when either is missing. */
    private void render() {
        shown = source == null || filter == null ? source : filter.apply(source);
        imageView.setImageBitmap(shown);
    }
}
