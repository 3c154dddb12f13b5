/*
 * Shows a sectioned list of staff members. onViewCreated styles the page and list, then does one
 * of two things: it fetches staff JSON with a Volley GET built by getStaffUrl, or, when the
 * fragment is recreated, it rebuilds the list saved in onSaveInstanceState. The network callbacks
 * hide the progress bar. They then either pass the parsed Staff items to staffSectionData or show
 * the no-results text. staffSectionData splits staff into sport and type groups and adds one
 * StaffSections per group to the shared sectionAdapter. When opened with the isFromActivity
 * argument, the fragment sets up the action bar, and its home button finishes the host activity
 * with a slide transition.
 */
package com.selnodor.lib.fragments;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.selnodor.lib.R;
import com.selnodor.lib.beans.Staff;
import com.selnodor.lib.extras.InsetDivider;
import com.selnodor.lib.extras.Logger;
import com.selnodor.lib.extras.SharedPreference;
import com.selnodor.lib.extras.StaffSections;
import com.selnodor.lib.extras.Utills;
import com.selnodor.lib.lib.SidhelpApplication;
import com.selnodor.lib.network.Parse;
import com.selnodor.lib.network.VolleySingleton;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StaffFragment extends Fragment {
    private static final String LOG_TAG = "Staff Fragment";
    private static final String STATE_STAFF = "state_staff";
    /**
     * Written from the "position" argument in onCreate; because it is static, every instance
     * shares the last value written.
     */
    public static int mPos;
    private ProgressBar pb;
    private RecyclerView staffListView;
    /**
     * Input to staffSectionData and also the list saved for restore, so a recreated fragment
     * rebuilds the same sections from it.
     */
    private ArrayList<Staff> staffList = new ArrayList<>();
    private SectionedRecyclerViewAdapter sectionAdapter;
    private TextView staffNoResTxt;
    private SharedPreference sharedPreference;
    /**
     * Set from the isFromActivity argument; only when true does onViewCreated set the blank title,
     * logo and up button.
     */
    private boolean isFromLink = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment must be created with a Bundle; missing
        // keys read as 0 and false.
        mPos = getArguments().getInt("position");
        isFromLink = getArguments().getBoolean("isFromActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.staff_page);
        pb = (ProgressBar) view.findViewById(R.id.progBar);
        staffNoResTxt = (TextView) view.findViewById(R.id.no_res_txt);
        staffListView = (RecyclerView) view.findViewById(R.id.staff_list);
        sharedPreference = new SharedPreference();
        // HS apps take their background from a stored color string and keep the layout default
        // when it is empty; other apps always use the bg_img drawable.
        if (((SidhelpApplication) getActivity().getApplicationContext()).isHsApp()) {
            String backgroundColor = sharedPreference.getValue(getActivity(), "Background");
            if (!TextUtils.isEmpty(backgroundColor))
                mainLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        } else
            mainLayout.setBackgroundResource(R.drawable.bg_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        staffListView.setHasFixedSize(true);
        staffListView.setLayoutManager(linearLayoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
        // An empty stored TableCellSelection gets the plain divider. A non-empty value must be a
        // color string that Color.parseColor accepts.
        String dividerColor = sharedPreference.getValue(getActivity(), "TableCellSelection");
        // Both conditions are needed: a non-HS app always gets the drawable divider, even when a
        // color is stored.
        if (((SidhelpApplication) getActivity().getApplicationContext()).isHsApp() && !TextUtils.isEmpty(dividerColor)) {
            RecyclerView.ItemDecoration divider = new InsetDivider.Builder(getActivity())
                    .orientation(LinearLayoutManager.VERTICAL)
                    .dividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_size))
                    .color(Color.parseColor(dividerColor))
                    .insets(getResources().getDimensionPixelSize(R.dimen.divider_size), 0)
                    .overlay(true)
                    .build();
            staffListView.addItemDecoration(divider);
        } else staffListView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        // The adapter is attached empty; sections are added later by staffSectionData, either from
        // the network callback or from saved state.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        staffListView.setAdapter(sectionAdapter);
        // A fresh start fetches from the network, while a recreated fragment rebuilds from the
        // saved list without a request. With no network the list stays empty, and only the
        // no-results text and a snackbar show.
        if (savedInstanceState == null) {
            if (Utills.getInstance().isNetworkAvailable(getActivity())) {
                pb.setVisibility(View.VISIBLE);
                makeStaffJsonData();
            } else {
                staffNoResTxt.setVisibility(View.VISIBLE);
                Utills.getInstance().showSnackBar(mainLayout, getResources().getString(R.string.error_network_connection));
            }
        } else {
            // Restores what onSaveInstanceState stored under STATE_STAFF, including staff added by
            // a finished request.
            staffList = savedInstanceState.getParcelableArrayList(STATE_STAFF);
            staffSectionData(staffList);
        }
        AppCompatActivity act = (AppCompatActivity) getActivity();
        // getActivity() is cast to AppCompatActivity, so the host must be one.
        if (act.getSupportActionBar() != null && isFromLink) {
            act.getSupportActionBar().setTitle(" ");
            act.getSupportActionBar().setLogo(R.drawable.ic_toolbar_drawble);
            act.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_STAFF, staffList);
    }

    /**
     * Queues one GET and returns at once; results arrive later on the callbacks, which touch pb,
     * staffNoResTxt and staffList.
     */
    private void makeStaffJsonData() {
        String linkUrl = getStaffUrl();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, linkUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pb.setVisibility(View.GONE);
                // An empty JSON object counts as no results. A non-empty response that parses to
                // nothing hides the spinner but does not show the no-results text.
                if (response != null && response.length() != 0) {
                    ArrayList<Staff> dataList = Parse.getInstance().parseStaffJson(response);
                    if (dataList != null && dataList.size() != 0) {
                        // Appended rather than replaced, so the state saved later holds the
                        // fetched items.
                        staffList.addAll(dataList);
                        staffSectionData(staffList);
                    }
                } else staffNoResTxt.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                staffNoResTxt.setVisibility(View.VISIBLE);
            }
        }) {
            // The body is null; Content-Type is the only header this request sets.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        VolleySingleton.getInstance().addToRequestQueue(request);
    }

    // Builds sections grouped by sport; staff without a sport are grouped by type and listed first.
    private void staffSectionData(ArrayList<Staff> dataList) {
        int i;
        ArrayList<Staff> sportStaffList = new ArrayList<>(), typeStaffList = new ArrayList<>();
        HashMap<String, String> sportHashMap = new HashMap<>(), typeHashMap = new HashMap<>();
        // Staff with a non-empty sport go to a sport group and their type is ignored; getSport()
        // must not return null. For example, A (sport Soccer), B (empty sport, type Admin) and C
        // (sport Soccer) give sportStaffList [A, C] and typeStaffList [B].
        for (i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getSport().length() > 0)
                sportStaffList.add(dataList.get(i));
            else
                typeStaffList.add(dataList.get(i));
        }

        // The maps only remove duplicate names, since key and value are the same string; each
        // distinct sport or type is kept once.
        for (i = 0; i < sportStaffList.size(); i++)
            sportHashMap.put(sportStaffList.get(i).getSport(), sportStaffList.get(i).getSport());
        for (i = 0; i < typeStaffList.size(); i++)
            typeHashMap.put(typeStaffList.get(i).getType(), typeStaffList.get(i).getType());
        ArrayList<String> typeHashMapList = new ArrayList<>(), sportHashMapList = new ArrayList<>();
        Set<String> typeKeys = typeHashMap.keySet();
        for (Iterator<String> typeItr = typeKeys.iterator(); typeItr.hasNext(); ) {
            String typeKey = typeItr.next();
            String typeValue = typeHashMap.get(typeKey);
            typeHashMapList.add(typeValue);
        }
        Set<String> sportKeys = sportHashMap.keySet();
        for (Iterator<String> sportItr = sportKeys.iterator(); sportItr.hasNext(); ) {
            String sportKey = sportItr.next();
            String sportValue = sportHashMap.get(sportKey);
            sportHashMapList.add(sportValue);
        }
        // Section order comes from HashMap iteration, not from input order, and the type list is
        // reversed on top of that. All type sections are added before any sport section, so the
        // example gives Admin [B], then Soccer [A, C].
        Collections.reverse(typeHashMapList);
        for (i = 0; i < typeHashMapList.size(); i++) {
            ArrayList<Staff> typeList = getTypeList(typeHashMapList.get(i), typeStaffList);
            if (typeList.size() > 0)
                sectionAdapter.addSection(new StaffSections(getActivity(), typeHashMapList.get(i), typeList));
        }
        for (i = 0; i < sportHashMapList.size(); i++) {
            ArrayList<Staff> typeList = getSportList(sportHashMapList.get(i), sportStaffList);
            if (typeList.size() > 0)
                sectionAdapter.addSection(new StaffSections(getActivity(), sportHashMapList.get(i), typeList));
        }
        // Sets the adapter again after the sections have been added.
        staffListView.setAdapter(sectionAdapter);
    }

    /**
     * Returns, in input order, the staff whose sport equals keyword exactly, with case counting.
     */
    private ArrayList<Staff> getSportList(String keyword, ArrayList<Staff> sportStaffList) {
        ArrayList<Staff> staffList = new ArrayList<>();
        for (int i = 0; i < sportStaffList.size(); i++)
            if (sportStaffList.get(i).getSport().equals(keyword))
                staffList.add(sportStaffList.get(i));
        return staffList;
    }

    /**
     * Same exact, case-sensitive match on type; every staff passed in must have a non-null type,
     * because equals is called on it.
     */
    private ArrayList<Staff> getTypeList(String keyword, ArrayList<Staff> typeStaffList) {
        ArrayList<Staff> staffList = new ArrayList<>();
        for (int i = 0; i < typeStaffList.size(); i++)
            if (typeStaffList.get(i).getType().equals(keyword))
                staffList.add(typeStaffList.get(i));
        return staffList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the whole host activity and plays a slide-out-right transition;
        // other items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears every item, including any the host added, so no menu actions show for this
        // fragment.
        menu.clear();
    }

    /**
     * Builds the endpoint from a base site URL followed by api_staff_members formatted with the
     * api string and an "a-" version. versionName 2.1 gives a-2.1; a failed lookup keeps a-0.0.0.
     * It reads sharedPreference, so it must run after onViewCreated sets it.
     */
    public String getStaffUrl() {
        String version = "a-0.0.0";
        try {
            version = "a-" + getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(LOG_TAG, "Error getting version name", e);
        }
        String api = getResources().getString(R.string.api);
        String url = "";
        // HS apps use the stored SiteURL, and an empty value leaves only the formatted path; other
        // apps use the SiteURL resource.
        if (((SidhelpApplication) getActivity().getApplicationContext()).isHsApp()) {
            String siteUrl = sharedPreference.getValue(getActivity(), "SiteURL");
            if (!TextUtils.isEmpty(siteUrl))
                url = siteUrl;
        } else url = getResources().getString(R.string.SiteURL);
        return url
                + getResources().getString(R.string.api_staff_members, api, version);
    }
}
