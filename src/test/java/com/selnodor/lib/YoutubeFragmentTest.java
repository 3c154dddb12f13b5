/*
 * Robolectric tests of the video pager fragment, launched through LinkActivity. The first test
 * puts a three-video JSON body at api/videos.json. It then checks that the pager shows titles and
 * descriptions, and that a click on a page starts a view intent for that video. It also checks
 * that new adapter data replaces the old pages. The second test closes the site before launch and
 * expects the no-results text to appear.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.adapters.VideosRotatorAdapter;
import com.selnodor.lib.beans.Youtube;
import com.selnodor.lib.fragments.YoutubeFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HsApp.class)
public class YoutubeFragmentTest {

    @Test
    public void pagesThroughTheVideosAndOpensOne() throws Exception {
        // try-with-resources closes the site once the test ends.
        try (Site site = new Site().hsSettings()) {
            site.put("api/videos.json", "{\"videos\":[{\"title\":\"Opener\",\"description\":\"21-14\",\"videoId\":\"v1\"},"
                    + "{\"title\":\"Senior night\",\"videoId\":\"v2\"},{\"title\":\"Band\",\"videoId\":\"v3\"}]}");
            LinkActivity activity = Site.launch(YoutubeFragment.class.getName()).get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.videos_pager);
            // The fragment fills the pager after launch, so the test waits for the first title
            // before counting pages.
            assertTrue(Site.waitFor(() -> Site.texts(pager).contains("Opener")));
            assertEquals(3, pager.getAdapter().getCount());
            assertTrue(Site.texts(pager).contains("21-14"));

            // Child 0 is the "Opener" page, whose videoId v1 becomes the watch URL below.
            pager.getChildAt(0).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://www.youtube.com/watch?v=v1", intent.getDataString());

            Youtube replay = new Youtube();
            replay.setTitle("Replay");
            ((VideosRotatorAdapter) pager.getAdapter()).setData(new ArrayList<>(Arrays.asList(replay)));
            assertEquals(1, pager.getAdapter().getCount());
            // The text check waits because the pager may still show the old page right after
            // setData.
            assertTrue(Site.waitFor(() -> Site.texts(pager).contains("Replay") && !Site.texts(pager).contains("Opener")));
        }
    }

    @Test
    public void siteDownShowsNoResults() throws Exception {
        Site site = new Site().hsSettings();
        // Closing the site before launch makes the fragment load nothing, which should leave
        // no_res_txt visible.
        site.close();
        View noRes = Site.launch(YoutubeFragment.class.getName()).get().findViewById(R.id.no_res_txt);
        assertTrue(Site.waitFor(() -> noRes.getVisibility() == View.VISIBLE));
    }
}
