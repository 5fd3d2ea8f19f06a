// Stand-in for the support library's ViewPager: shows one adapter page at a time, filling the
// pager, and swipes horizontally between pages. The framework's ViewGroup does the work.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private Object page;
    private int current;
    private OnPageChangeListener listener;
    private final int touchSlop;
    private float downX, downY;
    private boolean multiTouch;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null && page != null) {
            adapter.destroyItem(this, current, page);
        }
        page = null;
        current = 0;
        adapter = newAdapter;
        if (adapter != null && adapter.getCount() > 0) {
            page = adapter.instantiateItem(this, 0);
        }
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        if (page != null) {
            adapter.destroyItem(this, current, page);
        }
        current = item;
        // Only the current page is instantiated, after the previous one is destroyed, unlike the
        // library's ViewPager, which also keeps the neighbouring pages (one on each side by
        // default) alive.
        page = adapter.instantiateItem(this, item);
        if (listener != null) {
            // Only onPageSelected is ever called here, unlike the library, which also reports
            // onPageScrolled and onPageScrollStateChanged as pages move.
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            multiTouch = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        }
    }

    /** A single-pointer horizontal drag past the touch slop that the page can't scroll itself. */
    private boolean isDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (multiTouch || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        int direction = dx < 0 ? 1 : -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollHorizontally(direction)) {
                return false;
            }
        }
        return true;
    }

    /** Past a quarter of the width, a left swipe shows the next page and a right one the previous. */
    private void endSwipe(float dx) {
        if (Math.abs(dx) > getWidth() / 4f) {
            // The page switches at once, with no scroll animation, unlike the library's animated
            // move.
            setCurrentItem(current + (dx < 0 ? 1 : -1));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                track(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return isDrag(ev);
            case MotionEvent.ACTION_UP:
                if (isDrag(ev)) {
                    endSwipe(ev.getX() - downX);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !multiTouch) {
            endSwipe(ev.getX() - downX);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
