/*
 * Launches StaffFragment in LinkActivity under HsApp and serves it the STAFF list from a Site. The
 * tests check how entries are grouped into sections, that a recreated activity reuses the saved
 * list without a new request, that an empty answer or no network shows the no-results view, and
 * how the staff URL is built for each application class. Loading is asynchronous, so each check
 * waits on Site.waitFor until the last entry, "Di Fox", or the expected view appears.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;


import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.fragments.StaffFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HsApp.class)
public class StaffFragmentTest {
    /**
     * Four entries: one "Administration", one "Athletic Staff" with an empty sport, and two of
     * type "Coach" whose sport is "Football". The assertions expect coaches to be grouped under
     * their sport and the other entries under their type.
     */
    private static final String STAFF = "{\"staff\":["
            + "{\"name\":\"Ann Lee\",\"title\":\"Principal\",\"type\":\"Administration\",\"email\":\"ann@school.test\"},"
            + "{\"name\":\"Bo Kim\",\"title\":\"Head Coach\",\"type\":\"Coach\",\"sport\":\"Football\",\"phone\":\"555-0101\"},"
            + "{\"name\":\"Cy Ray\",\"title\":\"Trainer\",\"type\":\"Athletic Staff\",\"sport\":\"\"},"
            + "{\"name\":\"Di Fox\",\"title\":\"Assistant\",\"type\":\"Coach\",\"sport\":\"Football\"}]}";

    private static ActivityController<LinkActivity> staff() {
        return Site.launch(StaffFragment.class.getName(), "isFromActivity", true);
    }

    private static List<String> shown(ActivityController<LinkActivity> controller) {
        return Site.texts(controller.get().findViewById(R.id.staff_list));
    }

    @Test
    public void listsStaffInSectionsTypeGroupsFirst() throws Exception {
        try (Site site = new Site().put("api/staff_members.json", STAFF).hsSettings()) {
            ActivityController<LinkActivity> controller = staff();
            // "Di Fox" is the last entry, so once it is shown the whole list has been bound.
            assertTrue(Site.waitFor(() -> shown(controller).contains("Di Fox")));
            List<String> texts = shown(controller);
            assertTrue(texts.containsAll(Arrays.asList("Ann Lee", "Principal", "ann@school.test", "Bo Kim", "555-0101", "Cy Ray")));
            // Sections for non-coach types come before the sport sections.
            assertTrue(texts.indexOf("Administration") < texts.indexOf("Football"));
            assertTrue(texts.indexOf("Athletic Staff") < texts.indexOf("Football"));
            // "Bo Kim" must directly follow the "Football" header, which places the header right
            // before its first member.
            assertEquals(texts.indexOf("Football") + 1, texts.indexOf("Bo Kim"));

            // Recreation shows the saved list without asking the site again.
            int asked = site.requests.size();
            // Recreation goes through the save and restore of instance state. An unchanged request
            // count shows the list was restored rather than fetched again.
            controller.recreate();
            Site.waitFor(() -> !shown(controller).isEmpty());
            assertTrue(shown(controller).containsAll(Arrays.asList("Administration", "Football", "Di Fox")));
            assertEquals(asked, site.requests.size());
        }
    }

    @Test
    public void hsWithNoCellColourStoredListsStaff() throws Exception {
        try (Site site = new Site().put("api/staff_members.json", STAFF).hsSettings().without("TableCellSelection")) {
            ActivityController<LinkActivity> controller = staff();
            assertTrue(Site.waitFor(() -> shown(controller).contains("Di Fox")));
        }
    }

    @Test
    public void emptyAnswerOrNoNetworkShowsNoResults() throws Exception {
        // "{}" has no "staff" key, which the fragment must treat as an empty list.
        try (Site site = new Site().put("api/staff_members.json", "{}").hsSettings()) {
            ActivityController<LinkActivity> controller = staff();
            View noRes = controller.get().findViewById(R.id.no_res_txt);
            assertTrue(Site.waitFor(() -> noRes.getVisibility() == View.VISIBLE));

            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the connectivity check report no connection for the
            // activity launched next.
            shadowOf(cm).setActiveNetworkInfo(null);
            LinkActivity offline = staff().get();
            // The no-results view is checked right after launch, before the looper runs, so it has
            // to be visible from the start.
            assertEquals(View.VISIBLE, offline.findViewById(R.id.no_res_txt).getVisibility());
            // The result is not checked here; the assertion below fails if the message never
            // appears.
            Site.waitFor(() -> Site.texts(offline.getWindow().getDecorView()).contains("No network connection"));
            assertTrue(Site.texts(offline.getWindow().getDecorView()).contains("No network connection"));
        }
    }

    @Test
    public void staffUrlComesFromTheSiteSettingOfEachBuild() throws Exception {
        try (Site site = new Site().hsSettings()) {
            StaffFragment fragment = (StaffFragment) staff().get().getSupportFragmentManager().findFragmentById(R.id.container);
            // The base comes from the "SiteURL" preference, and
            // "api/staff_members.json?version=a-1.0" is appended to it.
            assertEquals(site.url() + "api/staff_members.json?version=a-1.0", fragment.getStaffUrl());
        }
    }

    @Test
    @Config(application = com.selnodor.lib.lib.SidhelpApplication.class)
    public void singleSiteStaffUrlComesFromTheResource() {
        // No Site is started, so only the URL string taken from the resource is checked and
        // nothing is fetched.
        StaffFragment fragment = (StaffFragment) staff().get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("http://localhost:8080/api/staff_members.json?version=a-1.0", fragment.getStaffUrl());
    }
}
