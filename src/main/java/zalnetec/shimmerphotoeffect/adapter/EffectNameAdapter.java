/*
 * Adapter that shows each string of the given array as one text row, inflating a row only when no
 * recycled view is offered and otherwise reusing the holder stored on it.
 */
package zalnetec.shimmerphotoeffect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;

public class EffectNameAdapter extends BaseAdapter {

    private Context context = null;
    private String[] effectNames = null;

    public EffectNameAdapter(Context mContext, String[] mEffectnames) {
        this.context = mContext;
        this.effectNames = mEffectnames;

    }

    @Override
    public int getCount() {
        // A null array yields an empty list rather than an error.
        return effectNames != null ? effectNames.length : 0;
    }

    @Override
    public Object getItem(int i) {
        // Items are the name strings themselves, and ids are their positions.
        return effectNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        EffectNameHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_effect, null);
            holder = new EffectNameHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.txt_effect_type);

            // The holder is stored as the tag, so later reuse finds the TextView without another
            // lookup.
            convertView.setTag(holder);

        } else {
            holder = (EffectNameHolder) convertView.getTag();
        }

        holder.nameView.setText(effectNames[position]);

        return convertView;
    }

    private class EffectNameHolder {

        TextView nameView = null;

    }
}
