/*
 * Feeds a ViewPager one FacilityRotatorFragment per image URL, hosted in a
 * FacilityArticleFragment's child fragment manager. Each page gets its image string, the shared
 * Facilities parcelable and its own position through an arguments Bundle. setData and
 * getItemPosition returning POSITION_NONE together make the pager drop and recreate every page
 * when the data is swapped.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selnodor.lib.beans.Facilities;
import com.selnodor.lib.fragments.FacilityArticleFragment;
import com.selnodor.lib.fragments.FacilityRotatorFragment;

import java.util.ArrayList;

public class FacilityRotatorAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> images;
    private Context context;
    private Facilities facilities;

    public FacilityRotatorAdapter(FacilityArticleFragment facilityArticleFragment, Context context, ArrayList<String> images, Facilities facilities) {
        // The child fragment manager ties page fragments to the hosting fragment's lifecycle
        // rather than the activity's.
        super(facilityArticleFragment.getChildFragmentManager());
        this.context = context;
        this.images = images;
        this.facilities = facilities;
    }

    @Override
    public Fragment getItem(int position) {
        // The keys "image", "data" and "position" are the only inputs this adapter passes to a
        // page. Bundle arguments are kept when the fragment is recreated.
        Bundle args = new Bundle();
        args.putString("image", images.get(position));
        args.putParcelable("data",facilities);
        args.putInt("position",position);
        return Fragment.instantiate(context, FacilityRotatorFragment.class.getName(), args);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Replaces both references; the pager re-reads getCount() and rebuilds its pages.
     */
    public void setData (ArrayList<String> images, Facilities facilities) {
        this.images = images;
        this.facilities = facilities;
        notifyDataSetChanged();
    }

    /**
     * Every page is rebuilt after setData, so none keeps the old data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
