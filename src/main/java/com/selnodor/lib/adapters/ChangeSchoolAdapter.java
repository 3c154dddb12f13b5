/*
 * Shows a list of School entries in a RecyclerView, one row per school holding its site name. Row
 * styling depends on isHsApp(). When it is true and a "TableCellSelection" colour is stored, each
 * row is wrapped in a MaterialRippleLayout once, at creation. When it is false, every bind sets
 * the ripple_custom drawable as the row background.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.beans.School;
import com.balysv.materialripple.MaterialRippleLayout;
import com.selnodor.lib.extras.SharedPreference;
import com.selnodor.lib.lib.SidhelpApplication;

import java.util.ArrayList;

public class ChangeSchoolAdapter extends RecyclerView.Adapter<ChangeSchoolAdapter.ItemViewHolder> {
    /**
     * Held by reference, not copied. Every count and bind reads the caller's list, so changes to
     * it show only after a RecyclerView notify call.
     */
    private ArrayList<School> schoolsList;
    private LayoutInflater layoutInflater;
    private Context context;
    private SharedPreference sharedPreference;

    public ChangeSchoolAdapter(Context context, ArrayList<School> schoolList) {
        this.context = context;
        this.schoolsList = schoolList;
        layoutInflater = LayoutInflater.from(context);
        sharedPreference = new SharedPreference();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches the holder's view itself.
        View view = layoutInflater.inflate(R.layout.activity_schoolname, parent, false);

        ItemViewHolder holder;
        // The ripple colour comes from the "TableCellSelection" preference; an empty one leaves the
        // row plain. Any other value must be a string Color.parseColor accepts, or creating the
        // holder throws.
        String color = sharedPreference.getValue(context, "TableCellSelection");
        if (((SidhelpApplication) context.getApplicationContext()).isHsApp() && !TextUtils.isEmpty(color)) {
            // The holder's itemView becomes the MaterialRippleLayout wrapper. ItemViewHolder's
            // findViewById calls still reach the row's children because they search descendants.
            holder = new ItemViewHolder(MaterialRippleLayout.on(view)
                    .rippleOverlay(true)
                    .rippleAlpha(0.2f)
                    .rippleColor(Color.parseColor(color))
                    .rippleHover(true)
                    .create());
        } else
            holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        School schoolData = schoolsList.get(position);
        // A site name of "NA" (in any case) leaves the row's text empty.
        if (!schoolData.getSiteName().equalsIgnoreCase("NA"))
            holder.tvItem.setText(schoolData.getSiteName());
        else
            holder.tvItem.setText("");

        // When isHsApp() is false the background is reapplied on every bind. Below API 16
        // setBackground does not exist, so the row keeps its layout's own background there.
        if (!((SidhelpApplication) context.getApplicationContext()).isHsApp()) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ripple_custom);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.schoolRowLayout.setBackground(drawable);
            }
        }
    }

    @Override
    public int getItemCount() {
        return schoolsList.size();

    }

    /**
     * Looks up the name text and row layout once per holder, so later binds skip findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvItem;
        private RelativeLayout schoolRowLayout;

        ItemViewHolder (View view) {
            super(view);
            tvItem = (TextView) view.findViewById(R.id.schoolname);
            schoolRowLayout = (RelativeLayout) view.findViewById(R.id.school_row_layout);
        }
    }
}
