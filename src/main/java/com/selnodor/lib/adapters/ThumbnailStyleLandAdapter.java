/*
 * Shows gallery images as parallax rows with optional captions, loading each image with Picasso
 * into the holder's parallax image view. ViewHolder extends the parallax library's
 * ParallaxViewHolder, names imgThumbnail as its image, and adds accessors for the caption text and
 * its bar. Each bind sets the image and caption, calls reuse on the image view, and attaches a
 * click that opens GalleryPhotosActivity at the tapped position.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.activities.GalleryPhotosActivity;
import com.selnodor.lib.beans.Thumbnail;
import com.squareup.picasso.Picasso;
import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder;

import java.util.ArrayList;

public class ThumbnailStyleLandAdapter extends RecyclerView.Adapter<ThumbnailStyleLandAdapter.ViewHolder> {

    private ArrayList<Thumbnail> thumbnailsList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private String linkName;

    public ThumbnailStyleLandAdapter(Context con, ArrayList<Thumbnail> thumbnailsList) {
        this.mContext = con;
        this.thumbnailsList = thumbnailsList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = layoutInflater.inflate(R.layout.fragment_thumbnail_style1_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Thumbnail thumbnailData = thumbnailsList.get(position);
        // An image is loaded only when the value is neither "NA" nor empty. Otherwise the row
        // falls back to the noimage background.
        if (!thumbnailData.getImage().equals("NA") && !TextUtils.isEmpty(thumbnailData.getImage())) {
            Picasso.with(mContext)
                    .load(thumbnailData.getImage())
                    .into(holder.getBackgroundImage());
        } else {
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable to
            // clear the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.getBackgroundImage().setBackground(null);
            } else {
                holder.getBackgroundImage().setBackgroundDrawable(null);
            }
            holder.getBackgroundImage().setBackgroundResource(R.drawable.noimage);
            // A reused row drops its earlier picture, and any load still pending for it.
            Picasso.with(mContext).cancelRequest(holder.getBackgroundImage());
            holder.getBackgroundImage().setImageDrawable(null);
        }
        // The caption bar shows only for a real caption. With "NA" or empty it is GONE, so it
        // takes no space, and a recycled row does not keep an earlier caption.
        if (!thumbnailData.getCaption().equals("NA") && !TextUtils.isEmpty(thumbnailData.getCaption())) {
            holder.getTextView().setText(thumbnailData.getCaption());
            holder.getTitleLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getTitleLayout().setVisibility(View.GONE);
        }

        // Called on every bind, after the image content has been set or cleared.
        holder.getBackgroundImage().reuse();
        holder.getBackgroundImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//              Start full Screen Activity to show Slider and pager of images.
                Intent galleryPhotoIntent = new Intent(mContext, GalleryPhotosActivity.class);
                galleryPhotoIntent.putExtra("gallery_data", thumbnailsList);
                // Read at click time, so the index follows the item's current place in the list.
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
     * Clicks made after this call send the new value, and earlier ones sent the previous one or
     * null.
     */
    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * Static, so it holds no reference to the adapter. The caption view and its bar are looked up
     * once here.
     */
    public static class ViewHolder extends ParallaxViewHolder {
        private final TextView textView;
        private RelativeLayout titleLayout;

        public ViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.thumbnail_title_txt);
            titleLayout = (RelativeLayout) v.findViewById(R.id.title_layout);
        }

        /**
         * Gives the parallax base class the id of its image view, the row's imgThumbnail, which
         * getBackgroundImage returns.
         */
        @Override
        public int getParallaxImageId() {
            return R.id.imgThumbnail;
        }

        TextView getTextView() {
            return textView;
        }

        RelativeLayout getTitleLayout() {
            return titleLayout;
        }
    }
}
