/*
 * Pages a ViewPager through Thumbnail photos, inflating each page on demand with a caption and a
 * placeholder image. The full image loads through the shared ImageLoader without a target view. On
 * success the placeholder is hidden and the bitmap goes to a SubsamplingScaleImageView for
 * zooming. The inflated page view is itself the key that instantiateItem returns, isViewFromObject
 * matches and destroyItem removes.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.beans.Thumbnail;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<Thumbnail> thumbnailList;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance

    public PhotoPagerAdapter(Context context, ArrayList<Thumbnail> thumbnailsList) {
        this.thumbnailList = thumbnailsList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return thumbnailList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = layoutInflater.inflate(R.layout.activity_photos_browser_row, container, false);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.imgPhotoPreview);
        final SubsamplingScaleImageView image = (SubsamplingScaleImageView) view.findViewById(R.id.imgPhoto);
        TextView txtCaption = (TextView)view.findViewById(R.id.txtCaption);

        // The caption is shown unless it is "NA" or empty; otherwise the layout's own text stays.
        if (!getCaption(position).equals("NA") && !TextUtils.isEmpty(getCaption(position))) {
            txtCaption.setText(getCaption(position));
        }

        // loadImage is given no view. The listener updates the page through the captured
        // mImageView and image, and its own view parameter is unused.
        imageLoader.loadImage(getPhotoUrl(position), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mImageView.setImageResource(R.drawable.noimage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageView.setImageResource(R.drawable.noimage);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Swap the placeholder for the zoomable image
                mImageView.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setImage(ImageSource.bitmap(loadedImage));
            }

        });
        // The page must be added to the container here for the pager to show it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    private String getPhotoUrl(int pos) {
        // Only spaces are encoded, as %20; all other characters pass unchanged. Example: "a b.jpg"
        // becomes "a%20b.jpg".
        return thumbnailList.get(pos).getImage().replaceAll(" ", "%20");
    }

    private String getCaption(int pos) {
        return thumbnailList.get(pos).getCaption();
    }


}
