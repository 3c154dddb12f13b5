/*
 * Shows a team's roster from the site in a list, with one spinner that filters by class and one
 * that picks the sort order. onCreate reads the sportId argument. onViewCreated wires the list and
 * the sort choices and, when a network is available, sends one GET whose answer Parse turns into
 * Roster beans. That answer fills the adapter and the class spinner, and only then are both
 * spinners hooked to onItemSelected, which hands each new choice to the adapter.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnodor.lib.R;
import com.selnodor.lib.adapters.RosterAdapter;
import com.selnodor.lib.beans.Roster;
import com.selnodor.lib.extras.Utills;
import com.selnodor.lib.network.Parse;
import com.selnodor.lib.network.VolleySingleton;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONObject;

/**
 * The team's roster, with a class filter ("All" and each class present) and a sort choice.
 */
public class RosterFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Built in onViewCreated with an empty list and filled from the response; onItemSelected
     * drives its filtering and sorting afterwards.
     */
    private RosterAdapter rosterAdapter;
    private Spinner classSpinner, sortSpinner;
    private TextView noResTxt;
    private String sportId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle holding "sportId"; the value goes
        // into the roster API path.
        sportId = getArguments().getString("sportId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roster, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        classSpinner = (Spinner) view.findViewById(R.id.class_spinner);
        sortSpinner = (Spinner) view.findViewById(R.id.sort_spinner);
        noResTxt = (TextView) view.findViewById(R.id.no_res_txt);
        RecyclerView rosterListView = (RecyclerView) view.findViewById(R.id.roster_list);
        rosterListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rosterAdapter = new RosterAdapter(getActivity(), new ArrayList<Roster>());
        rosterListView.setAdapter(rosterAdapter);
        // The sort choices come from the RosterSortValues array, and the selected entry's text is
        // what sortList and filterList receive.
        sortSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.RosterSortValues)));
        // Offline, no request is made: the no-result text and a snackbar show, and neither spinner
        // ever gets a listener.
        if (Utills.getInstance().isNetworkAvailable(getActivity()))
            makeRosterJsonData();
        else {
            noResTxt.setVisibility(View.VISIBLE);
            Utills.getInstance().showSnackBar(view, getString(R.string.error_network_connection));
        }
    }

    private void makeRosterJsonData() {
        // The site's base URL plus the api_team_roster format, filled with the api string and the
        // sportId.
        String url = Utills.getInstance().getSiteUrl(getActivity())
                + getString(R.string.api_team_roster, getString(R.string.api), sportId);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<Roster> rosterList = Parse.getInstance().parseRosterJson(response);
                // Parse returns an empty list when the "roster" array is missing too, so that case
                // also ends here: the no-result text shows and the spinners stay without
                // listeners.
                if (rosterList.isEmpty()) {
                    noResTxt.setVisibility(View.VISIBLE);
                    return;
                }
                rosterAdapter.setRosterData(rosterList);
                // The LinkedHashSet drops repeats but keeps first-seen order after "All". For
                // example, classes Senior, Junior, Junior, Junior give All, Senior, Junior, so
                // position 2 is Junior.
                LinkedHashSet<String> classes = new LinkedHashSet<>();
                classes.add("All");
                for (Roster roster : rosterList)
                    classes.add(roster.getClassName());
                classSpinner.setAdapter(new ArrayAdapter<>(classSpinner.getContext(),
                        android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(classes)));
                // The listeners are attached only once classSpinner has an adapter, so
                // onItemSelected never reads the selection of a spinner with no items.
                classSpinner.setOnItemSelectedListener(RosterFragment.this);
                sortSpinner.setOnItemSelectedListener(RosterFragment.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure just shows the no-result text; the list stays empty.
                noResTxt.setVisibility(View.VISIBLE);
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A class change refilters with the current sort choice, so the order is kept; a sort
        // change only reorders what is already shown.
        if (parent == classSpinner)
            rosterAdapter.filterList(classSpinner.getSelectedItem().toString(), sortSpinner.getSelectedItem().toString());
        else
            rosterAdapter.sortList(sortSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
