/*
 * Launches TeamPagerFragment for sport 7, "Football", with HS settings pointing at a Site. The
 * test checks the five tab titles and the action bar title and subtitle, that selecting a tab
 * records its title in the tracker, that the Coaches page loads from "api/sports/7/coaches.json",
 * that the Schedule page's WebView loads the site's schedule page for the sport, and that Home
 * finishes the activity.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;

import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.fragments.ScheduleFragment;
import com.selnodor.lib.fragments.TeamPagerFragment;
import com.selnodor.lib.lib.SidhelpApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HsApp.class)
public class TeamPagerFragmentTest {

    @Test
    public void showsTheTeamTabsAndRecordsTheSelectedPage() throws Exception {
        try (Site site = new Site().hsSettings()) {
            // The coaches path carries the same sport id, 7, that is passed to the fragment.
            site.put("api/sports/7/coaches.json", "{\"staff\":[{\"name\":\"Bo Kim\",\"title\":\"Head Coach\",\"sport\":\"Football\"}]}");
            LinkActivity activity = Site.launch(TeamPagerFragment.class.getName(), "sportId", "7", "sportName", "Football").get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++)
                titles.add(tabs.getTabAt(i).getText().toString());
            assertEquals(Arrays.asList("News", "Schedule", "Roster", "Coaches", "Links"), titles);
            ActionBar actionBar = activity.getSupportActionBar();
            assertEquals("Football", actionBar.getTitle());
            // The subtitle comes from the "UniversityName" preference written by hsSettings.
            assertEquals("Central High", actionBar.getSubtitle());

            tabs.getTabAt(3).select();
            // Selecting tab 3 stores its title, "Coaches", under the tracker's "&cd" field.
            assertEquals("Coaches", SidhelpApplication.getTracker().get("&cd"));
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            assertTrue(Site.waitFor(() -> Site.texts(pager).containsAll(Arrays.asList("Football", "Bo Kim", "Head Coach"))));

            tabs.getTabAt(1).select();
            // A condition that is always true runs the main looper for a single 20 ms round,
            // enough to create the Schedule page.
            Site.waitFor(() -> true);
            WebView schedule = null;
            // The pages are child fragments of the fragment in R.id.container. The Schedule page's
            // root view is the WebView whose last URL is checked below.
            for (Fragment page : activity.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments())
                if (page.getClass() == ScheduleFragment.class)
                    schedule = (WebView) page.getView();
            // For sport 7 the expected URL is the site base followed by "sports/7/schedule.html".
            assertEquals(site.url() + "sports/7/schedule.html", shadowOf(schedule).getLastLoadedUrl());

            // Home in the action bar finishes the activity instead of navigating within the pager.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }
}
