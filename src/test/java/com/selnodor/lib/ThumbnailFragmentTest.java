/*
 * Feeds ThumbnailFragment gallery JSON through the "data" extra and checks the result. The tests
 * cover the grid's three-column spacing, that a tap opens GalleryPhotosActivity at the tapped
 * photo, that a view rebuilt by detach and attach still shows each photo once, that back finishes
 * the activity, and the no-results state for empty or malformed data. They also bind the two
 * adapters, ThumbnailStyleLandAdapter and ThumbnailAdapter, directly in laid-out lists. openedAt
 * is the shared check that a tap started the photo browser with the whole gallery, the tapped
 * position and the link name.
 */
package com.selnodor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnodor.lib.activities.GalleryPhotosActivity;
import com.selnodor.lib.activities.LinkActivity;
import com.selnodor.lib.adapters.ThumbnailAdapter;
import com.selnodor.lib.adapters.ThumbnailStyleLandAdapter;
import com.selnodor.lib.beans.Thumbnail;
import com.selnodor.lib.fragments.ThumbnailFragment;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailFragmentTest {
    /**
     * Three photos of one gallery, named "Opener", all with image "NA". The third caption is "NA"
     * as well.
     */
    private static final String GALLERY = "[{\"galleryID\":\"1\",\"name\":\"Opener\",\"caption\":\"Kickoff\",\"image\":\"NA\"},"
            + "{\"galleryID\":\"1\",\"name\":\"Opener\",\"caption\":\"The catch\",\"image\":\"NA\"},"
            + "{\"galleryID\":\"1\",\"name\":\"Opener\",\"caption\":\"NA\",\"image\":\"NA\"}]";

    private static LinkActivity gallery(String data) {
        // The gallery is handed over as a JSON string extra, so no Site is needed.
        return Site.launch(ThumbnailFragment.class.getName(), "data", data, "isFromActivity", true).get();
    }

    // The photo browser that a tap on the cell at position started, checked and shown.
    private static GalleryPhotosActivity openedAt(LinkActivity activity, RecyclerView list, int position, int cellView) {
        // The holder exists only if the list has been laid out; otherwise
        // findViewHolderForAdapterPosition returns null and this throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(cellView).performClick();
        // getNextStartedActivity removes the intent from the started-activity queue, so each tap
        // is checked against its own intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryPhotosActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries all three photos, whatever position was tapped.
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("gallery_data")).size());
        assertEquals(position, intent.getIntExtra("position", -1));
        assertEquals("Opener", intent.getStringExtra("linkName"));
        // The browser is built from the captured intent so its pager and title can be checked.
        return Robolectric.buildActivity(GalleryPhotosActivity.class, intent).setup().get();
    }

    /**
     * An exact 360 by 900 measure and a layout are needed before the list has children to read or
     * tap.
     */
    private static RecyclerView laidOut(LinkActivity activity, RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 900);
        return list;
    }

    @Test
    public void gridOpensThePhotoBrowserAtTheTappedPhoto() {
        LinkActivity activity = gallery(GALLERY);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gridRecyclerView);
        // Three children mean all three cells have been bound.
        Site.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Three columns, 2 px apart, none at the edges.
        RecyclerView.LayoutManager grid3 = grid.getLayoutManager();
        // The outer edges have no decoration, and the two decorations meeting between neighbouring
        // cells add up to 2 px.
        assertEquals(0, grid3.getLeftDecorationWidth(grid.getChildAt(0)));
        assertEquals(2, grid3.getRightDecorationWidth(grid.getChildAt(0)) + grid3.getLeftDecorationWidth(grid.getChildAt(1)));
        assertEquals(2, grid3.getRightDecorationWidth(grid.getChildAt(1)) + grid3.getLeftDecorationWidth(grid.getChildAt(2)));
        assertEquals(0, grid3.getRightDecorationWidth(grid.getChildAt(2)));

        GalleryPhotosActivity browser = openedAt(activity, grid, 1, R.id.thumbnail);
        ViewPager pager = (ViewPager) browser.findViewById(R.id.photosPager);
        // The pager opens at position 1, the cell that was tapped.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Opener", browser.getSupportActionBar().getTitle());
        // Photo 1's caption, "The catch", is shown in the pager.
        assertTrue(Site.texts(pager).contains("The catch"));

        // A view rebuilt from the back stack shows each photo once.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // commitNow runs detach and then attach at once, rebuilding the fragment's view. The
        // adapter count must stay 3 and not grow to 6.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.gridRecyclerView)).getAdapter().getItemCount());

        View page = fragment.getView();
        // The key event is sent only after the page has been laid out.
        Site.waitFor(page::isLaidOut);
        // A back key sent to the fragment's view is expected to finish the whole activity.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrMalformedGalleryShowsNoResults() {
        // "[]" is a valid empty gallery, while "[{\"name\":" is cut off and cannot be parsed. Both
        // must end in the no-results state.
        for (String data : new String[]{"[]", "[{\"name\":"}) {
            LinkActivity activity = gallery(data);
            // The no-results view must be visible as soon as the activity is set up.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linksNoResTxt).getVisibility());
            assertTrue(Site.waitFor(() -> Site.texts(activity.getWindow().getDecorView()).contains("No results found")));
        }
    }

    @Test
    public void parallaxRowsAndCellsOpenThePhotoBrowser() {
        // An empty gallery gives an activity that only serves as the Context for the adapters
        // below.
        LinkActivity activity = gallery("[]");
        ArrayList<Thumbnail> photos = new ArrayList<>();
        for (String caption : new String[]{"Kickoff", "NA", "The catch"}) {
            Thumbnail thumbnail = new Thumbnail();
            thumbnail.setCaption(caption);
            thumbnail.setImage("NA");
            photos.add(thumbnail);
        }
        ThumbnailStyleLandAdapter rowsAdapter = new ThumbnailStyleLandAdapter(activity, photos);
        rowsAdapter.setLinkName("Opener");
        // The parallax list is built with null attributes and laid out like a plain RecyclerView.
        RecyclerView rows = laidOut(activity, new ParallaxRecyclerView(activity, null), rowsAdapter);
        assertEquals("Kickoff", ((TextView) rows.getChildAt(0).findViewById(R.id.thumbnail_title_txt)).getText().toString());
        // A photo whose caption is "NA" hides its whole title layout.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.title_layout).getVisibility());
        // A reused row rebound to a photo with no image drops the picture it held.
        ThumbnailStyleLandAdapter.ViewHolder reused = (ThumbnailStyleLandAdapter.ViewHolder) rows.getChildViewHolder(rows.getChildAt(0));
        // The reused holder is given a picture and then rebound to photo 1, whose image is "NA",
        // so the bind must clear the picture.
        reused.getBackgroundImage().setImageResource(R.drawable.bg_img);
        rowsAdapter.bindViewHolder(reused, 1);
        assertNull(reused.getBackgroundImage().getDrawable());
        // Position 2 is tapped through its imgThumbnail view.
        openedAt(activity, rows, 2, R.id.imgThumbnail);

        ThumbnailAdapter cellsAdapter = new ThumbnailAdapter(activity, photos);
        cellsAdapter.setLinkName("Opener");
        RecyclerView cells = laidOut(activity, new RecyclerView(activity), cellsAdapter);
        // Each cell is 110 px wide inside the 360 px list.
        assertEquals(110, cells.getChildAt(0).getWidth());
        // A photo with image "NA" gets the noimage background.
        assertEquals(R.drawable.noimage, shadowOf(cells.getChildAt(0).findViewById(R.id.imgThumbnail).getBackground()).getCreatedFromResId());
        openedAt(activity, cells, 1, R.id.imgThumbnail);
    }
}
