/*
 * Shows gallery thumbnails as fixed-size square cells in a RecyclerView, loading each image with
 * the Universal Image Loader singleton. Tapping a thumbnail opens GalleryPhotosActivity with the
 * whole list, the tapped position and the link name set through setLinkName, then plays a slide
 * transition. The click handler casts the context to AppCompatActivity, so the adapter has to be
 * built with an activity context.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnodor.lib.R;
import com.selnodor.lib.activities.GalleryPhotosActivity;
import com.selnodor.lib.beans.Thumbnail;
import com.selnodor.lib.lib.SidhelpApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.MyViewHolder> {

    /**
     * Passed whole into the gallery Intent as a Serializable ArrayList, so its elements go through
     * serialisation too.
     */
    private ArrayList<Thumbnail> thumbnailsList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Null until setLinkName is called. It is sent unchanged as the "linkName" extra.
     */
    private String linkName;

    public ThumbnailAdapter(Context con, ArrayList<Thumbnail> thumbnailsList) {
        this.mContext = con;
        this.thumbnailsList = thumbnailsList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.fragment_thumbnail_style1_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Thumbnail thumbnailData = thumbnailsList.get(position);
        // densityDpi / DENSITY_DEFAULT (160) converts dp to pixels. At 480 dpi the scale is 3.0, so
        // the cell is 330 px and the image 300 px.
        final float scale = mContext.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        // The cell and image sizes are set in code on every bind and override whatever sizes the
        // layout declares.
        int size110dp = (int) (110 * scale);
        holder.linearLayout.setLayoutParams(new RecyclerView.LayoutParams(size110dp, size110dp));
        holder.thumbnailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//              Start full Screen Activity to show Slider and pager of images.
                Intent galleryPhotoIntent = new Intent(mContext, GalleryPhotosActivity.class);
                galleryPhotoIntent.putExtra("gallery_data", thumbnailsList);
                // The position is read when the click happens, so it reflects any moves since
                // binding. It is RecyclerView.NO_POSITION (-1) if the item has been removed.
                galleryPhotoIntent.putExtra("position", holder.getAdapterPosition());
                galleryPhotoIntent.putExtra("linkName", linkName);
                mContext.startActivity(galleryPhotoIntent);
                ((AppCompatActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        int size100dp = (int) (100 * scale);
        holder.thumbnailImg.setLayoutParams(new LinearLayout.LayoutParams(size100dp, size100dp));
        // Outside the HS app a successful load clears the image view's background. The HS app
        // keeps it, and a failed load changes nothing.
        imageLoader.displayImage(thumbnailData.getThumbnail(), holder.thumbnailImg, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    if (!((SidhelpApplication) mContext.getApplicationContext()).isHsApp()) {
                        view.setBackgroundResource(0);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailsList.size();
    }

    /**
     * Affects only clicks made after this call, because the handler reads the field when it runs.
     */
    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * Caches the image view and its square container so that each bind can resize them without
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImg;
        LinearLayout linearLayout;

        public MyViewHolder(View view) {
            super(view);
            thumbnailImg = (ImageView) view.findViewById(R.id.imgThumbnail);
            linearLayout = (LinearLayout) view.findViewById(R.id.llThumbnail);
        }
    }
}
