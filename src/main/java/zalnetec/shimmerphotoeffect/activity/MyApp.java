/*
 * Holds bitmaps shared across screens; MainActivity sets currentImage before cropping.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.app.Application;
import android.graphics.Bitmap;

public class MyApp extends Application {

    public Bitmap currentImage = null;
    public Bitmap placeholderImage = null;

}
