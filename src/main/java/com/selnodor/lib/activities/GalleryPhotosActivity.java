/*
 * Opens full-screen on one photo of a gallery. onCreate reads three intent extras (the Thumbnail
 * list, the start index and the title) and gives the list to a PhotoPagerAdapter on the pager. The
 * toolbar's up arrow then closes the screen with a slide-out animation.
 */
package com.selnodor.lib.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.selnodor.lib.R;
import com.selnodor.lib.adapters.PhotoPagerAdapter;
import com.selnodor.lib.beans.Thumbnail;

import java.util.ArrayList;

/**
 * Pages through a gallery's photos ("gallery_data"), starting at "position", titled with
 * "linkName".
 */
public class GalleryPhotosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photos);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is only non-null here because setSupportActionBar installed the
        // toolbar on the line above.
        getSupportActionBar().setTitle(getIntent().getStringExtra("linkName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the ArrayList part of this cast is checked at run time, so the caller must put an
        // ArrayList of Thumbnail under "gallery_data".
        @SuppressWarnings("unchecked")
        ArrayList<Thumbnail> thumbnailsList = (ArrayList<Thumbnail>) getIntent().getSerializableExtra("gallery_data");
        ViewPager viewPager = (ViewPager) findViewById(R.id.photosPager);
        viewPager.setAdapter(new PhotoPagerAdapter(this, thumbnailsList));
        // This runs after setAdapter so that the index refers to the adapter's pages. A missing
        // "position" extra opens the first photo.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // This comes after finish() so that the closing uses these slides instead of the
            // default transition.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
