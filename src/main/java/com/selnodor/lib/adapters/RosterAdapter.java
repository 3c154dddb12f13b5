/*
 * Binds Roster entries to RecyclerView rows that show a player's number and name, class and
 * position, and a photo loaded by the shared ImageLoader. The adapter keeps two lists:
 * setRosterData stores one list as both the full and the shown list, and filterList narrows the
 * shown list by class name before sortList orders it with RosterComparator. Row styling depends on
 * the application. The HS app gets a ripple wrapper and a bordered photo, using colours read from
 * SharedPreference. Tablets get photo sizes scaled from integer resources. filterList reads the
 * full list, so setRosterData has to be called before any filter.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.beans.Roster;
import com.balysv.materialripple.MaterialRippleLayout;
import com.selnodor.lib.extras.SharedPreference;
import com.selnodor.lib.lib.SidhelpApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Roster Adapter to show list of data in RecyclerView for Team Roster Section
 */
public class RosterAdapter extends RecyclerView.Adapter<RosterAdapter.MyViewHolder> {

    /**
     * The list currently shown. getItemCount and onBindViewHolder read it, and filterList and
     * sortList replace or reorder it.
     */
    private ArrayList<Roster> rosterList;
    /**
     * The unfiltered list, set only by setRosterData. After setRosterData or an "All" filter it is
     * the same object as rosterList, so sortList reorders it too. A class filter builds a new
     * list, so sorting then leaves this one untouched.
     */
    private ArrayList<Roster> fullRosterList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Source of the stored colour strings "TableCellSelection" (ripple) and "Border" (photo
     * frame).
     */
    private SharedPreference sharedPreference;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The given list is shown directly, and fullRosterList stays unset until setRosterData is
     * called.
     */
    public RosterAdapter(Context con, ArrayList<Roster> rosterList) {
        this.context = con;
        this.rosterList = rosterList;
        layoutInflater = LayoutInflater.from(con);
        sharedPreference = new SharedPreference();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout row_layout;
        TextView txtName, txtClass;
        ImageView imgPhoto;

        MyViewHolder(View view) {
            super(view);
            row_layout = (RelativeLayout) view.findViewById(R.id.team_roster_row_layout);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtClass = (TextView) view.findViewById(R.id.txtClass);
            imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.activity_team_roster_row, parent, false);
        MyViewHolder holder;
        // In the HS app each row is wrapped in a ripple layout tinted by the stored
        // "TableCellSelection" colour; an empty one leaves the row plain. Color.parseColor throws
        // IllegalArgumentException if any other value is not a colour string.
        String color = sharedPreference.getValue(context, "TableCellSelection");
        if (((SidhelpApplication) context.getApplicationContext()).isHsApp() && !TextUtils.isEmpty(color)) {
            // MaterialRippleLayout.on(v).create() returns a layout that wraps the inflated row.
            // The holder's itemView is therefore the ripple layout, and its findViewById calls
            // still reach the row's children inside it.
            holder = new MyViewHolder(MaterialRippleLayout.on(v)
                    .rippleOverlay(true)
                    .rippleAlpha(0.2f)
                    .rippleColor(Color.parseColor(color))
                    .rippleHover(true)
                    .create());

        } else {
            holder = new MyViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Fills the texts, then either sizes the photo on tablets or gives the row a ripple
        // background on phones outside the HS app, and finally starts an asynchronous image load
        // whose callback styles the image.
        final Roster rosterData = rosterList.get(position);
        // The "#" prefix appears only when the number is neither "NA" nor empty. Number "12" with
        // names "Ann" and "Lee" gives "#12 Ann Lee"; number "NA" gives "Ann Lee".
        if (!rosterData.getNumber().equals("NA") && !TextUtils.isEmpty(rosterData.getNumber())) {
            holder.txtName.setText("#" + rosterData.getNumber() + " " + rosterData.getFname() + " " + rosterData.getLname());
        } else {
            holder.txtName.setText(rosterData.getFname() + " " + rosterData.getLname());
        }
        holder.txtClass.setText(rosterData.getClassName() + " " + rosterData.getPos());
        // Only spaces are percent-encoded, as %20, before the URL reaches the loader; other
        // characters pass through unchanged.
        String photoURL = rosterData.getPhotoUrl().replaceAll(" ", "%20");
        // Clears a stroke background left by an earlier bind of this recycled view; the load
        // callback sets it again on success.
        holder.imgPhoto.setBackgroundResource(0);
        if (((SidhelpApplication) context.getApplicationContext()).isTablet()) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // The display size picks the factor applied to the RosterImageWidth and
            // RosterImageHeight resources: 1.7 above 800x1280 pixels and 1.6 otherwise, and 1.0 in
            // either band when the resource width is 200 or more. For example, a 1200x1920 display
            // with resource values 120 and 150 gives a 204x255 photo.
            if (height > 800 && width > 1280) {
                // Displays above 1504x2560 take the same 1.7 factor and sizing as the band below,
                // so both branches produce identical sizes.
                if (height > 1504 && width > 2560) {
                    double n = 1.7;
                    if (context.getResources().getInteger(R.integer.RosterImageWidth) >= 200)
                        n = 1.0;
                    int RosterImgDisWidth = context.getResources().getInteger(R.integer.RosterImageWidth);
                    int RosterImgDisHeight = context.getResources().getInteger(R.integer.RosterImageHeight);
                    // The size is written into the view's existing LayoutParams rather than into
                    // new ones. It applies at the row's next layout pass.
                    holder.imgPhoto.getLayoutParams().width = (int) (RosterImgDisWidth * n);
                    holder.imgPhoto.getLayoutParams().height = (int) (RosterImgDisHeight * n);
                    holder.imgPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    double n = 1.7;
                    if (context.getResources().getInteger(R.integer.RosterImageWidth) >= 200)
                        n = 1.0;
                    int RosterImgDisWidth = context.getResources().getInteger(R.integer.RosterImageWidth);
                    int RosterImgDisHeight = context.getResources().getInteger(R.integer.RosterImageHeight);
                    holder.imgPhoto.getLayoutParams().width = (int) (RosterImgDisWidth * n);
                    holder.imgPhoto.getLayoutParams().height = (int) (RosterImgDisHeight * n);
                    holder.imgPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            } else {
                // On smaller tablets, resource values 120 and 150 give 192x240.
                double n1 = 1.6, n2 = 1.6;
                if (context.getResources().getInteger(R.integer.RosterImageWidth) >= 200) {
                    n1 = 1.0;
                    n2 = 1.0;
                }
                int RosterImgDisWidth = context.getResources().getInteger(R.integer.RosterImageWidth);
                int RosterImgDisHeight = context.getResources().getInteger(R.integer.RosterImageHeight);
                holder.imgPhoto.getLayoutParams().width = (int) (RosterImgDisWidth * n1);
                holder.imgPhoto.getLayoutParams().height = (int) (RosterImgDisHeight * n2);
                holder.imgPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            if (!((SidhelpApplication) context.getApplicationContext()).isHsApp()) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ripple_custom);
                // setBackground exists only from API 16 (JELLY_BEAN), so older phones keep the
                // layout's own row background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.row_layout.setBackground(drawable);
                }
            }
        }
        imageLoader.displayImage(photoURL, holder.imgPhoto, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A loaded HS image is replaced by a copy framed by a 2-pixel border. Other apps
                // keep the image and add the image_stroke background. A null bitmap leaves no
                // background.
                if (loadedImage != null) {
                    if (((SidhelpApplication) context.getApplicationContext()).isHsApp()) {
                        holder.imgPhoto.setImageBitmap(addBorder(loadedImage, 2));
                    } else {
                        view.setBackgroundResource(R.drawable.image_stroke);
                    }
                } else {
                    view.setBackgroundResource(0);
                }
            }
        });
    }

    /**
     * Creates a bitmap larger by twice borderSize in each dimension, fills it with the stored
     * "Border" colour, and draws the original inset by borderSize, so the colour shows only as a
     * frame. A 100x120 image with borderSize 2 becomes 104x124.
     */
    private Bitmap addBorder(Bitmap bmp, int borderSize) {
        // The copy reuses the source's pixel config so that both bitmaps share a format.
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        String border = sharedPreference.getValue(context, "Border");
        canvas.drawColor(Color.parseColor(border));
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    @Override
    public int getItemCount() {
        return rosterList.size();
    }

    /**
     * The list becomes both the shown and the full list. Later filters start from it, and
     * notifyDataSetChanged redraws every row.
     */
    public void setRosterData(ArrayList<Roster> list) {
        rosterList = list;
        fullRosterList = rosterList;
        notifyDataSetChanged();
    }

    /**
     * "All" in any letter case restores the full list. Any other value keeps only the entries
     * whose class name matches it ignoring case, so "sr" keeps "Sr" entries, and a class with no
     * matches gives an empty list. The result is then ordered by sortValue.
     */
    public void filterList(String filterClass, String sortValue) {
        ArrayList<Roster> rosterFilterList = new ArrayList<>();
        if (filterClass.equalsIgnoreCase("All")) {
            rosterList = fullRosterList;
        } else {
            for (int i = 0; i < fullRosterList.size(); i++) {
                if (fullRosterList.get(i).getClassName().equalsIgnoreCase(filterClass)) {
                    rosterFilterList.add(fullRosterList.get(i));
                }
            }
            rosterList = rosterFilterList;
        }
        notifyDataSetChanged();
        sortList(sortValue);
    }

    /**
     * Sorts rosterList in place. When it is the full list, that order persists into later "All"
     * filters.
     */
    public void sortList(String sortValue) {
        Collections.sort(rosterList, new RosterComparator(sortValue));
        notifyDataSetChanged();
    }
    /**
     * Comparator class to sort the data according to the selected Sort value in the Team Roster
     * list as Number, Position, First Name, Last Name.
     */
    private class RosterComparator implements Comparator<Roster> {

        /**
         * An unrecognised sort value leaves both keys as "NA", so compare returns 0.
         * Collections.sort is stable, so the current order is kept.
         */
        private String mSortValue;

        RosterComparator(String sortValue) {
            this.mSortValue = sortValue;
        }

        @Override
        public int compare(Roster item1, Roster item2) {
            String first = "NA", second = "NA";
            if (mSortValue.equalsIgnoreCase("Number")) {
                first = item1.getNumber();
                second = item2.getNumber();
            } else if (mSortValue.equalsIgnoreCase("Position")) {
                first = item1.getPos();
                second = item2.getPos();
            } else if (mSortValue.equalsIgnoreCase("First Name")) {
                first = item1.getFname();
                second = item2.getFname();
            } else if (mSortValue.equalsIgnoreCase("Last Name")) {
                first = item1.getLname();
                second = item2.getLname();
            }

            // Missing numbers ("NA", "&nbsp;", empty or a single space) rank as 999, and "RS"
            // ranks as 9999, after them. Numbers 5, "NA", "RS" therefore sort as 5, NA, RS. A real
            // number of 999 ties with a missing one.
            if (mSortValue.equalsIgnoreCase("Number")) {
                Integer m1, m2;
                if (first.equalsIgnoreCase("NA") || first.equalsIgnoreCase("&nbsp;") || TextUtils.isEmpty(first) || first.equalsIgnoreCase(" ")) {
                    m1 = 999;
                } else {
                    if (first.equalsIgnoreCase("RS")) {
                        m1 = 9999;
                    } else {
                        // A real number ranks by getNumber_int rather than by the string checked
                        // above.
                        m1 = Integer.valueOf(item1.getNumber_int());
                    }
                }

                if (second.equalsIgnoreCase("NA") || second.equalsIgnoreCase("&nbsp;") || TextUtils.isEmpty(second) || second.equalsIgnoreCase(" ")) {
                    m2 = 999;
                } else {
                    if (second.equalsIgnoreCase("RS")) {
                        m2 = 9999;
                    } else {
                        m2 = Integer.valueOf(item2.getNumber_int());
                    }
                }
                // Integer comparison orders ascending by value, so 7 comes before 12. A string
                // comparison would put "12" first.
                return m1.compareTo(m2);
            } else {
                //returns 0 if both strings are the same, otherwise a negative or positive value.
                return first.compareToIgnoreCase(second);
            }
        }
    }
}
