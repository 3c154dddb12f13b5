/*
 * Renders one video page from its arguments Bundle alone, reading the keys crop, photoURL, title,
 * uploder, description and videoID. onViewCreated fills the thumbnail, the title and the optional
 * description, then makes the whole page a tap target that hands the watch URL to whichever app
 * handles ACTION_VIEW.
 */
package com.selnodor.lib.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnodor.lib.R;

/**
 * One video page, built only from its arguments: thumbnail (cropped when "crop"), title, the
 * description when "uploder", and a tap that opens the video.
 */
public class VideosRotatorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos_rotator, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Declared final so the click listener can read videoID at tap time. Bundle.getBoolean
        // gives false for a missing key, so absent flags mean fit-center scaling and no
        // description.
        final Bundle args = getArguments();
        ImageView imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
        imgVideo.setScaleType(args.getBoolean("crop") ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // ImageLoader fetches the URL in the background and sets the image on imgVideo once it
        // arrives.
        ImageLoader.getInstance().displayImage(args.getString("photoURL"), imgVideo);
        txtTitle.setText(args.getString("title"));
        if (args.getBoolean("uploder"))
            txtDescription.setText(args.getString("description"));
        else
            txtDescription.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // youtube_watch_url is a format string filled with this page's videoID.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.youtube_watch_url, args.getString("videoID")))));
            }
        });
    }
}
