/*
 * Pager adapter that builds one zoomable image page per file path, decoding the file when the page
 * is created and removing the page view when the pager releases it.
 */
package zalnetec.shimmerphotoeffect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;
import zalnetec.shimmerphotoeffect.activity.ZoomImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> imagePaths = null;
    private Context context = null;

    public ImagePagerAdapter(Context mContext, List<String> paths) {

        this.imagePaths = paths;
        this.context = mContext;

    }

    @Override
    public int getCount() {
        return imagePaths != null ? imagePaths.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);

        ZoomImageView imageView = (ZoomImageView) view.findViewById(R.id.imageView);
        // The file is decoded at full size; BitmapFactory.decodeFile returns null for a file it
        // cannot decode, leaving the page blank.
        Bitmap b = BitmapFactory.decodeFile(imagePaths.get(position));
        imageView.setImageBitmap(b);
        container.addView(view);

        // The page view itself is the key object, which isViewFromObject and destroyItem rely on.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }
}
