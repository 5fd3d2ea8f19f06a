package zalnetec.shimmerphotoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An overlay drawing one bitmap through a Matrix, first centred in the view; dragging the bitmap
 * moves it. In edit mode it also shows a frame, a delete handle at the bitmap's top-left corner
 * and a scale-and-rotate handle at its bottom-right corner.
 */
public class EditableView extends View {

    public interface OperationListener {
        void onDelete();

        void onViewIndex(EditableView view);

        void onSelect(EditableView view);
    }

    private static final int NONE = 0, MOVE = 1, TURN = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean centred, inEdit;
    private OperationListener listener;
    private int mode;
    /** The last finger position, and the bitmap's centre at ACTION_DOWN. */
    private float lastX, lastY, centreX, centreY;
    /** Radius of both handles in view pixels (16dp), for drawing and for hits. */
    private final float radius;
    /** Mapped corners (top-left, top-right, bottom-right, bottom-left), then the centre. */
    private final float[] points = new float[10];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public EditableView(Context context) {
        super(context);
        radius = 16 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 8);
    }

    /** Centres the bitmap now, or once the view has a size. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        centred = false;
        centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    private void centre() {
        if (!centred && bitmap != null && getWidth() > 0) {
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f,
                    (getHeight() - bitmap.getHeight()) / 2f);
            centred = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centre();
    }

    private void mapPoints() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        matrix.mapPoints(points, new float[] {0, 0, w, 0, w, h, 0, h, w / 2, h / 2});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            mapPoints();
            float[] p = points;
            float x = p[0], y = p[1], c = radius / 2;
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], radius, paint);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawLine(x - c, y - c, x + c, y + c, paint);
            canvas.drawLine(x - c, y + c, x + c, y - c, paint);
        }
    }

    /** Takes a press only on a handle (in edit) or on the bitmap, so others reach views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mapPoints();
            mode = NONE;
            if (inEdit && Math.hypot(x - points[0], y - points[1]) <= radius) {
                listener.onDelete();
                return true;
            }
            if (inEdit && Math.hypot(x - points[4], y - points[5]) <= radius) {
                mode = TURN;
            } else {
                Matrix inverse = new Matrix();
                float[] p = {x, y};
                matrix.invert(inverse);
                inverse.mapPoints(p);
                if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight()) {
                    return false;
                }
                listener.onViewIndex(this);
                listener.onSelect(this);
                mode = MOVE;
            }
            centreX = points[8];
            centreY = points[9];
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mode == MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mode == TURN) {
            // Scaling and turning about the centre keeps the handle under the finger.
            float nx = x - centreX, ny = y - centreY, ox = lastX - centreX, oy = lastY - centreY;
            float scale = (float) Math.sqrt((nx * nx + ny * ny) / (ox * ox + oy * oy));
            if (scale == 0) {
                return true; // a finger on the centre would collapse the bitmap
            }
            matrix.postScale(scale, scale, centreX, centreY);
            matrix.postRotate((float) Math.toDegrees(Math.atan2(ny, nx) - Math.atan2(oy, ox)),
                    centreX, centreY);
        } else {
            return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
