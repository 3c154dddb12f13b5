/*
 * Lists photo galleries in a RecyclerView, each row showing the gallery name, sport and date,
 * photo count and a thumbnail. Row styling follows isHsApp(). When it is true and a
 * "TableCellSelection" colour is stored, rows get a ripple wrapper at creation; when it is false,
 * each bind sets ripple_custom as the background. Thumbnails load through the shared ImageLoader
 * into the row's ImageView, and "NA" shows a placeholder instead. setPhotosData swaps the whole
 * list and redraws.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.beans.Photos;
import com.balysv.materialripple.MaterialRippleLayout;
import com.selnodor.lib.extras.SharedPreference;
import com.selnodor.lib.lib.SidhelpApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference; the caller's list is read at every count and bind.
     */
    private ArrayList<Photos> photosList;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    private SharedPreference sharedPreference;

    public PhotosAdapter(Context context, ArrayList<Photos> photosList) {
        this.context = context;
        this.photosList = photosList;
        layoutInflater = LayoutInflater.from(context);
        sharedPreference = new SharedPreference();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View view = layoutInflater.inflate(R.layout.activity_photos_row, parent, false);

        MyViewHolder holder;
        // An empty "TableCellSelection" value leaves the row plain. Any other value must parse
        // with Color.parseColor, or holder creation throws.
        String color = sharedPreference.getValue(context, "TableCellSelection");
        if (((SidhelpApplication) context.getApplicationContext()).isHsApp() && !TextUtils.isEmpty(color)) {
            holder = new MyViewHolder(MaterialRippleLayout.on(view)
                    .rippleOverlay(true)
                    .rippleAlpha(0.2f)
                    .rippleColor(Color.parseColor(color))
                    .rippleHover(true)
                    .create());
        } else
            holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Photos photos = photosList.get(position);
        holder.txtGalleryName.setText(photos.getName());

        if (!((SidhelpApplication) context.getApplicationContext()).isHsApp()) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ripple_custom);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.row_layout.setBackground(drawable);
            }
        }

        // The date is left out when it is "NA". Example: sport "Soccer" with date D reads "Soccer
        // | D".
        if (photos.getGalleryDate().equals("NA"))
            holder.txtCategory.setText(photos.getSportName());
        else
            holder.txtCategory.setText(photos.getSportName() + " | " + photos.getGalleryDate());

        // The count is appended as it is. Example: 12 gives "12 Photos".
        holder.txtDateTime.setText(photos.getPhotoCount() + " Photos");

        // Clears a border or placeholder the recycled row may carry, before either branch sets its
        // own.
        holder.imgPhotos.setBackgroundResource(0);

        // "NA" means no thumbnail. The noimage background is shown, and a recycled row drops its
        // picture and any load still pending for it.
        if (photos.getThumbnail().equals("NA")) {
            holder.imgPhotos.setBackgroundResource(R.drawable.noimage);
            imageLoader.cancelDisplayTask(holder.imgPhotos);
            holder.imgPhotos.setImageDrawable(null);
        } else {
            // The load is tied to holder.imgPhotos, so binding this row to another gallery
            // replaces it.
            imageLoader.displayImage(photos.getThumbnail(), holder.imgPhotos, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        if (((SidhelpApplication) context.getApplicationContext()).isHsApp()) {
                            // The stored "Border" colour must be accepted by Color.parseColor. The
                            // 2px padding exposes the background as a frame; with no colour
                            // stored, the image has no frame.
                            String border = sharedPreference.getValue(context, "Border");
                            if (!TextUtils.isEmpty(border)) {
                                view.setPadding(2, 2, 2, 2);
                                view.setBackgroundColor(Color.parseColor(border));
                            }
                        }
                    } else {
                        // With no bitmap, the background is cleared so no frame shows.
                        view.setBackgroundResource(0);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return photosList.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setPhotosData (ArrayList<Photos> photosList) {
        this.photosList = photosList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once per holder, for reuse across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout row_layout;
        TextView txtCategory, txtGalleryName, txtDateTime;
        ImageView imgPhotos;

        public MyViewHolder(View itemView) {
            super(itemView);
            row_layout = (RelativeLayout) itemView.findViewById(R.id.llPhotosRaw);
            txtCategory = (TextView) itemView.findViewById(R.id.txtCategory);
            txtGalleryName = (TextView) itemView.findViewById(R.id.txtGalleryName);
            txtDateTime = (TextView) itemView.findViewById(R.id.txtDateTime);
            imgPhotos = (ImageView) itemView.findViewById(R.id.imgPhotos);
        }
    }
}
