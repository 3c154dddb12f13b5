/*
 * Shows one facility taken from the Parcelable "data" argument. The name and text are set once
 * into two text views. A pager is backed by FacilityRotatorAdapter, which is given this fragment,
 * the image list and the whole facility.
 */
package com.selnodor.lib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.adapters.FacilityRotatorAdapter;
import com.selnodor.lib.beans.Facilities;

/**
 * A facility (argument "data"): its images in a pager above its name and text.
 */
public class FacilityArticleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facility_article, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This requires a Facilities under "data"; without it the setText calls below throw.
        Facilities facilities = getArguments().getParcelable("data");
        ((TextView) view.findViewById(R.id.txtFacilityName)).setText(facilities.getName());
        ((TextView) view.findViewById(R.id.txtFacilityText)).setText(facilities.getText());
        ViewPager facilityPager = (ViewPager) view.findViewById(R.id.facility_pager);
        // The whole facility is passed along with its image list, since FacilityRotatorFragment
        // reads the total image count from a facility in its arguments.
        facilityPager.setAdapter(new FacilityRotatorAdapter(this, getActivity(), facilities.getImages(), facilities));
    }
}
