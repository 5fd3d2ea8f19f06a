/*
 * Lets the user rotate and crop the shared photo before the overlay screen. onCreate takes
 * MyApp.currentImage, fits it to the screen with BitmapResizer and loads it into the CropperView.
 * Rotations replace sourceBitmap, and done writes the cropped result back to MyApp.currentImage
 * and opens ApplyOverlayActivity. As on that screen, every third counted click is routed through
 * AdManager.showAdThen.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.CropClasses.CropperView;
import zalnetec.shimmerphotoeffect.ads.AdManager;
import zalnetec.shimmerphotoeffect.utils.BitmapResizer;

public class CropPicActivity extends Activity implements View.OnClickListener, AdManager.OnMenuSelectedListener {

    CropperView cropView;
    /**
     * The working bitmap shown in cropView; each rotation replaces it with a turned copy.
     */
    private Bitmap sourceBitmap;
    /**
     * Read from the "pos" extra, 0 when it is absent.
     */
    int startPosition;
    AdManager adManager;
    public final int rotateLeftAction = 1, rotateRightAction = 2, doneAction = 3;
    int clickCount = 0;

    private void loadAds() {
        adManager = new AdManager(this, this);
        adManager.load();
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The banner goes into adViewContainer after load has been called.
        adManager.show(null, layout);
    }

    private void rotateBitmap(float angle) {
        // Does nothing before a bitmap is set; -90 turns left and 90 turns right.
        if (sourceBitmap != null) {
            sourceBitmap = BitmapResizer.rotate(sourceBitmap, angle);
            cropView.setImageBitmap(sourceBitmap);
        }
    }

    private void finishCrop() {
        Bitmap croppedBitmap = cropView.getCroppedBitmap();
        // When getCroppedBitmap returns null, the screen stays and nothing is stored.
        if (croppedBitmap != null) {
            ((MyApp) getApplication()).currentImage = croppedBitmap;
            startActivity(new Intent(CropPicActivity.this, ApplyOverlayActivity.class));
        }
    }

    @Override
    public void onAction(int actionId) {
        switch (actionId) {

            case rotateLeftAction:

                rotateBitmap(-90f);
                break;

            case rotateRightAction:

                rotateBitmap(90f);
                break;

            case doneAction:

                finishCrop();
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_back:

                clickCount++;
                finish();

                break;

            case R.id.btn_rotate_right:

                clickCount++;
                // Clicks 3, 6, 9 and so on go through the ad manager; back counts toward these
                // too, but skip does not.
                if (clickCount % 3 == 0) {
                    adManager.showAdThen(rotateRightAction);
                } else {
                    onAction(rotateRightAction);
                }

                break;

            case R.id.btn_rotate_left:

                clickCount++;
                if (clickCount % 3 == 0) {
                    adManager.showAdThen(rotateLeftAction);
                } else {
                    onAction(rotateLeftAction);
                }

                break;

            case R.id.btn_skip:

                // Skip neither counts a click nor stores anything, so the overlay screen receives
                // MyApp.currentImage as it was on entry, without any rotation made here.
                startActivity(new Intent(CropPicActivity.this, ApplyOverlayActivity.class));
                break;

            case R.id.btn_done:

                clickCount++;
                if (clickCount % 3 == 0) {
                    adManager.showAdThen(doneAction);
                } else {
                    onAction(doneAction);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_pic);

        cropView = (CropperView) findViewById(R.id.img);
        sourceBitmap = ((MyApp) getApplication()).currentImage;
        sourceBitmap = BitmapResizer.fitToScreen(sourceBitmap, this);
        cropView.setImageBitmap(sourceBitmap);
        startPosition = getIntent().getIntExtra("pos", 0);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_rotate_left).setOnClickListener(this);
        findViewById(R.id.btn_rotate_right).setOnClickListener(this);
        final TextView btn_skip = (TextView) findViewById(R.id.btn_skip);
        btn_skip.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_skip.setOnClickListener(this);

        loadAds();
    }
}
