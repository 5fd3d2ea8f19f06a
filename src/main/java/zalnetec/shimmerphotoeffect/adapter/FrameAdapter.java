/*
 * Adapter that shows a thumbnail for each drawable resource id, optionally with a sample marker
 * image in every cell. The resource is decoded again each time a cell is bound, then scaled with
 * BitmapResizer.fitToScreen.
 */
package zalnetec.shimmerphotoeffect.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.utils.BitmapResizer;

public class FrameAdapter extends BaseAdapter {

	private Context context;
	private int[] frameIds;
	/**
	 * One flag for the whole adapter; ApplyOverlayActivity passes false, which hides the sample
	 * view in every cell.
	 */
	boolean showSample=false;

	public FrameAdapter(final Context mContext, int[] frameIds, boolean sample) {
		this.context = mContext;
		this.frameIds = frameIds;
		this.showSample=sample;

	}

	@Override
	public int getCount() {
		return frameIds != null ? frameIds.length : 0;
	}

	@Override
	public Object getItem(int i) {
		return frameIds[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		FrameViewHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.frame_layout_items, null);
			holder = new FrameViewHolder();

			holder.thumbView = (ImageView) convertView.findViewById(R.id.img_frame_thumb);

			holder.sampleView = (ImageView) convertView.findViewById(R.id.img_sample);

			convertView.setTag(holder);

		} else {
			holder = (FrameViewHolder) convertView.getTag();
		}

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), frameIds[position]);

		// The context is cast to Activity for fitToScreen, so the adapter must be built with an
		// Activity.
		holder.thumbView.setImageBitmap(BitmapResizer.fitToScreen(bitmap, ((Activity) context)));



		// Visibility is set in both branches, so recycled cells always match the flag.
		if(showSample){

			holder.sampleView.setVisibility(View.VISIBLE);

		}else{

			holder.sampleView.setVisibility(View.GONE);

		}

		return convertView;
	}

	private class FrameViewHolder {

		ImageView thumbView = null;
		ImageView sampleView = null;

	}
}
