/*
 * Robolectric tests of FacilityArticleFragment, each launched in a LinkActivity through
 * Site.launch with a Facilities bean under "data". One test pages through the images and then
 * swaps in new data; the other checks the placeholder image while a load hangs.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.adapters.FacilityRotatorAdapter;
import com.selnodor.lib.beans.Facilities;
import com.selnodor.lib.fragments.FacilityArticleFragment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacilityArticleFragmentTest {

    @Test
    public void pagesThroughTheFacilityImages() {
        Facilities facilities = new Facilities();
        facilities.setName("Eagle Stadium");
        facilities.setText("Home of the Eagles since 1962.");
        // These image strings are not URLs, so the test depends on no server.
        facilities.setImages(new ArrayList<>(Arrays.asList("NA1", "NA2", "NA3")));
        // Site.launch(...).get() gives the LinkActivity that hosts the fragment with the given
        // argument.
        LinkActivity activity = Site.launch(FacilityArticleFragment.class.getName(), "data", facilities).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.facility_pager);
        // The counter reads "current / total" and starts at 1 / 3.
        assertTrue(Site.texts(activity.findViewById(R.id.container)).containsAll(Arrays.asList("Eagle Stadium", "Home of the Eagles since 1962.", "1 / 3")));
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        Site.waitFor(() -> Site.texts(pager).contains("2 / 3"));
        // Each page fragment carries its image string, its zero-based position and the whole
        // Facilities bean.
        Bundle page = ((FacilityRotatorAdapter) pager.getAdapter()).getItem(1).getArguments();
        assertEquals("NA2", page.getString("image"));
        assertEquals(1, page.getInt("position"));
        assertEquals("Eagle Stadium", ((Facilities) page.getParcelable("data")).getName());

        Facilities pool = new Facilities();
        pool.setImages(new ArrayList<>(Arrays.asList("NA1")));
        ((FacilityRotatorAdapter) pager.getAdapter()).setData(pool.getImages(), pool);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(Site.waitFor(() -> Site.texts(pager).equals(Arrays.asList("1 / 1"))));
    }

    @Test
    public void aPageShowsNoimageWhileItsImageLoads() throws Exception {
        // A server that takes the connection and holds its answer back
        try (ServerSocket slow = new ServerSocket(0)) {
            Facilities facilities = new Facilities();
            facilities.setImages(new ArrayList<>(Arrays.asList("http://localhost:" + slow.getLocalPort() + "/pool.png")));
            LinkActivity activity = Site.launch(FacilityArticleFragment.class.getName(), "data", facilities).get();
            ImageView imgFacility = (ImageView) activity.findViewById(R.id.imgFacility);
            assertNotNull(imgFacility.getDrawable());
            // While the load hangs, the view must hold the noimage drawable.
            assertEquals(R.drawable.noimage, shadowOf(imgFacility.getDrawable()).getCreatedFromResId());
        }
    }
}
