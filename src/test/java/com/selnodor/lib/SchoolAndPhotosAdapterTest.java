/*
 * Checks how ChangeSchoolAdapter and PhotosAdapter rows look once bound inside laid-out
 * RecyclerViews: their texts, their placeholder image, their background and, under HsApp, whether
 * each row is wrapped in a MaterialRippleLayout. rows() builds two items per adapter, a filled one
 * and one carrying "NA", and returns the four first children in the order school 0, school 1,
 * gallery 0, gallery 1. Each test indexes into that array. The HsApp tests open a Site with
 * hsSettings before calling rows(), because they expect the row wrapper to follow the stored
 * preferences, including the case where "TableCellSelection" is missing.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.adapters.ChangeSchoolAdapter;
import com.selnodor.lib.adapters.HeadlinesLazyLoadAdapter;
import com.selnodor.lib.adapters.PhotosAdapter;
import com.selnodor.lib.adapters.RosterAdapter;
import com.selnodor.lib.beans.Headlines;
import com.selnodor.lib.beans.Photos;
import com.selnodor.lib.beans.Roster;
import com.selnodor.lib.beans.School;
import com.selnodor.lib.fragments.ScheduleFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SchoolAndPhotosAdapterTest {

    /**
     * Casts whatever the id resolves to, so the id must name a TextView inside the row; an id
     * missing from the row gives null and a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Both lists' rows, laid out on RecyclerViews in a LinkActivity.
    private static View[] rows() {
        // The launched activity only serves as the Context for the adapters and lists built below.
        LinkActivity activity = Site.launch(ScheduleFragment.class.getName(), "sportId", "7").get();
        ArrayList<School> schools = new ArrayList<>();
        // The second school is named "NA", which the assertions expect to be shown as an empty
        // name.
        for (String name : new String[]{"Central High", "NA"}) {
            School school = new School();
            school.setSiteName(name);
            schools.add(school);
        }
        ArrayList<Photos> galleries = new ArrayList<>();
        // Both galleries are the same except for the date, so the second row isolates how an "NA"
        // date is handled: its category is expected to be just "Football", with no " | date" part.
        for (String date : new String[]{"Sep 5, 2026", "NA"}) {
            Photos photos = new Photos();
            photos.setName("Opener");
            photos.setSportName("Football");
            photos.setGalleryDate(date);
            photos.setPhotoCount("12");
            // Every gallery gets "NA" as its thumbnail, which the assertions expect to produce the
            // noimage background instead of a loaded picture.
            photos.setThumbnail("NA");
            galleries.add(photos);
        }
        // The slots are filled as 2 * adapter index + row index, so slots 0 and 1 hold school rows
        // and slots 2 and 3 hold gallery rows.
        View[] rows = new View[4];
        RecyclerView.Adapter<?>[] adapters = {new ChangeSchoolAdapter(activity, schools), new PhotosAdapter(activity, galleries)};
        for (int i = 0; i < 2; i++) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapters[i]);
            // Without an exact measure and layout the LinearLayoutManager creates no children, and
            // getChildAt would return null. The 900 px height must fit at least two rows for both
            // children to exist.
            list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 360, 900);
            rows[2 * i] = list.getChildAt(0);
            rows[2 * i + 1] = list.getChildAt(1);
        }
        return rows;
    }

    @Test
    public void singleSiteRowsShowTheirTextsOnRippleCustom() {
        View[] rows = rows();
        assertEquals("Central High", text(rows[0], R.id.schoolname));
        // A school named "NA" shows an empty name rather than the literal "NA".
        assertEquals("", text(rows[1], R.id.schoolname));
        assertEquals("Opener", text(rows[2], R.id.txtGalleryName));
        // The category joins the sport and the date with " | " when the date is not "NA".
        assertEquals("Football | Sep 5, 2026", text(rows[2], R.id.txtCategory));
        assertEquals("Football", text(rows[3], R.id.txtCategory));
        // The photo count "12" is shown with " Photos" appended.
        assertEquals("12 Photos", text(rows[2], R.id.txtDateTime));
        assertEquals(R.drawable.noimage, shadowOf(rows[2].findViewById(R.id.imgPhotos).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ripple_custom, shadowOf(rows[0].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ripple_custom, shadowOf(rows[2].getBackground()).getCreatedFromResId());

        // Rows reused for a school named "NA" or a gallery with no thumbnail drop what they showed.
        ((ImageView) rows[2].findViewById(R.id.imgPhotos)).setImageResource(R.drawable.bg_img);
        // The rows are rebound to position 1 through their own adapter, as a recycled holder would
        // be, so that the image set just above has to be dropped by the bind.
        for (View row : new View[]{rows[0], rows[2]}) {
            // Each row is a direct child of the RecyclerView it was laid out in, so its parent
            // gives back both the adapter and the holder.
            RecyclerView list = (RecyclerView) row.getParent();
            ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 1);
        }
        assertEquals("", text(rows[0], R.id.schoolname));
        assertNull(((ImageView) rows[2].findViewById(R.id.imgPhotos)).getDrawable());
    }

    @Test
    @Config(application = HsApp.class)
    public void hsRowsAreWrappedInTheRipple() throws Exception {
        // Site is closed by try-with-resources, which stops its server. hsSettings must be written
        // before rows() creates the views.
        try (Site site = new Site().hsSettings()) {
            View[] rows = rows();
            assertTrue(rows[0] instanceof MaterialRippleLayout);
            assertTrue(rows[2] instanceof MaterialRippleLayout);
            // All four rows, wrapped or not, must fill the 360 px width the list was measured to.
            for (View row : rows)
                assertEquals(360, row.getWidth());
            assertEquals("Central High", text(rows[0], R.id.schoolname));
            assertEquals("12 Photos", text(rows[2], R.id.txtDateTime));
        }
    }

    @Test
    @Config(application = HsApp.class)
    public void hsRowsWithNoCellColourStoredArePlain() throws Exception {
        // Removing "TableCellSelection" leaves every other HS setting in place, so only the
        // missing cell colour decides that the rows stay plain.
        try (Site site = new Site().hsSettings().without("TableCellSelection")) {
            View[] rows = rows();
            FrameLayout parent = new FrameLayout(rows[0].getContext());
            // These adapters get empty lists and are only asked to create a view holder of view
            // type 0 without binding it, so only their row-creation path is checked.
            RecyclerView.Adapter<?>[] more = {new RosterAdapter(parent.getContext(), new ArrayList<Roster>()),
                    new HeadlinesLazyLoadAdapter(parent.getContext(), new ArrayList<Headlines>(), "")};
            for (View row : new View[]{rows[0], rows[2], more[0].createViewHolder(parent, 0).itemView, more[1].createViewHolder(parent, 0).itemView})
                assertFalse(row instanceof MaterialRippleLayout);
        }
    }
}
