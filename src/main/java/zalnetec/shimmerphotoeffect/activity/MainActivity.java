/*
 * Runs the home screen: the user picks a photo, which is decoded to a bitmap, stored in
 * MyApp.currentImage and passed to the crop screen. Button taps hand a tag to
 * AdManager.showAdThen, and onAction, the listener method this activity gives AdManager, switches
 * on the same tags. Tag 0 checks storage permission and starts the picker; tag 1 opens the
 * creations screen. bindViews registers a callback with promotionClient and then sends its
 * requests. The replies fill six icon slots and a banner, which two main-thread Handlers redraw on
 * a timer and onDestroy stops.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.d;
import com.a.a.e;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.ads.AdManager;
import zalnetec.shimmerphotoeffect.helper.ExitDialog;
import zalnetec.shimmerphotoeffect.helper.PreferenceStore;
import zalnetec.shimmerphotoeffect.utils.BitmapResizer;
import zalnetec.shimmerphotoeffect.utils.PermissionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Acts as the click listener for the three home buttons and as the AdManager listener whose
 * onAction handles tags 0 and 1.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, AdManager.OnMenuSelectedListener {

    /**
     * Static, so it lives beyond this activity instance; it stays null until the promotion
     * callback that passes a list of e items runs.
     */
    public static ArrayList<e> appList = null;
    /**
     * Static and replaced by a new instance on each bindViews call; the banner click handler also
     * sends through it.
     */
    public static com.a.b.b promotionClient;

    RelativeLayout rootLayout;

    ImageView iconImage1, iconImage2, iconImage3, iconImage4, iconImage5, iconImage6;
    TextView iconLabel1, iconLabel2, iconLabel3, iconLabel4, iconLabel5, iconLabel6;
    RelativeLayout adLayout1, adLayout2, adLayout3, adLayout4, adLayout5, adLayout6;

    ImageView mainIcon;
    TextView mainName;

    /**
     * Null until the promotion callback fills it; the list is then shuffled, and only its first
     * six items reach the icon slots.
     */
    ArrayList<d> adItems ;

    AdManager adManager;

    /**
     * Index into mainAds of the banner now shown; it starts at a random position and
     * rotateMainTask moves it on.
     */
    int currentIndex = 0;
    int adDelay = 3000;

    /**
     * Counts rotateMainTask runs that had apps; only the value 5 changes anything.
     */
    int cycleCount = 0;

    LinearLayout btnAdsLayout;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public final int galleryRequest = 1, cameraRequest = 0;
    boolean useCamera;
    Uri pendingImageUri;

    /**
     * Stays null until the promotion callback delivers it; rotateMainTask is posted only after
     * that callback gets a non-empty list.
     */
    ArrayList<com.a.a.b> mainAds = null;

    Handler iconHandler = new Handler();
    /**
     * Runs once per post and does not repost itself, so each response gets one more draw 10 s
     * later and the icons then stay. Redrawing keeps the shuffled order but makes fresh shake
     * choices.
     */
    Runnable rotateIconsTask = new Runnable() {

        @Override
        public void run() {

            if (adItems != null && adItems.size() > 0) {
                rotateIcons();
            }

            // Drops any copy still queued, so no further redraw follows from an earlier post.
            iconHandler.removeCallbacks(rotateIconsTask);
        }
    };

    Random random = new Random();

    Handler mainAdHandler = new Handler();
    /**
     * Reposts itself until onDestroy removes it. With adDelay starting at 3000, runs fall at 3, 6,
     * 9, 12 and 15 s. The fifth run raises the delay, so later runs fall at 25, 35 s and so on.
     */
    final Runnable rotateMainTask = new Runnable() {
        @Override
        public void run() {

            // mainAds is non-null here because the task is first posted only once a non-empty list
            // has arrived.
            if (mainAds.size() > 0) {

                cycleCount++;

                if(cycleCount == 5) {
                    adDelay = 10000;
                }

                // Each run moves on to the next app, wrapping round at the end of the list.
                currentIndex = (currentIndex + 1) % mainAds.size();
                showMainAd();
            }

            mainAdHandler.postDelayed(this, adDelay);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_my_work).setOnClickListener(this);
        findViewById(R.id.btn_photo_frame).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);


        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);

        setupRating();

        loadNativeAd();

        btnAdsLayout = (LinearLayout) findViewById(R.id.rl_btn_ads);
        mainIcon = (ImageView) findViewById(R.id.img_icon);
        mainName = (TextView) findViewById(R.id.txt_name);

        btnAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap before any banner app has arrived opens nothing.
                if (mainAds == null || mainAds.isEmpty()) {
                    return;
                }

                // Before leaving, the tap reports a() of the shown item together with this app's
                // id and the label Exit.
                String appId = mainAds.get(currentIndex).a();
                promotionClient.a(getResources().getString(R.string.las_app_id), appId, "Exit");

                String packageName = mainAds.get(currentIndex).c();

                // The market scheme is tried first; when no installed app handles it,
                // ActivityNotFoundException leads to the web store page for the same id. The same
                // fallback recurs below.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));

                }

            }
        });

        // Must follow setContentView, since it looks up the slot views; it also starts the
        // promotion requests.
        bindViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Neither task runs on, nor holds this screen, once it is gone.
        mainAdHandler.removeCallbacks(rotateMainTask);
        iconHandler.removeCallbacks(rotateIconsTask);
    }

    /**
     * Fills one icon slot from adItems at position: an icon, a label, an optional shake, and a
     * click that opens the app's store page.
     */
    private void loadAdSlot(final ImageView imageView, TextView textView, RelativeLayout slotLayout, int position) {

        // Each call draws on its own, so each slot has a 1 in 6 chance to shake. A draw of 2
        // shakes only the slot at position 2, and anywhere from none to all six slots may shake in
        // one pass.
        int shakePos =  random.nextInt(6);

        // Slots past the end of the list keep what they had; with four items, positions 4 and 5
        // are left alone.
        if (adItems.size() > position) {

            // The image name comes from c() of the item.
            String iconUrl = "http://www.appstudio.example/APICall/GetImageData.aspx?ImageName=" + adItems.get(position).c() + "&Type=Exit";
            Picasso.with(this).load(iconUrl).into(new Target() {
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                    }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    if (bitmap != null)
                        imageView.setImageBitmap(BitmapResizer.resize(bitmap,MainActivity.this,1080));
                }
            });

            if(shakePos == position) {
                imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }

            textView.setText(adItems.get(position).a());
            textView.setSelected(true);

            // The click handler reads the position back from this tag rather than from the
            // parameter, so the tag must be set before any tap.
            slotLayout.setTag(position);
            slotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = Integer.parseInt(view.getTag().toString());
                    // The store id comes from b(), not from the c() used for the image.
                    String appId = adItems.get(position).b();

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));

                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));

                    }

                }
            });
        }
    }

    /**
     * Opens a chooser to send plain text holding this app's store link, with subject as the
     * message subject.
     */
    private void shareApp(String subject) {
        Intent sharingIntent = new Intent();

        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        sharingIntent.setType("text/plain");

        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(sharingIntent, "send"));
    }

    /**
     * Finds the 18 slot views, then registers the promotion callback and sends four requests. Only
     * the callback overloads with bodies change state: they fill adItems, mainAds and appList and
     * set the enabled flag in PreferenceStore.
     */
    private void bindViews() {

        iconImage1 = (ImageView) findViewById(R.id.img_icon_1);
        iconImage2 = (ImageView) findViewById(R.id.img_icon_2);
        iconImage3 = (ImageView) findViewById(R.id.img_icon_3);
        iconImage4 = (ImageView) findViewById(R.id.img_icon_4);
        iconImage5 = (ImageView) findViewById(R.id.img_icon_5);
        iconImage6 = (ImageView) findViewById(R.id.img_icon_6);

        adLayout1 = (RelativeLayout) findViewById(R.id.rl_ads_1);
        adLayout2 = (RelativeLayout) findViewById(R.id.rl_ads_2);
        adLayout3 = (RelativeLayout) findViewById(R.id.rl_ads_3);
        adLayout4 = (RelativeLayout) findViewById(R.id.rl_ads_4);
        adLayout5 = (RelativeLayout) findViewById(R.id.rl_ads_5);
        adLayout6 = (RelativeLayout) findViewById(R.id.rl_ads_6);

        iconLabel1 = (TextView) findViewById(R.id.txt_icon_1);
        iconLabel2 = (TextView) findViewById(R.id.txt_icon_2);
        iconLabel3 = (TextView) findViewById(R.id.txt_icon_3);
        iconLabel4 = (TextView) findViewById(R.id.txt_icon_4);
        iconLabel5 = (TextView) findViewById(R.id.txt_icon_5);
        iconLabel6 = (TextView) findViewById(R.id.txt_icon_6);


        // The callback is registered before the requests below go out, so every reply finds a
        // listener.
        promotionClient = new com.a.b.b(this, new com.a.b.b.a_2() {
            @Override
            public void a(String s) {

            }

            @Override
            public void a(String s, com.a.a.c response, String extra) {

                // A null response leaves the slot area hidden and starts no timer.
                if(response != null ){
                    adItems = response.a();

                    if (adItems != null && adItems.size() > 0) {

                        findViewById(R.id.ll_main_screen_ads).setVisibility(View.VISIBLE);

                        // Seeding from the nanosecond clock gives a different order on each load.
                        long seed = System.nanoTime();
                        Collections.shuffle(adItems, new Random(seed));
                        rotateIcons();
                        // Schedules the one extra redraw, 10 s later.
                        iconHandler.postDelayed(rotateIconsTask, 10000);
                    }
                }
            }

            @Override
            public void a(String s, String extra) {

            }

            @Override
            public void a(String s, ArrayList<com.a.a.b> appItems) {

                mainAds = appItems;

                if (mainAds != null && mainAds.size() > 0) {

                    // With five apps the start is 0 to 4. No banner is drawn here: the first one
                    // appears when rotateMainTask runs after adDelay, and that run first moves one
                    // step past this index.
                    currentIndex = random.nextInt(mainAds.size());

                    mainAdHandler.postDelayed(rotateMainTask, adDelay);

                }

            }

            @Override
            public void a(String s, ArrayList<e> appItems, String secondaryAppId) {

                // Stored in the static field, so it stays after this activity ends.
                appList = appItems;

            }

            @Override
            public void a(boolean b) {

            }

            @Override
            public void b(String s, ArrayList<com.a.a.a_2> arrayList) {
                //SavePreference
                PreferenceStore preferenceStore = PreferenceStore.getInstance(MainActivity.this);
                // Only the exact string 0 in the first item disables the flag; any other value
                // enables it.
                if(arrayList.get(0).a().equals("0")){
                    preferenceStore.setEnabled(false);
                }else{
                    preferenceStore.setEnabled(true);
                }
            }

        });

        // Three requests use las_app_id and the last uses las_groupcamp_id; each reply arrives
        // through the callback above.
        promotionClient.a(getResources().getString(R.string.las_app_id));

        promotionClient.b(getResources().getString(R.string.las_app_id));

        promotionClient.c(getResources().getString(R.string.las_app_id));

        promotionClient.d(getResources().getString(R.string.las_groupcamp_id));

    }

    /**
     * Maps adItems positions 0 to 5 onto slots 1 to 6 in order.
     */
    private void rotateIcons() {

        loadAdSlot(iconImage1, iconLabel1, adLayout1, 0);
        loadAdSlot(iconImage2, iconLabel2, adLayout2, 1);
        loadAdSlot(iconImage3, iconLabel3, adLayout3, 2);
        loadAdSlot(iconImage4, iconLabel4, adLayout4, 3);
        loadAdSlot(iconImage5, iconLabel5, adLayout5, 4);
        loadAdSlot(iconImage6, iconLabel6, adLayout6, 5);
    }

    /**
     * Draws the banner for currentIndex, taking the icon from d() of the item and the name from
     * b().
     */
    private void showMainAd() {

        String iconUrl = "http://www.appstudio.example/APICall/GetImageData.aspx?ImageName=" + mainAds.get(currentIndex).d() + "&Type=Exit";
        Picasso.with(this).load(iconUrl).into(new Target() {
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // The icon is scaled by BitmapResizer with 2160, against 1080 for the small slots.
                if(bitmap != null)
                    mainIcon.setImageBitmap(BitmapResizer.resize(bitmap,MainActivity.this,2160));
            }
        });


        // The name view is touched only when the name changes, so two runs on the same app leave
        // the text and its selected state alone.
        if (!mainName.getText().toString().equals(mainAds.get(currentIndex).b())) {
            mainName.setText(mainAds.get(currentIndex).b());
            mainName.setSelected(true);
        }

    }

    /**
     * Sets up the rating prompt with no waiting days, a trigger after two launches, reminders
     * every two days and no later button.
     */
    private void setupRating() {
        AppRate.with(this).setInstallDays(0).setLaunchTimes(2).setRemindInterval(2).setShowLaterButton(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // Only the rate button opens the store listing; every other button is ignored.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }
                    }
                }).monitor();

        // Comes after monitor(), so the launch just recorded counts toward the conditions.
        AppRate.showRateDialogIfMeetsConditions(this);

    }

    /**
     * Asks for PermissionUtils.PERMISSIONS with request code 3. When the system says a rationale
     * is due, the request waits until the user taps OK on an indefinite Snackbar.
     */
    private void requestStoragePermission() {

        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat
                .shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Snackbar.make(rootLayout, R.string.permission_contacts_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(MainActivity.this,PermissionUtils.PERMISSIONS,
                            3);
                }
            }).show();
        } else {

            ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSIONS,
                    3);
        }
    }

    private void pickImage() {

        // useCamera is set by the caller before this runs. onAction always clears it, so the
        // gallery branch is the one taken there.
        if (!useCamera) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,  MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), galleryRequest);

        } else {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Capture output goes to temp.jpg in the storage root; onActivityResult finds the
            // photo by this same name.
            File file = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, cameraRequest);

        }
    }

    /**
     * The crop screen gets no extras; the bitmap travels only through MyApp.currentImage, which is
     * set just before each call.
     */
    private void openCropScreen() {

        startActivity(new Intent(this,CropPicActivity.class));
    }

    private void loadNativeAd() {

        // This activity is both the context and the listener, so onAction receives AdManager's
        // callbacks.
        adManager = new AdManager(this,this);

        // Find the Native Ad Container
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        adManager.show(null, nativeAdContainer);

        adManager.load();
    }

    /**
     * Resolves the URI to a file path through the DATA column and decodes that file. Any exception
     * on that path, such as a null cursor or a missing column, falls back to downloadBitmap with
     * the URI text.
     */
    public Bitmap loadBitmapFromUri(Uri selectedImage, Activity activ) {

        Bitmap bm = null;
        try {

            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = activ.managedQuery(selectedImage, projection, null, null, null);
            int columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(columnIndex);
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Default options decode the image at full size.
            bm = BitmapFactory.decodeFile(path, options);

        } catch (Exception e) {

            // Returns null when the download also fails, and onActivityResult treats that as no
            // photo.
            bm = downloadBitmap(selectedImage.toString());

        }

        return bm;
    }

    /**
     * Fetches and decodes an image over the network on the caller's thread, which blocks until
     * done; it returns null on any exception or undecodable data.
     */
    public Bitmap downloadBitmap(String url) {

        Bitmap b=null;

        BufferedInputStream in = null;
        InputStream is = null;

        try {

            URL imageUrl = new URL(url);
            URLConnection ucon = imageUrl.openConnection();
            ucon.connect();
            is = ucon.getInputStream();
            in = new BufferedInputStream(is, 1024 * 8);
            b = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, each close guarded on its own so that one
            // failure does not skip the other.
            if (in != null) {
                try {
                    in.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                                e.printStackTrace();

                }
            }
        }


        return b;
    }

    @Override
    public void onAction(int tag) {

        // Tag 0 leads to the photo picker and tag 1 to the creations screen; other tags do
        // nothing.
        switch (tag) {
            case 0:

                useCamera = false;

                // Both read and write must be granted; missing either one asks for the whole
                // permission set.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {

                    requestStoragePermission();

                } else {

                    pickImage();
                }

                break;



            case 1:

                // Opens without any permission check.
                startActivity(new Intent(this,CreationsActivity.class));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent reqIntent) {
        super.onActivityResult(requestCode, resultCode, reqIntent);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {

            if (requestCode == cameraRequest) {
                // Starts as the storage directory and is swapped for temp.jpg if the loop finds
                // it; otherwise the directory path is what gets decoded below.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                try {
                    for (File temp : f.listFiles()) {
                        if (temp.getName().equals("temp.jpg")) {
                            f = temp;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Listing failed: fall back to the storage directory itself
                }

                try {
                    BitmapFactory.Options btmapOptions = new BitmapFactory.Options();

                    // The decoded bitmap goes into MyApp.currentImage before the crop screen
                    // opens.
                    Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath(), btmapOptions);

                    ((MyApp) getApplication()).currentImage = bm;

                    openCropScreen();

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } else if (requestCode == galleryRequest) {

                // The picked image's URI comes from the result intent; it is kept in a field as
                // well as decoded at once.
                pendingImageUri = reqIntent.getData();

                Bitmap bm = loadBitmapFromUri(pendingImageUri,this);
                // A photo that could not be read opens no crop screen.
                if (bm != null) {
                    ((MyApp) getApplication()).currentImage = bm;

                    openCropScreen();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // mainAds goes to the dialog as it stands, which is null if no banner list has arrived.
        new ExitDialog(this, this, mainAds).show();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_setting:
                // Built on the application context and anchored to the settings button.
                final PopupMenu popup = new PopupMenu(getApplicationContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.pop_up_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.share:
                                shareApp("Let's try : ");
                                break;

                            case R.id.rate:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                }
                                break;

                            case R.id.privacypolicy:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appstudio.example/privacy.html")));

                                break;


                        }
                        // Returning false reports the item as not consumed; the actions above have
                        // already run.
                        return false;
                    }
                });
                popup.show();

                break;

            case R.id.btn_photo_frame:

                // Same numbers onAction switches on: 0 for the picker, 1 for the creations
                // screen.
                adManager.showAdThen(0);

                break;

            case R.id.btn_my_work:

                adManager.showAdThen(1);

                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // 3 is the code requestStoragePermission uses.
        if (requestCode == 3 ) {
            // Received permission result for storage permission.
            // Check if the required permissions have been granted or Not
            if (PermissionUtils.verifyPermissions(grantResults)) {

                // Permission has been granted
                // Show permission granted message.
                Snackbar.make(rootLayout,R.string
                        .permision_available_contacts,Snackbar.LENGTH_SHORT).show();

                // useCamera is still false from onAction, so pickImage opens the gallery.
                pickImage();


            } else {

                // Permission not granted
                // Show permission denied message.
                Snackbar.make(rootLayout, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();


            }
        }else {
            // Other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }
}
