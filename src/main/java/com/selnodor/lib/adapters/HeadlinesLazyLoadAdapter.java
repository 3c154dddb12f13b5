/*
 * Shows headline rows and loading rows in a RecyclerView, and asks a listener for more items when
 * the last position is bound. Each item's getType() sets the row kind: "headlines" gives a
 * headline row, and any other value gives an unbound row_load row. isLazyLoad picks the layout and
 * the image path. "lazyloadheadline" gives the lazy-load layout with orientation-dependent image
 * sizing; any other value gives the regular row and loadImages. isLoading is set when onLoadMore
 * fires and cleared only by notifyDataChanged, so callers must call that after appending items.
 * setMoreDataAvailable(false) stops further requests.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.beans.Headlines;
import com.balysv.materialripple.MaterialRippleLayout;
import com.selnodor.lib.extras.SharedPreference;
import com.selnodor.lib.lib.SidhelpApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class HeadlinesLazyLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    /**
     * The constructor and setHeadlinesData replace this list; the empty list is only the field's
     * initial value.
     */
    private ArrayList<Headlines> data = new ArrayList<>();
    private Context context;
    /**
     * Headline rows use 0. getItemViewType returns 1 for every other item, and onCreateViewHolder
     * maps that to LoadHolder.
     */
    private final int TYPE_HEADLINES = 0;
    /**
     * isLoading blocks a second onLoadMore until notifyDataChanged runs. isMoreDataAvailable,
     * cleared by the caller, stops requests altogether.
     */
    private boolean isLoading = false,isMoreDataAvailable=true;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Compared case-insensitively with "lazyloadheadline" when choosing both the row layout and
     * the image path; it must not be null.
     */
    private String isLazyLoad="";
    private SharedPreference sharedPreference;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public HeadlinesLazyLoadAdapter(Context context, ArrayList<Headlines> data, String isLazyLoad) {
        this.context=context;
        this.data = data;
        this.isLazyLoad=isLazyLoad;
        sharedPreference = new SharedPreference();
    }

    /**
     * Unlike notifyDataChanged, this leaves isLoading unchanged, so a pending load stays flagged.
     */
    public void setHeadlinesData(ArrayList<Headlines> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == TYPE_HEADLINES) {
            // The lazy-load layout never gets the ripple wrapper, whatever isHsApp() returns.
            if (isLazyLoad.equalsIgnoreCase("lazyloadheadline"))
                holder = new MyViewHolder(inflater.inflate(R.layout.activity_headlines_lazy_load, parent, false));
            else {
                // An empty stored colour leaves the row plain. Any other must be parseable by
                // Color.parseColor, or row creation throws.
                String color = sharedPreference.getValue(context, "TableCellSelection");
                if (((SidhelpApplication) context.getApplicationContext()).isHsApp() && !TextUtils.isEmpty(color)) {
                    holder = new MyViewHolder(MaterialRippleLayout.on(inflater.inflate(R.layout.activity_headlines_row, parent, false))
                            .rippleOverlay(true)
                            .rippleAlpha(0.2f)
                            .rippleColor(Color.parseColor(color))
                            .rippleHover(true)
                            .create());
                } else
                    holder = new MyViewHolder(inflater.inflate(R.layout.activity_headlines_row, parent, false));
            }
        } else  {
            // Every non-zero view type gets the bare loading row.
            holder = new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Ask for the next page once the last item is bound
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // The flag is set before the callback, so further binds cannot request again. Example:
            // with 20 items, binding position 19 fires once, and binding 19 again does nothing
            // until notifyDataChanged clears the flag.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows carry no data, so only headline positions are bound.
        if (getItemViewType(position) == TYPE_HEADLINES) {
            ((MyViewHolder) holder).bindData(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type must equal "headlines" exactly, with the same case; any other value counts as a
        // loading row.
        return data.get(position).getType().equals("headlines") ? TYPE_HEADLINES : 1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Schedules a rebind of all rows and then reopens the load trigger, so the next bind of the
     * last item can request again. Call this once new items are appended.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * With no listener set, the adapter never requests more items.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Holds only the row_load view; nothing is bound to it.
     */
    private static class LoadHolder extends RecyclerView.ViewHolder {
        private LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Serves both headline layouts, and each is read with these ids. titleLayout is used only on
     * the lazy-load portrait path.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout row_layout;
        LinearLayout titleLayout;
        ImageView mImageView;
        TextView cattext, title, timeText;

        public MyViewHolder(View itemView) {
            super(itemView);
            row_layout = (RelativeLayout) itemView.findViewById(R.id.llHeadlineRow);
            mImageView = (ImageView) itemView.findViewById(R.id.imgArticle);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            cattext = (TextView) itemView.findViewById(R.id.txtCategory);
            timeText = (TextView) itemView.findViewById(R.id.txtTime);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout3);
        }

        void bindData(Headlines headlines) {
            title.setText(headlines.getTitle());
            cattext.setText(headlines.getCategory());
            timeText.setText(headlines.getTime());
            String url = headlines.getPicUrl();
            // Read on every bind, so the portrait check follows the current orientation.
            DisplayMetrics lDisplayMetrics = context.getResources().getDisplayMetrics();

            // When isHsApp() is false, each bind sets ripple_custom as the background. Otherwise
            // the row relies on any ripple wrapper added in onCreateViewHolder.
            if (!((SidhelpApplication) context.getApplicationContext()).isHsApp()) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ripple_custom);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    row_layout.setBackground(drawable);
                }
            }

            // An "NA" or empty URL skips both image paths. Every listener callback sets the
            // noimage background, so the placeholder shows whichever callback runs.
            if(url.equals("NA") || TextUtils.isEmpty(url)) {
                imageLoader.displayImage("", mImageView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        view.setBackgroundResource(R.drawable.noimage);
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        view.setBackgroundResource(R.drawable.noimage);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        view.setBackgroundResource(R.drawable.noimage);

                    }
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        view.setBackgroundResource(R.drawable.noimage);
                    }
                });
            } else {
                // Lazy-load rows choose their image path by orientation; regular rows use
                // loadImages.
                if (isLazyLoad.equalsIgnoreCase("lazyloadheadline")) {
                    // Portrait: scale the image to full width; landscape: plain display
                    if (lDisplayMetrics.widthPixels < lDisplayMetrics.heightPixels) {
                        handleImageView(url, mImageView, titleLayout);
                    } else {
                        displayNormalImageView(url, mImageView);
                    }
                } else {
                    loadImages(url, mImageView);
                }
            }

        }
    }

    /**
     * Loads a thumbnail into a regular headline row. On a non-null bitmap, a frame is chosen by
     * isHsApp(): a stored "Border" colour shows through 2px padding, otherwise the image_stroke
     * drawable is used. A failed load shows noimage.
     */
    private void loadImages(String urlThumbnail, final ImageView mImageView) {

        if (!urlThumbnail.equals("NA")) {
            // Clears a background left on this recycled view by an earlier bind.
            mImageView.setBackgroundResource(0);
            imageLoader.displayImage(urlThumbnail, mImageView, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        if (((SidhelpApplication) context.getApplicationContext()).isHsApp()) {
                            SharedPreference sharedPreference = new SharedPreference();
                            String border = sharedPreference.getValue(context, "Border");

                            // The border string must be accepted by Color.parseColor. The 2px
                            // padding on each side leaves a strip where the background colour
                            // shows around the image.
                            if (!TextUtils.isEmpty(border)) {
                                mImageView.setPadding(2, 2, 2, 2);
                                view.setBackgroundColor(Color.parseColor(border));
                            }
                        }
                        else
                            view.setBackgroundResource(R.drawable.image_stroke);

                    } else {
                        // A null bitmap leaves the view with no frame.
                        view.setBackgroundResource(0);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    view.setBackgroundResource(R.drawable.noimage);
                }

            });
        } else {
            imageLoader.displayImage("", mImageView, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    view.setBackgroundResource(R.drawable.noimage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    view.setBackgroundResource(R.drawable.noimage);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    view.setBackgroundResource(R.drawable.noimage);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    view.setBackgroundResource(R.drawable.noimage);
                }
            });
        }
    }

    /**
     * displayImage ties the load to the view, so rebinding the view cancels it. The listener
     * resizes the view to the screen width and sets the bitmap.
     */
    private void handleImageView(String photoURL, final ImageView headlineImage, final LinearLayout linearLayout3) {

        imageLoader.displayImage(photoURL, headlineImage, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                headlineImage.setBackgroundResource(R.drawable.noimage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                headlineImage.setBackgroundResource(R.drawable.noimage);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    headlineImage.setBackgroundResource(R.drawable.noimage);
                } else {
                    // Fit the image to the screen width, keeping its aspect ratio
                    float bitmapHt = loadedImage.getHeight();
                    float bitMapWt = loadedImage.getWidth();
                    DisplayMetrics lDisplayMetrics = context.getResources().getDisplayMetrics();
                    int imageWt = lDisplayMetrics.widthPixels;
                    // Example: a 1080px-wide screen and a 600x400 bitmap give 1080 / 600 = 1.8,
                    // and 1.8 × 400 = 720px height. Float division keeps the fraction until the
                    // int cast truncates it.
                    float newHt = ((imageWt / bitMapWt) * bitmapHt);
                    headlineImage.getLayoutParams().height = (int) newHt;
                    headlineImage.getLayoutParams().width = imageWt;
                    // requestLayout applies the new size to the view before the bitmap is set.
                    headlineImage.requestLayout();
                    headlineImage.setImageBitmap(loadedImage);

                    // Widens the title strip to match the image. The cast requires linearLayout3's
                    // parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout3.getLayoutParams();
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linearLayout3.setLayoutParams(params);
                }
            }

        });
    }

    /**
     * Landscape path: the view is not resized and no placeholder is set on start. A null bitmap
     * only clears the background.
     */
    private void displayNormalImageView(String photoURL, final ImageView headlineImage) {
        imageLoader.displayImage(photoURL, headlineImage, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    view.setBackgroundResource(0);
                }
            }
        });
    }
}
