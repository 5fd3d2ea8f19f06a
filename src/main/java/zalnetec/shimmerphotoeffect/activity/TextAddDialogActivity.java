/*
 * Collects a line of text and a colour, renders the text onto a bitmap cut to its size, writes
 * that bitmap as a PNG in app-private storage and returns the file path. onCreate fills the colour
 * grid from TEXT_COLORS. A grid tap updates selectedColor, the adapter's highlight and the input's
 * text colour together, and returnText later reads selectedColor. Done goes through returnText,
 * while Cancel and Back both go through cancel.
 */
package zalnetec.shimmerphotoeffect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.adapter.ColorAdapter;
import zalnetec.shimmerphotoeffect.model.ColorOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Text step of the editing screen, opened for a result. Done draws the typed text in the chosen
 * colour on a transparent bitmap, saves it as PNG in the app's storage and returns isSave and
 * ImagePath. Every way out returns a result intent, since EditingActivity reads it unchecked.
 */
public class TextAddDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Index 0 is black, matching selectedColor's starting value and the adapter's initial
     * selection of index 0, so these three must change together.
     */
    static final int[] TEXT_COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF795548, 0xFF9C27B0};
    /**
     * Paint.setTextSize takes pixels, so the bitmap's size does not follow screen density.
     */
    static final float TEXT_SIZE = 96f;

    EditText textInput;
    ColorAdapter colorAdapter;
    int selectedColor = Color.BLACK;

    private void returnText() {
        String text = textInput.getText().toString();
        // Empty text asks for text and stays on this screen.
        if (text.trim().length() == 0) {
            Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(selectedColor);
        paint.setTextSize(TEXT_SIZE);
        Rect bounds = new Rect();
        // Bounds are measured from the baseline origin, so top is negative for glyphs that rise
        // above the baseline.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // A margin of 10 pixels on each side. For bounds left 2, top -70, right 300, bottom 20 the
        // bitmap is 318 by 110; drawing at x 8, y 80 then places the ink from 10 to 308 across and
        // 10 to 100 down.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 20, bounds.height() + 20, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 10 - bounds.left, 10 - bounds.top, paint);

        // A new file is made for each Done, named by the time in milliseconds.
        File file = new File(getFilesDir(), "text_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure no result is set and the screen stays open.
            return;
        }

        Intent result = new Intent();
        result.putExtra("isSave", true);
        result.putExtra("ImagePath", file.getAbsolutePath());
        // EditingActivity reads the isSave and ImagePath keys.
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        // Sets isSave to false as well, so the caller finds the extra on a cancel too.
        setResult(RESULT_CANCELED, new Intent().putExtra("isSave", false));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                returnText();
                break;
            case R.id.btn_cancel:
                cancel();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes Back through cancel so the result carries the intent rather than the default with
        // no data.
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_add);

        textInput = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        List<ColorOption> options = new ArrayList<ColorOption>();
        for (int color : TEXT_COLORS) {
            options.add(new ColorOption(color));
        }
        colorAdapter = new ColorAdapter(this);
        colorAdapter.setColors(options);
        colorAdapter.setSelectedIndex(0);

        GridView colorGrid = (GridView) findViewById(R.id.grid_colors);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes options, which are in the same order as TEXT_COLORS.
                selectedColor = colorAdapter.getColorAt(position).getColor();
                colorAdapter.setSelectedIndex(position);
                // Previews the chosen colour in the input field.
                textInput.setTextColor(selectedColor);
            }
        });
    }
}
