/*
 * Shows one image of a facility full-size, with a counter of the form "n / total". It reads three
 * arguments: the image URL, the zero-based position and the facility for the total. Universal
 * Image Loader loads the image asynchronously into the view.
 */
package com.selnodor.lib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnodor.lib.R;
import com.selnodor.lib.beans.Facilities;

/**
 * One image of a facility ("image"), with its place among the facility's images ("position" of
 * "data"). The noimage picture shows while it loads and when it fails.
 */
public class FacilityRotatorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facility_rotator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImageView imgFacility = (ImageView) view.findViewById(R.id.imgFacility);
        Facilities facilities = getArguments().getParcelable("data");
        // A missing "position" reads as 0. Because the value is zero-based, position 2 of 5 images
        // shows "3 / 5".
        int position = getArguments().getInt("position");
        ((TextView) view.findViewById(R.id.txtCounter)).setText((position + 1) + " / " + facilities.getImages().size());
        // Universal Image Loader must be initialised before displayImage is called, and these
        // display options are rebuilt for every page shown.
        ImageLoader.getInstance().displayImage(getArguments().getString("image"), imgFacility,
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.noimage).showImageOnFail(R.drawable.noimage).build());
    }
}
