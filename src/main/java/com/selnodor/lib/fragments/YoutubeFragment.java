/*
 * Loads the site's video list and shows it in a ViewPager, one page per video. onViewCreated
 * builds the pager with an empty VideosRotatorAdapter, checks the network, then sends one GET. The
 * response listener parses the answer with Parse and hands the list to the adapter. Meanwhile the
 * progress bar and the no-result text report loading, an empty answer and failure.
 */
package com.selnodor.lib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnodor.lib.R;
import com.selnodor.lib.adapters.VideosRotatorAdapter;
import com.selnodor.lib.beans.Youtube;
import com.selnodor.lib.extras.Utills;
import com.selnodor.lib.network.Parse;
import com.selnodor.lib.network.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The site's videos, one page each.
 */
public class YoutubeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_youtube, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views and the adapter are final so the Volley listeners, which run after
        // onViewCreated has returned, can still reach them.
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progBar);
        final TextView noResTxt = (TextView) view.findViewById(R.id.no_res_txt);
        ViewPager videosPager = (ViewPager) view.findViewById(R.id.videos_pager);
        // The crop and uploder flags come from bool resources and go to the adapter together with
        // an empty list, so the pager has an adapter before any data arrives.
        final VideosRotatorAdapter videosAdapter = new VideosRotatorAdapter(this, getActivity(), new ArrayList<Youtube>(),
                getResources().getBoolean(R.bool.videosCrop), getResources().getBoolean(R.bool.videosUploder));
        videosPager.setAdapter(videosAdapter);
        // Offline, the method returns before the progress bar is shown, so it never spins without
        // a request.
        if (!Utills.getInstance().isNetworkAvailable(getActivity())) {
            noResTxt.setVisibility(View.VISIBLE);
            Utills.getInstance().showSnackBar(view, getString(R.string.error_network_connection));
            return;
        }
        // The bar stays visible only while the request is in flight; both the success and the
        // error listener hide it.
        pb.setVisibility(View.VISIBLE);
        String url = Utills.getInstance().getSiteUrl(getActivity()) + getString(R.string.api_videos, getString(R.string.api));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pb.setVisibility(View.GONE);
                ArrayList<Youtube> youtubeList = Parse.getInstance().parseYoutubeJson(response);
                // An empty list also covers a missing "videos" array, since Parse returns an empty
                // list in that case.
                if (youtubeList.isEmpty())
                    noResTxt.setVisibility(View.VISIBLE);
                else
                    videosAdapter.setData(youtubeList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                noResTxt.setVisibility(View.VISIBLE);
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);
    }
}
