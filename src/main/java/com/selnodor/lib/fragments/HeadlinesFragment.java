/*
 * Builds an endlessly paged list of a team's headlines. headlinesList is shared with
 * HeadlinesLazyLoadAdapter, and every change to it is followed by a notify call. page records the
 * last page that came back. onLoadMore appends a placeholder row of type "load" and requests the
 * next page. When any response or error arrives, showPage removes the placeholder, appends the new
 * rows and ends paging on an empty result.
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnodor.lib.R;
import com.selnodor.lib.adapters.HeadlinesLazyLoadAdapter;
import com.selnodor.lib.beans.Headlines;
import com.selnodor.lib.extras.Utills;
import com.selnodor.lib.network.Parse;
import com.selnodor.lib.network.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The team's headlines, a page at a time: reaching the last row asks for the next page, with a
 * loading row shown until it comes. An empty page (or a failed one) ends the paging.
 */
public class HeadlinesFragment extends Fragment {
    /**
     * This is the same list instance the adapter reads, so it must only change on the main thread
     * and be followed by a notify.
     */
    private ArrayList<Headlines> headlinesList;
    private HeadlinesLazyLoadAdapter headlinesAdapter;
    private RecyclerView headlinesListView;
    private TextView noResTxt;
    private String sportId;
    /**
     * Holds the number of the last page that arrived and stays 0 until the first response.
     * onLoadMore asks for page + 1.
     */
    private int page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportId = getArguments().getString("sportId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_headlines, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headlinesListView = (RecyclerView) view.findViewById(R.id.headlines_list);
        noResTxt = (TextView) view.findViewById(R.id.no_res_txt);
        headlinesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A page shown again (the pager re-creates its view) starts from page 1.
        headlinesList = new ArrayList<>();
        headlinesAdapter = new HeadlinesLazyLoadAdapter(getActivity(), headlinesList, getString(R.string.headlinesViewStyle));
        headlinesAdapter.setLoadMoreListener(new HeadlinesLazyLoadAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Called while a row is bound, so the loading row is added once that is done.
                headlinesListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The placeholder is an otherwise empty Headlines marked "load"; showPage
                        // treats any last row that is not "headlines" as this placeholder.
                        Headlines loading = new Headlines();
                        loading.setType("load");
                        headlinesList.add(loading);
                        // Only the appended row at the new last index is announced to the adapter.
                        headlinesAdapter.notifyItemInserted(headlinesList.size() - 1);
                    }
                });
                // This requests the page after the last one received; for example, after page 3
                // has arrived it asks for page 4.
                loadHeadlines(page + 1);
            }
        });
        headlinesListView.setAdapter(headlinesAdapter);
        if (Utills.getInstance().isNetworkAvailable(getActivity()))
            loadHeadlines(1);
        else {
            noResTxt.setVisibility(View.VISIBLE);
            Utills.getInstance().showSnackBar(view, getString(R.string.error_network_connection));
        }
    }

    /**
     * The URL is the site base plus the api_team_headlines format, filled with the api string,
     * sportId and the page number.
     */
    private void loadHeadlines(final int pageNo) {
        String url = Utills.getInstance().getSiteUrl(getActivity())
                + getString(R.string.api_team_headlines, getString(R.string.api), sportId, pageNo);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // page moves forward only on success, so an error leaves it unchanged.
                page = pageNo;
                showPage(Parse.getInstance().parseHeadlinesJson(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is handled as an empty page, which removes the placeholder and ends
                // paging.
                showPage(new ArrayList<Headlines>());
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);
    }

    private void showPage(ArrayList<Headlines> pageList) {
        // Example: with 10 headlines and the placeholder row, last is 10. That row's type is
        // "load", so it is removed and 10 rows remain.
        int last = headlinesList.size() - 1;
        // Every row in the list must have a non-null type, because equals is called on the last
        // one.
        if (last >= 0 && !headlinesList.get(last).getType().equals("headlines"))
            headlinesList.remove(last);
        // An empty page, including one from a failure, sets the adapter's more-data flag to false.
        if (pageList.isEmpty())
            headlinesAdapter.setMoreDataAvailable(false);
        headlinesList.addAll(pageList);
        // The no-results text appears only when nothing has loaded at all; an empty later page
        // leaves the earlier rows on screen.
        noResTxt.setVisibility(headlinesList.isEmpty() ? View.VISIBLE : View.GONE);
        // One notification after both the removal and the additions covers the whole change.
        headlinesAdapter.notifyDataChanged();
    }
}
