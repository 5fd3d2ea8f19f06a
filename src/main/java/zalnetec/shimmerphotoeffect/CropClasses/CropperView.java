package zalnetec.shimmerphotoeffect.CropClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that shows its bitmap whole (fitted and centred) under a crop frame kept in the
 * bitmap's own pixels. Dragging inside the frame moves it; dragging a corner resizes it.
 */
public class CropperView extends ImageView {

    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private Bitmap bitmap;
    private final RectF crop = new RectF();
    /** The frame and finger position at ACTION_DOWN, which a drag is measured from. */
    private final RectF startCrop = new RectF();
    private float downX, downY;
    private int mode;
    private boolean dragLeft, dragTop;
    /** Bitmap pixels to view pixels; viewRect is the frame in view pixels. */
    private float scale;
    private final RectF viewRect = new RectF();
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropperView(Context context) {
        this(context, null);
    }

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
    }

    /** Also resets the frame to the whole image. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        mode = NONE;
        if (bm != null) {
            crop.set(0, 0, bm.getWidth(), bm.getHeight());
        }
    }

    /** The framed part of the bitmap, in its own pixels; null when there is no bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.min(Math.round(crop.left), bitmap.getWidth() - 1);
        int top = Math.min(Math.round(crop.top), bitmap.getHeight() - 1);
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, Math.round(crop.right) - left),
                Math.max(1, Math.round(crop.bottom) - top));
    }

    /** Works out the fit-centre placement that ImageView draws the bitmap with. */
    private void updateMapping() {
        float w = getWidth(), h = getHeight(), bw = bitmap.getWidth(), bh = bitmap.getHeight();
        scale = Math.min(w / bw, h / bh);
        float x = (w - bw * scale) / 2, y = (h - bh * scale) / 2;
        viewRect.set(x + crop.left * scale, y + crop.top * scale, x + crop.right * scale,
                y + crop.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMapping();
        RectF r = viewRect;
        float w = getWidth(), h = getHeight(), half = 6 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, w, r.top, paint);
        canvas.drawRect(0, r.bottom, w, h, paint);
        canvas.drawRect(0, r.top, r.left, r.bottom, paint);
        canvas.drawRect(r.right, r.top, w, r.bottom, paint);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 4; i++) {
            float x = i % 2 == 0 ? r.left : r.right, y = i < 2 ? r.top : r.bottom;
            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, paint);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** A press within 24dp of a corner resizes from the nearest one; inside the frame, moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMapping();
        float x = event.getX(), y = event.getY(), bw = bitmap.getWidth(), bh = bitmap.getHeight();
        RectF s = startCrop;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float best = 24 * density * 24 * density;
            mode = viewRect.contains(x, y) ? MOVE : NONE;
            for (int i = 0; i < 4; i++) {
                float dx = x - (i % 2 == 0 ? viewRect.left : viewRect.right);
                float dy = y - (i < 2 ? viewRect.top : viewRect.bottom);
                if (dx * dx + dy * dy <= best) {
                    best = dx * dx + dy * dy;
                    mode = RESIZE;
                    dragLeft = i % 2 == 0;
                    dragTop = i < 2;
                }
            }
            s.set(crop);
            downX = x;
            downY = y;
            return mode != NONE;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mode != NONE) {
            float dx = (x - downX) / scale, dy = (y - downY) / scale;
            crop.set(s);
            if (mode == MOVE) {
                crop.offset(clamp(dx, -s.left, bw - s.right), clamp(dy, -s.top, bh - s.bottom));
            } else {
                // The corner follows the finger, leaving at least a tenth of the image each way.
                if (dragLeft) crop.left = clamp(s.left + dx, 0, s.right - bw / 10);
                else crop.right = clamp(s.right + dx, s.left + bw / 10, bw);
                if (dragTop) crop.top = clamp(s.top + dy, 0, s.bottom - bh / 10);
                else crop.bottom = clamp(s.bottom + dy, s.top + bh / 10, bh);
            }
            invalidate();
        }
        return true;
    }
}
