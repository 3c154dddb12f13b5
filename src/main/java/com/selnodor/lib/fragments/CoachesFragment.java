/*
 * Loads one team's coaches from the school's site and lists them. onCreate takes the sport's id
 * and name from the arguments. onViewCreated builds an empty sectioned list, checks the connection
 * and sends a single GET request. The response callback either shows the no-results text or adds
 * one StaffSections section titled with the sport name. The progress bar and the no-results text
 * are the only state, and they are changed from the two callbacks.
 */
package com.selnodor.lib.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selnodor.lib.beans.Staff;
import com.selnodor.lib.extras.StaffSections;
import com.selnodor.lib.extras.Utills;
import com.selnodor.lib.network.Parse;
import com.selnodor.lib.network.VolleySingleton;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The team's coaches, in one section titled with the sport. The site answers in the staff shape.
 */
public class CoachesFragment extends Fragment {
    private String sportId, sportName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the keys ViewPagerAdapter.addFrag puts into the arguments. Without an
        // arguments bundle, these calls throw.
        sportId = getArguments().getString("sportId");
        sportName = getArguments().getString("sportName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progBar);
        final TextView noResTxt = (TextView) view.findViewById(R.id.no_res_txt);
        RecyclerView coachesListView = (RecyclerView) view.findViewById(R.id.staff_list);
        coachesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached while still empty, and the response callback adds its only
        // section later.
        final SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
        coachesListView.setAdapter(sectionAdapter);
        // With no connection, no request is sent and the progress bar never appears.
        if (!Utills.getInstance().isNetworkAvailable(getActivity())) {
            noResTxt.setVisibility(View.VISIBLE);
            Utills.getInstance().showSnackBar(view, getString(R.string.error_network_connection));
            return;
        }
        pb.setVisibility(View.VISIBLE);
        // The URL is the site base followed by the api_team_coaches format, filled with the api
        // string and sportId. In the HS app, getSiteUrl takes the base from stored preferences.
        String url = Utills.getInstance().getSiteUrl(getActivity())
                + getString(R.string.api_team_coaches, getString(R.string.api), sportId);
        // Volley calls these listeners on the main thread by default, which is why they can change
        // views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pb.setVisibility(View.GONE);
                // The coaches reply goes through the staff parser, and an empty result is treated
                // as having no coaches.
                ArrayList<Staff> coachesList = Parse.getInstance().parseStaffJson(response);
                if (coachesList.isEmpty())
                    noResTxt.setVisibility(View.VISIBLE);
                else {
                    sectionAdapter.addSection(new StaffSections(getActivity(), sportName, coachesList));
                    // notifyDataSetChanged is needed because the section was added after the
                    // adapter was attached.
                    sectionAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            // Every failure ends the same way: the spinner is hidden and the no-results text is
            // shown, while the error details are not used.
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                noResTxt.setVisibility(View.VISIBLE);
            }
        });
        // The request joins the shared Volley queue, and the listeners above run when it
        // completes.
        VolleySingleton.getInstance().addToRequestQueue(request);
    }
}
