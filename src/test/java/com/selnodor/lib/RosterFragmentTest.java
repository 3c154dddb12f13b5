/*
 * Robolectric tests of RosterFragment under the HS build, fed through a local Site. The first test
 * checks the default number sort, the row text, the HS row width and photo frame, and then sorting
 * and filtering through both spinners. The second checks that a recycled row for a player without
 * a photo is left empty rather than keeping another player's picture.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.fragments.RosterFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HsApp.class)
public class RosterFragmentTest {

    /**
     * Takes the first text of each visible row, which is the name line, for example "#5 Max Cole".
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(Site.texts(list.getChildAt(i)).get(0));
        return names;
    }

    /**
     * Gets the photo view of the visible child at that index.
     */
    private static ImageView photo(RecyclerView list, int row) {
        return (ImageView) list.getChildAt(row).findViewById(R.id.imgPhoto);
    }

    @Test
    public void listsSortsAndFiltersThePlayers() throws Exception {
        try (Site site = new Site().hsSettings()) {
            site.files.put("sam.png", Files.readAllBytes(Paths.get("src/main/res/drawable/noimage.png")));
            // Four players: only Sam has a photo; Tim's number is RS, Lou's is NA and Max's is 5,
            // so they cover every branch of the number sort.
            site.put("api/sports/7/roster.json", "{\"roster\":["
                    + "{\"number\":\"12\",\"fname\":\"Sam\",\"lname\":\"Reed\",\"className\":\"Senior\",\"pos\":\"QB\",\"photoUrl\":\"" + site.url() + "sam.png\"},"
                    + "{\"number\":\"RS\",\"fname\":\"Tim\",\"lname\":\"Ward\",\"className\":\"Junior\",\"pos\":\"LB\"},"
                    + "{\"number\":\"NA\",\"fname\":\"Lou\",\"lname\":\"Park\",\"className\":\"Junior\",\"pos\":\"K\"},"
                    + "{\"number\":\"5\",\"fname\":\"Max\",\"lname\":\"Cole\",\"className\":\"Junior\",\"pos\":\"WR\"}]}");
            LinkActivity activity = Site.launch(RosterFragment.class.getName(), "sportId", "7").get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.roster_list);
            // The sort choice starts at Number: missing numbers, then RS, come last.
            List<String> byNumber = Arrays.asList("#5 Max Cole", "#12 Sam Reed", "Lou Park", "#RS Tim Ward");
            assertTrue(Site.waitFor(() -> names(list).equals(byNumber)));
            // A row's second text is the class followed by the position.
            assertEquals("Senior QB", Site.texts(list.getChildAt(1)).get(1));
            // HS: the ripple-wrapped rows span the list.
            assertEquals(list.getWidth(), list.getChildAt(0).getWidth());

            // HS: the loaded photo is redrawn with a 2 px Border-coloured frame.
            ImageView photo = (ImageView) list.getChildAt(1).findViewById(R.id.imgPhoto);
            // Waits until the photo has loaded and been redrawn at 52 px wide.
            assertTrue(Site.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 52));

            Spinner classes = (Spinner) activity.findViewById(R.id.class_spinner);
            Spinner sort = (Spinner) activity.findViewById(R.id.sort_spinner);
            // Sort position 3 gives last-name order: Cole, Park, Reed, Ward.
            sort.setSelection(3);
            assertTrue(Site.waitFor(() -> names(list).equals(Arrays.asList("#5 Max Cole", "Lou Park", "#12 Sam Reed", "#RS Tim Ward"))));
            // Class position 2 is Junior, because the spinner lists All, Senior, Junior in
            // first-seen order. Filtering keeps the last-name sort and drops Sam Reed.
            classes.setSelection(2);
            assertTrue(Site.waitFor(() -> names(list).equals(Arrays.asList("#5 Max Cole", "Lou Park", "#RS Tim Ward"))));
            // Choosing All brings back all four players.
            classes.setSelection(0);
            assertTrue(Site.waitFor(() -> names(list).size() == 4));
        }
    }

    @Test
    public void aReusedRowWithNoPhotoShowsNoOtherPlayersPhoto() throws Exception {
        try (Site site = new Site().hsSettings()) {
            site.files.put("p.png", Files.readAllBytes(Paths.get("src/main/res/drawable/noimage.png")));
            // Lou comes first in the JSON with photo "NA" and no number, followed by players 1 to
            // 12, each with p.png. The number sort puts Lou after 12, at the bottom of the list.
            StringBuilder roster = new StringBuilder("{\"roster\":[{\"fname\":\"Lou\",\"lname\":\"Park\",\"photoUrl\":\"NA\"}");
            for (int i = 1; i <= 12; i++)
                roster.append(",{\"number\":\"").append(i).append("\",\"photoUrl\":\"").append(site.url()).append("p.png\"}");
            site.put("api/sports/7/roster.json", roster.append("]}").toString());
            RecyclerView list = (RecyclerView) Site.launch(RosterFragment.class.getName(), "sportId", "7").get().findViewById(R.id.roster_list);
            assertTrue(Site.waitFor(() -> list.getChildCount() > 0 && photo(list, 0).getDrawable() != null));
            // Scrolling to the end makes the list reuse rows that were showing photos.
            list.scrollBy(0, 10000);
            assertTrue(Site.waitFor(() -> names(list).contains("Lou Park")));
            // Lou's reused row must end with no drawable; the image loader's reset-before-loading
            // setting in the application is what clears it.
            assertNull(photo(list, list.getChildCount() - 1).getDrawable());
        }
    }
}
