/*
 * Robolectric tests of the headlines screen under the HS build. Two tests serve pages of headline
 * JSON through Site and check how HeadlinesFragment keeps loading pages and shows shared pictures.
 * The third drives HeadlinesLazyLoadAdapter directly to check its loading row, its load-more
 * callback and its no-image fallback.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selnodor.lib.adapters.HeadlinesLazyLoadAdapter;
import com.selnodor.lib.beans.Headlines;
import com.selnodor.lib.fragments.HeadlinesFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The HsApp application makes isHsApp true, so the fragment takes the HS build's paths and
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HsApp.class)
public class HeadlinesFragmentTest {

    /**
     * Joins the objects with commas, leaving the comma out right after '['. For example,
     * page("NA", "One", "Two") gives {"headlines":[{..."One"...},{..."Two"...}]}, and page("NA")
     * gives {"headlines":[]}.
     */
    private static String page(String picUrl, String... titles) {
        StringBuilder json = new StringBuilder("{\"headlines\":[");
        for (String title : titles)
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"title\":\"").append(title)
                    .append("\",\"category\":\"Football\",\"time\":\"Sep 5\",\"picUrl\":\"").append(picUrl).append("\"}");
        return json.append("]}").toString();
    }

    @Test
    public void loadsPageAfterPageUntilAnEmptyOne() throws Exception {
        try (Site site = new Site().hsSettings()) {
            // The three pages hold 3, 2 and 0 rows; the empty third page is what should stop
            // further loading.
            site.put("api/sports/7/headlines_1.json", page("NA", "One", "Two", "Three"))
                    .put("api/sports/7/headlines_2.json", page("NA", "Four", "Five"))
                    .put("api/sports/7/headlines_3.json", page("NA"));
            RecyclerView list = (RecyclerView) Site.launch(HeadlinesFragment.class.getName(), "sportId", "7").get().findViewById(R.id.headlines_list);
            // Waits until all three pages have been requested and five rows are in the adapter.
            assertTrue(Site.waitFor(() -> site.requests.size() == 3 && list.getAdapter().getItemCount() == 5));
            // The sleep and the empty wait give any extra request or row time to arrive, so the
            // counts below show that loading really stopped.
            Thread.sleep(500);
            Site.waitFor(() -> true);
            assertTrue(Site.texts(list).containsAll(Arrays.asList("One", "Three", "Four", "Five")));
            assertEquals(5, list.getAdapter().getItemCount());
            assertEquals(3, site.requests.size());
        }
    }

    @Test
    public void rowsSharingAPictureEachShowIt() throws Exception {
        try (Site site = new Site().hsSettings()) {
            // Real PNG bytes, served by the test site under the name wide.png.
            site.files.put("wide.png", Files.readAllBytes(Paths.get("src/main/res/drawable/divider_sample.png")));
            // All three rows point at the same picture URL; each of the three visible rows must
            // end up with a drawable.
            site.put("api/sports/7/headlines_1.json", page(site.url() + "wide.png", "One", "Two", "Three"))
                    .put("api/sports/7/headlines_2.json", page("NA"));
            RecyclerView list = (RecyclerView) Site.launch(HeadlinesFragment.class.getName(), "sportId", "7").get().findViewById(R.id.headlines_list);
            assertTrue(Site.waitFor(() -> IntStream.range(0, list.getChildCount()).filter(i -> list.getChildAt(i).findViewById(R.id.imgArticle) != null
                    && ((ImageView) list.getChildAt(i).findViewById(R.id.imgArticle)).getDrawable() != null).count() == 3));
        }
    }

    @Test
    public void adapterShowsLoadingRowsAsksOnceAndShowsNoImage() {
        Headlines row = new Headlines(), loading = new Headlines();
        row.setType("headlines");
        row.setPicUrl("NA");
        loading.setType("load");
        ArrayList<Headlines> data = new ArrayList<>(Arrays.asList(row, loading));
        HeadlinesLazyLoadAdapter adapter = new HeadlinesLazyLoadAdapter(RuntimeEnvironment.getApplication(), data, "lazyloadheadline");
        // A one-element array, so the lambda can count the calls.
        int[] asked = {0};
        adapter.setLoadMoreListener(() -> asked[0]++);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Row 1 has the type "load", so its view type must build a ProgressBar.
        RecyclerView.ViewHolder loadHolder = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        assertTrue(loadHolder.itemView instanceof ProgressBar);
        // Binding the loading row twice asks for more only once; notifyDataChanged rearms it, so
        // the next bind asks again.
        adapter.bindViewHolder(loadHolder, 1);
        adapter.bindViewHolder(loadHolder, 1);
        assertEquals(1, asked[0]);
        adapter.notifyDataChanged();
        adapter.bindViewHolder(loadHolder, 1);
        assertEquals(2, asked[0]);

        RecyclerView.ViewHolder rowHolder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(rowHolder, 0);
        // A row whose picUrl is "NA" gets the noimage background.
        assertEquals(R.drawable.noimage, shadowOf(rowHolder.itemView.findViewById(R.id.imgArticle).getBackground()).getCreatedFromResId());
    }
}
