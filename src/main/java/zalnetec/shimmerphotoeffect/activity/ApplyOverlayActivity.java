/*
 * Lets the user lay a decorative overlay over the shared photo and then pass the combined picture
 * on. onCreate scales MyApp.currentImage and a default overlay to a screen-sized square and stacks
 * them in photoContainer. The grid dialog swaps overlayBitmap, and the blur and opacity seek bars
 * feed blurAmount and opacityValue, which applyOverlay combines when redrawing. Toolbar clicks
 * advance clickCount, and every third counted click goes through AdManager.showAdThen instead of
 * calling onAction directly. The done action renders the container back into MyApp.currentImage
 * before opening EditingActivity.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.adapter.FrameAdapter;
import zalnetec.shimmerphotoeffect.ads.AdManager;
import zalnetec.shimmerphotoeffect.utils.BitmapResizer;
import zalnetec.shimmerphotoeffect.utils.EffectResources;
import zalnetec.shimmerphotoeffect.utils.ScreenUtils;

public class ApplyOverlayActivity extends Activity implements View.OnClickListener, AdManager.OnMenuSelectedListener {

    /**
     * blurAmount 0 means no blur; opacityValue is divided by 255 for the view alpha, so the
     * starting 85 gives about 0.33.
     */
    int blurAmount = 0, opacityValue = 85;
    SeekBar blurSeekBar, opacitySeekBar;

    /**
     * overlayBitmap holds the unblurred, screen-square overlay, or null once the first grid cell
     * is chosen; blurred copies are only put on overlayView.
     */
    Bitmap originalBitmap, overlayBitmap;
    ImageView photoView, overlayView;
    FrameLayout photoContainer;
    ViewGroup.LayoutParams containerParams;
    Dialog pickerDialog;
    AdManager adManager;
    /**
     * Action ids used both for direct onAction calls and for showAdThen calls, so both routes name
     * the same step.
     */
    public final int framesAction = 1, blurAction = 2, opacityAction = 3, doneAction = 4;
    /**
     * Counts clicks on the toolbar buttons, back included; the frames, blur, opacity and done
     * buttons use it to pick the ad route on multiples of 3.
     */
    int clickCount = 0;

    /**
     * Builds a fresh dialog on each call with a grid of the given resource ids; the click handler
     * maps the position back through EffectResources.overlays, which lines up because the only
     * caller passes that same array.
     */
    private void showOverlayPicker(String title, int resId[]) {
        pickerDialog = new Dialog(this);
        // Title removal is requested before setContentView, since window features can't be
        // requested once content has been added.
        pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setCanceledOnTouchOutside(false);
        pickerDialog.setContentView(R.layout.dialog_gridview);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default frame.
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window dialogWindow = pickerDialog.getWindow();
        TextView titleTv = (TextView) dialogWindow.findViewById(R.id.dialog_grid_title);
        GridView overlayGr = (GridView) dialogWindow.findViewById(R.id.grid_arrays);

        titleTv.setText(title);
        FrameAdapter adapter = new FrameAdapter(ApplyOverlayActivity.this, resId, false);
        overlayGr.setAdapter(adapter);
        overlayGr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 clears the overlay view and overlayBitmap, so a blur release does
                // not bring the previous overlay back.
                if (position == 0) {
                    overlayView.setImageResource(0);
                    overlayBitmap = null;
                } else {
                    Bitmap b = BitmapFactory.decodeResource(getResources(), EffectResources.overlays[position]);
                    // The chosen overlay is scaled to the same screen-sized square as the photo so
                    // the two line up pixel for pixel, then applyOverlay reapplies the current
                    // blur and opacity.
                    overlayBitmap = Bitmap.createScaledBitmap(b, ScreenUtils.getScreenSize(ApplyOverlayActivity.this),
                            ScreenUtils.getScreenSize(ApplyOverlayActivity.this), true);

                    applyOverlay();

                }

                // The dialog closes after any choice, the clearing cell included.
                pickerDialog.dismiss();
            }
        });

        pickerDialog.show();

    }

    private void initAdManager() {
        adManager = new AdManager(this, this);
        adManager.load();
    }

    /**
     * Redraws overlayView from overlayBitmap with the current settings: with blur 5 it shows
     * BitmapResizer.blur(overlayBitmap, 1f, 5), with blur 0 the bitmap itself.
     */
    public void applyOverlay() {
        // Only the blurred copy is shown; overlayBitmap stays unblurred, so a blur release blurs
        // it once.
        Bitmap shownBitmap = overlayBitmap;
        if (blurAmount != 0) {

            shownBitmap = BitmapResizer.blur(overlayBitmap, 1f, blurAmount);

        }

        overlayView.setImageBitmap(shownBitmap);
        // Alpha follows opacityValue, so a newly picked overlay keeps the opacity already chosen;
        // 170 gives about 0.67.
        overlayView.setAlpha(opacityValue / 255f);
    }

    @Override
    public void onAction(int actionId) {
        switch (actionId) {

            case framesAction:

                // Both adjustment panels are hidden before the picker opens.
                findViewById(R.id.ll_opacity).setVisibility(View.GONE);
                findViewById(R.id.ll_blur).setVisibility(View.GONE);
                showOverlayPicker("Select Overlay", EffectResources.overlays);

                break;

            case blurAction:

                // Toggles the blur panel and hides the opacity panel, so at most one panel is open
                // at a time; opacityAction mirrors this.
                findViewById(R.id.ll_opacity).setVisibility(View.GONE);
                if (findViewById(R.id.ll_blur).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.ll_blur).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_blur).setVisibility(View.VISIBLE);
                }

                break;

            case opacityAction:

                findViewById(R.id.ll_blur).setVisibility(View.GONE);
                if (findViewById(R.id.ll_opacity).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.ll_opacity).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_opacity).setVisibility(View.VISIBLE);
                }

                break;

            case doneAction:

                ((MyApp) getApplication()).currentImage = BitmapResizer.captureView(photoContainer);
                startActivity(new Intent(this, EditingActivity.class));

                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_back:

                // Back also advances clickCount, which shifts where the next ad falls.
                clickCount++;
                finish();

                break;

            case R.id.btn_frames:

                clickCount++;
                // Clicks 3, 6, 9 and so on route through the ad manager with this action id; the
                // others run the action at once.
                if (clickCount%3==0){
                    adManager.showAdThen(framesAction);
                }else {
                    onAction(framesAction);}
                break;

            case R.id.btn_blur:

                clickCount++;
                if (clickCount%3==0){
                    adManager.showAdThen(blurAction);
                }else {
                    onAction(blurAction);}
                break;

            case R.id.btn_opacity:

                clickCount++;
                if (clickCount%3==0){
                    adManager.showAdThen(opacityAction);
                }else {
                    onAction(opacityAction);}
                break;

            case R.id.btn_done:

                clickCount++;

                if (clickCount%3==0){
                    adManager.showAdThen(doneAction);
                }else {
                    onAction(doneAction);}

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_overlay);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_frames).setOnClickListener(this);
        findViewById(R.id.btn_blur).setOnClickListener(this);
        findViewById(R.id.btn_opacity).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        photoView = (ImageView) findViewById(R.id.img_photo);
        overlayView = (ImageView) findViewById(R.id.img_overlay);
        photoContainer = (FrameLayout) findViewById(R.id.fl_photo);
        // The frame is sized to a square of ScreenUtils.getScreenSize on both sides, matching the
        // bitmaps scaled below.
        containerParams = photoContainer.getLayoutParams();
        containerParams.width = ScreenUtils.getScreenSize(this);
        containerParams.height = ScreenUtils.getScreenSize(this);
        photoContainer.setLayoutParams(containerParams);

        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_blur);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);

        originalBitmap = ((MyApp) getApplication()).currentImage;
        // The shared image is replaced locally by a screen-square copy so it fills the square
        // frame; its aspect ratio is not kept.
        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, ScreenUtils.getScreenSize(this),
                ScreenUtils.getScreenSize(this), true);

        photoView.setImageBitmap(originalBitmap);
        // Index 1 is the default overlay; index 0 of the same array is the grid cell that clears
        // the overlay.
        overlayBitmap = BitmapFactory.decodeResource(getResources(), EffectResources.overlays[1]);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, ScreenUtils.getScreenSize(this),
                ScreenUtils.getScreenSize(this), true);

        overlayView.setImageBitmap(overlayBitmap);
        // The first alpha is a fixed 0.3 rather than derived from opacityValue; the next opacity
        // change or applyOverlay call replaces it.
        overlayView.setAlpha(0.3f);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only records the value; the blur itself runs once, on release.
                blurAmount = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Skipped when blurAmount is 0 or overlayBitmap is null after a clear; the result
                // goes to the view only, leaving overlayBitmap unblurred.
                if (blurAmount != 0 && overlayBitmap != null) {
                    Bitmap bitmap = BitmapResizer.blur(overlayBitmap, 1f, blurAmount);

                    overlayView.setImageBitmap(bitmap);
                }

            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Opacity applies live on each change and is also stored for applyOverlay;
                // progress 255 maps to alpha 1.
                opacityValue = progress;
                overlayView.setAlpha(progress / 255f);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Ads are set up last, after the views and bitmaps are in place.
        initAdManager();

    }
}
