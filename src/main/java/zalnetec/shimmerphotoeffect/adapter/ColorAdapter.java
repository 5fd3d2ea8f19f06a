/*
 * Adapter that draws each ColorOption as a round swatch with a slightly darker 1dp outline and
 * highlights one selected cell. The adapter keeps its own list, filled by setColors, and
 * selectedIndex decides which cell gets the selection background. Both setters call
 * notifyDataSetChanged so visible cells redraw.
 */
package zalnetec.shimmerphotoeffect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.model.ColorOption;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 means no cell is highlighted.
     */
    private int selectedIndex = -1;

    private List<ColorOption> colors= null;

    public ColorAdapter(Context context) {

        this.context = context;
        colors = new ArrayList<ColorOption>();

    }

    public ColorOption getColorAt(int position) {
        // Returns null for positions past the end instead of throwing.
        return colors != null && position < colors.size() ? colors.get(position) : null;
    }

    public void setColors(List<ColorOption> options) {
        // Copies the given options into the adapter's own list, replacing what was there.
        colors.clear();
        colors.addAll(options);
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int idx) {
        selectedIndex = idx;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colors != null ? colors.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getColorAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ColorOption color = colors.get(position);
        ColorViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_font_item_color, null);
            holder = new ColorViewHolder();
            holder.swatchContainer = (FrameLayout) convertView.findViewById(R.id.item_container);
            holder.swatchView = (ImageView) convertView.findViewById(R.id.small_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }

        GradientDrawable gradientDrawable = null;
        Drawable drawable = holder.swatchView.getDrawable();
        int c = color.getColor();

        // A recycled cell already holds a GradientDrawable, which is recoloured and reused instead
        // of allocating a new one.
        if (drawable != null && drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) drawable;
        }

        if(gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
        }

        // Each channel is scaled by 192/256, that is to 75%: a colour of (200, 100, 40) gets an
        // outline of (150, 75, 30), and Color.rgb makes the outline opaque.
        int darker = Color.rgb(
                Color.red(color.getColor()) * 192 / 256,
                Color.green(c) * 192 / 256,
                Color.blue(c) * 192 / 256);

        gradientDrawable.setColor(c);
        gradientDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()), darker);

        holder.swatchView.setImageDrawable(gradientDrawable);

        // Both branches set a background, so a recycled cell never keeps another position's
        // highlight.
        if (selectedIndex == position) {
            holder.swatchContainer.setBackgroundResource(R.drawable.font_bg_color_select);
        } else {
            holder.swatchContainer.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }

        return convertView;
    }

    private class ColorViewHolder {
        ImageView swatchView = null;
        FrameLayout swatchContainer = null;
    }
}
