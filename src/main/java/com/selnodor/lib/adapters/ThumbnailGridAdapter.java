/*
 * Shows gallery images in a RecyclerView grid, loading each one through Glide, and opens
 * GalleryPhotosActivity at the tapped position. It passes the same list, position and link name
 * extras as the other thumbnail adapters, and the click handler casts the context to
 * AppCompatActivity for the slide transition.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnodor.lib.R;
import com.selnodor.lib.activities.GalleryPhotosActivity;
import com.selnodor.lib.beans.Thumbnail;

import java.util.ArrayList;

public class ThumbnailGridAdapter extends RecyclerView.Adapter<ThumbnailGridAdapter.MyViewHolder> {

    private ArrayList<Thumbnail> thumbnailsList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private String linkName;

    public ThumbnailGridAdapter(Context con, ArrayList<Thumbnail> thumbnailsList) {
        this.mContext = con;
        this.thumbnailsList = thumbnailsList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.gallery_thumbnail_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Thumbnail thumbnailData = thumbnailsList.get(position);
        // Loads the full image from getImage rather than the thumbnail URL. Glide first shows a
        // half-resolution version, then crossfades to the full one. The noimage drawable shows
        // while loading and on error. DiskCacheStrategy.ALL keeps both the source and the resized
        // result on disk, so rebinding a row needs no network.
        Glide.with(mContext)
                .load(thumbnailData.getImage())
                .thumbnail(0.5f)
                .crossFade()
                .error(R.drawable.noimage)
                .placeholder(R.drawable.noimage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnailImg);
        holder.thumbnailImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//              Start full Screen Activity to show Slider and pager of images.
                Intent galleryPhotoIntent = new Intent(mContext, GalleryPhotosActivity.class);
                galleryPhotoIntent.putExtra("gallery_data", thumbnailsList);
                // Read at click time, so the index matches the item's current place in
                // thumbnailsList.
                galleryPhotoIntent.putExtra("position", holder.getAdapterPosition());
                galleryPhotoIntent.putExtra("linkName", linkName);
                mContext.startActivity(galleryPhotoIntent);
                ((AppCompatActivity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailsList.size();
    }

    /**
     * Stored for later clicks; until it is set, the "linkName" extra is null.
     */
    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * Holds only the image view, which both the Glide load and the click listener use.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImg;

        public MyViewHolder(View view) {
            super(view);
            thumbnailImg = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }
}
