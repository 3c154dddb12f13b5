/*
 * Parses a JSON array string from the fragment arguments into Thumbnail objects and shows them
 * either as a parallax list or as a spaced grid, chosen by a string resource. onCreate reads the
 * arguments, the analytics tracker and the style value. onViewCreated sets the background, parses
 * the data, wires one RecyclerView and hides the other. When there are results, it also sets up
 * the action bar, a Pictures subdirectory and a back-key handler that finishes the host activity
 * with a slide animation. onStart reports a screen name built from title, which onViewCreated may
 * have set.
 */
package com.selnodor.lib.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnodor.lib.R;
import com.selnodor.lib.adapters.ThumbnailGridAdapter;
import com.selnodor.lib.adapters.ThumbnailStyleLandAdapter;
import com.selnodor.lib.beans.Thumbnail;
import com.selnodor.lib.extras.GridSpacingItemDecoration;
import com.selnodor.lib.extras.SharedPreference;
import com.selnodor.lib.extras.Utills;
import com.selnodor.lib.lib.SidhelpApplication;
import com.google.android.gms.analytics.Tracker;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;
import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailFragment extends Fragment {

    /**
     * Refilled by parseThumbnailsData, which also returns it, so the list adapter and the local
     * thumbNailList refer to this same instance.
     */
    ArrayList<Thumbnail> thumbnailsList = new ArrayList<>();
    private String data;
    /**
     * Stays a single space unless onViewCreated finds results, isFromActivity is true and the host
     * has a support action bar.
     */
    private String title = " ";
    /**
     * The value "1" selects the parallax list; any other value selects the grid.
     */
    private String thumbnailStyle;
    private boolean isFromActivity;
    private Tracker tracker;

    public ThumbnailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle carrying the JSON array string under "data" and the flag
        // under "isFromActivity".
        data = this.getArguments().getString("data");
        isFromActivity = this.getArguments().getBoolean("isFromActivity");
        tracker = SidhelpApplication.getTracker();
        thumbnailStyle = getString(R.string.photosDetailViewStyle);
    }

    @Override
    public void onStart() {
        // onViewCreated runs before onStart, so on the first start title already holds the first
        // item's name when it was set there.
        super.onStart();
        // Set screen name.
        tracker.setScreenName("Thumbnail - " + title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_thumbnail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ParallaxRecyclerView thumbnailRecyclerView = (ParallaxRecyclerView) view.findViewById(R.id.listRecyclerView);
        RecyclerView gridRecyclerView = (RecyclerView) view.findViewById(R.id.gridRecyclerView);
        TextView noResTxt = view.findViewById(R.id.linksNoResTxt);
        SharedPreference sharedPreference = new SharedPreference();
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.thumbnail_page);
        // In this mode the saved "Background" string goes to Color.parseColor (for example
        // "#336699"); an empty value keeps the layout's own background.
        if (((SidhelpApplication) getActivity().getApplicationContext()).isHsApp()) {
            String bkg = sharedPreference.getValue(getActivity(), "Background");
            if (!TextUtils.isEmpty(bkg)) {
                mainLayout.setBackgroundColor(Color.parseColor(bkg));
            }
        } else {
            mainLayout.setBackgroundResource(R.drawable.bg_img);
        }
        // Parsing happens before the layout choice, because both branches and the no-results check
        // use this list.
        final ArrayList<Thumbnail> thumbNailList = parseThumbnailsData(data);
        if (thumbnailStyle.equals("1")) {
            ThumbnailStyleLandAdapter thumbnailStyleLandAdapter = new ThumbnailStyleLandAdapter(getActivity(), thumbnailsList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            thumbnailRecyclerView.setLayoutManager(linearLayoutManager);
            thumbnailRecyclerView.setHasFixedSize(true);
            thumbnailRecyclerView.setAdapter(thumbnailStyleLandAdapter);
            gridRecyclerView.setVisibility(View.GONE);
            // The adapter gets the first item's name; an empty list leaves its link name unset.
            if (!thumbNailList.isEmpty()) {
                thumbnailStyleLandAdapter.setLinkName(thumbNailList.get(0).getName());
            }

            // On every scroll, each visible position whose holder is a ParallaxViewHolder gets
            // animateImage, shifting its image for the parallax effect; positions without a bound
            // holder come back null and fail the instanceof check.
            thumbnailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();

                    for (int i = first; i <= last; i++) {

                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);

                        if (holder instanceof ParallaxViewHolder) {
                            ParallaxViewHolder viewHolder = (ParallaxViewHolder) holder;
                            viewHolder.animateImage();
                        }
                    }
                }
            });
            thumbnailStyleLandAdapter.notifyDataSetChanged();
        }else {
            ThumbnailGridAdapter thumbnailGridAdapter = new ThumbnailGridAdapter(getActivity(), thumbNailList);
            gridRecyclerView.setVisibility(View.VISIBLE);
            thumbnailRecyclerView.setVisibility(View.GONE);
            // One column more than calculateNoOfColumns returns: if it returns 3, the grid has 4
            // columns.
            int spanCount = Utills.getInstance().calculateNoOfColumns(getActivity()) + 1;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
            int spacing = 2;
            boolean includeEdge = false;
            // The decoration gets the same spanCount as the layout manager, so its spacing lines
            // up with the real columns; includeEdge false leaves no outer margin.
            gridRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
            gridRecyclerView.setLayoutManager(gridLayoutManager);
            gridRecyclerView.setHasFixedSize(true);
            gridRecyclerView.setItemAnimator(new DefaultItemAnimator());
            gridRecyclerView.setAdapter(thumbnailGridAdapter);


            if (!thumbNailList.isEmpty()) {
                thumbnailGridAdapter.setLinkName(thumbNailList.get(0).getName());
            }
            thumbnailGridAdapter.notifyDataSetChanged();
        }


        setHasOptionsMenu(true);

        // The list is empty when the JSON had no items or parsing failed before the first item;
        // that case only shows the no-results text and snackbar and skips the action bar,
        // directory and back-key setup.
        if (thumbNailList.size() == 0) {
            noResTxt.setVisibility(View.VISIBLE);
            Utills.getInstance().showSnackBar(mainLayout, getActivity().getResources().getString(R.string.noResults));
        } else {
            AppCompatActivity act = (AppCompatActivity) getActivity();
            // The bar title is blanked and a logo shown instead, while title keeps the first
            // item's name for analytics.
            if (act.getSupportActionBar() != null && isFromActivity) {
                title = thumbNailList.get(0).getName();
                act.getSupportActionBar().setTitle(" ");
                act.getSupportActionBar().setLogo(R.drawable.ic_toolbar_drawble);
                act.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }


            String directoryName = "MyImagess";
            // With external true, this makes a "MyImagess" folder under the public Pictures
            // directory; the empty name makes the returned File point at that folder itself.
            createFile(getActivity(), directoryName, "", true);

            setHasOptionsMenu(true);
            // The root view must be focusable and focused, or its key listener never receives the
            // back key.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is acted on, so the matching ACTION_UP does not finish the
                    // activity a second time; returning true consumes the back press.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                return true;
                        }
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Returns a child File named tmpName inside either the public Pictures subfolder or an
     * app-private directory from Context.getDir, which the framework creates when absent.
     */
    private File createFile(Context context, String subPath, String tmpName, boolean external) {
        File dir;
        if (external) {
            dir = getAlbumStorageDir(subPath);
        } else {
            dir = context.getDir(subPath, Context.MODE_PRIVATE);
        }
        return new File(dir, tmpName);
    }

    private File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs returns false when the directory already exists as well as when creation fails,
        // so the log line alone does not tell the two apart.
        boolean isDirectoryCreated = file.mkdirs();
        if (!isDirectoryCreated) {
            Log.e("ImageSaver", "Directory not created");
        }
        return file;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the activity with the same slide animation as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refills the thumbnailsList field, so a recreated view shows each item once.
     */
    private ArrayList<Thumbnail> parseThumbnailsData(String data) {
        JSONArray thumbNailArray;
        JSONObject thumbnailObject;
        thumbnailsList.clear();
        try {
            // A string that is not a JSON array, or an element that is not an object, throws
            // JSONException; items added before that point stay in the list.
            thumbNailArray = new JSONArray(data);
            for (int i = 0; i < thumbNailArray.length(); i++) {
                // Each field defaults to "NA" when its key is absent: {"name":"Trip"} yields name
                // "Trip" and "NA" for the other five.
                String galleryID = "NA";
                String name = "NA";
                String caption = "NA";
                String image = "NA";
                String thumbnail = "NA";
                String galleryDate = "NA";
                thumbnailObject = thumbNailArray.getJSONObject(i);
                if (Utills.contains(thumbnailObject, "galleryID"))
                    galleryID = thumbnailObject.getString("galleryID");
                if (Utills.contains(thumbnailObject, "name"))
                    name = thumbnailObject.getString("name");
                if (Utills.contains(thumbnailObject, "caption"))
                    caption = thumbnailObject.getString("caption");
                if (Utills.contains(thumbnailObject, "image"))
                    image = thumbnailObject.getString("image");
                if (Utills.contains(thumbnailObject, "thumbnail"))
                    thumbnail = thumbnailObject.getString("thumbnail");
                if (Utills.contains(thumbnailObject, "galleryDate"))
                    galleryDate = thumbnailObject.getString("galleryDate");

                Thumbnail thumbnailData = new Thumbnail();
                thumbnailData.setGalleryID(galleryID);
                thumbnailData.setName(name);
                thumbnailData.setCaption(caption);
                thumbnailData.setImage(image);
                thumbnailData.setThumbnail(thumbnail);
                thumbnailData.setGalleryDate(galleryDate);

                thumbnailsList.add(thumbnailData);
            }
        } catch (JSONException e) {
            // The error is only printed, so callers get whatever was parsed before the failure,
            // possibly an empty list.
            e.printStackTrace();
        }
        return thumbnailsList;
    }
}
