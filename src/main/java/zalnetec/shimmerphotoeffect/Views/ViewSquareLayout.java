/*
 * Relative layout that forces itself and its children into a square whose side is the width it is
 * given.
 */
package zalnetec.shimmerphotoeffect.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ViewSquareLayout extends RelativeLayout {

    public ViewSquareLayout(Context context) {
        super(context);
    }

    public ViewSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First takes the offered sizes as they are (getDefaultSize gives 0 under an UNSPECIFIED
        // spec), then remeasures with that width as an EXACTLY spec on both axes, so a 1080 by
        // 1920 offer ends as 1080 by 1080.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Children are just made to fill our space.
        int childWidthSize = getMeasuredWidth();
        //高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
