/*
 * Shows the bitmap held in MyApp.placeholderImage and wires back, save and share buttons to it.
 * Save writes a JPEG into a new timestamp-named file and records it in savedFile. Share sends that
 * recorded file through a chooser, so it depends on saveImage having set savedFile. onCreate must
 * run first because both actions read resultBitmap.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Last step: shows MyApp.placeholderImage, saves it as JPEG to Pictures/<app name>, the folder
 * CreationsActivity lists, and shares the saved file.
 */
public class SaveShareActivity extends Activity implements View.OnClickListener {

    /**
     * The application's own bitmap object, read in onCreate; saving compresses this same instance.
     */
    Bitmap resultBitmap;
    /**
     * The file written by the last save; share saves first when there is none.
     */
    File savedFile;

    private void saveImage() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        // The boolean from mkdirs is not checked, and it is false when the folder already exists;
        // a folder that really is missing surfaces as the IOException from the stream below.
        folder.mkdirs();
        // Each save makes a new file, so saving twice leaves two copies and savedFile points at
        // the later one.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // Set only after the stream has closed without error, so a failed write leaves
            // savedFile as it was.
            savedFile = file;
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void shareImage() {
        // Only a share with no earlier save writes a file; later shares resend the file already
        // recorded.
        if (savedFile == null) {
            saveImage();
        }

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
        sharingIntent.setType("image/jpeg");
        // Lets the receiving app read the stream URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(sharingIntent, "send"));
    }

    @Override
    public void onClick(View view) {
        // Ids other than these three fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                saveImage();
                break;
            case R.id.btn_share:
                shareImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);

        resultBitmap = ((MyApp) getApplication()).placeholderImage;
        ((ImageView) findViewById(R.id.img_result)).setImageBitmap(resultBitmap);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }
}
