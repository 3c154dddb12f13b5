/*
 * Builds a team screen for one sport. Each tab listed in the TeamWiseTabBars resource becomes a
 * page of a non-swipeable pager, shown in the host activity's tab strip. onViewCreated wires the
 * activity's toolbar, pager and tabs and registers this fragment as the page listener. Each page
 * selection resets the sport title and, for HS apps, the stored university name as subtitle, then
 * passes that tab's title to the analytics tracker. The sport id and name come from the arguments
 * and are handed to the pager adapter.
 */
package com.selnodor.lib.fragments;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.selnodor.lib.R;
import com.selnodor.lib.adapters.ViewPagerAdapter;
import com.selnodor.lib.extras.NonSwipeableViewPager;
import com.selnodor.lib.extras.SharedPreference;
import com.selnodor.lib.extras.Utills;
import com.selnodor.lib.lib.SidhelpApplication;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class TeamPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private NonSwipeableViewPager viewPager;
    /**
     * Read from the arguments in onCreate; a non-empty sportName also becomes the action bar
     * title.
     */
    private String sportId, sportName;
    private TypedArray tabs;
    private Tracker tracker;
    /**
     * Indexed by page position in onPageSelected, so it needs an entry for every page.
     */
    private ArrayList<String> titles;
    private SharedPreference sharedPreference;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportId = getArguments().getString("sportId");
        sportName = getArguments().getString("sportName");
        tracker = SidhelpApplication.getTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar, pager and tabs are looked up in the activity's views, not in the inflated
        // fragment_pager view, so the host layout must contain these ids.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        viewPager = (NonSwipeableViewPager) getActivity().findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // Created before this fragment is added as page listener, because onPageSelected reads it.
        sharedPreference = new SharedPreference();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // A fresh TypedArray is obtained because setupViewPager recycled its own; this one is
        // recycled right after the titles are read.
        tabs = getResources().obtainTypedArray(R.array.TeamWiseTabBars);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            toolbar.setElevation(4f);
        titles = new ArrayList<>();
        titles = Utills.getInstance().getTeamTitles(getActivity(), tabs);
        tabs.recycle();
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setLogo(R.drawable.ic_toolbar_drawble);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // setSupportActionBar above gives the activity this action bar, which the calls below rely
        // on.
        assert actionBar != null;
        if (!TextUtils.isEmpty(sportName))
            actionBar.setTitle(sportName);
        if (((SidhelpApplication) getActivity().getApplicationContext()).isHsApp()) {
            String universityName = sharedPreference.getValue(getActivity(), "UniversityName");
            if (!TextUtils.isEmpty(universityName))
                actionBar.setSubtitle(universityName);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setupViewPager(viewPager);
    }

    /**
     * Each TeamWiseTabBars entry names a string array whose item 0 is a tab key and item 1 its
     * title. The key picks the page fragment, matched ignoring case, and an unknown key adds no
     * page. Each call builds a new adapter and replaces the one on the pager.
     */
    private void setupViewPager(ViewPager viewPager) {
        tabs = getResources().obtainTypedArray(R.array.TeamWiseTabBars);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), true, sportId, sportName);
        for (int i = 0; i < tabs.length(); i++) {
            String[] tabInfo = getResources().getStringArray(tabs.getResourceId(i, 0));
            if (tabInfo[0].equalsIgnoreCase("teamwise_news"))
                adapter.addFrag(new HeadlinesFragment(), tabInfo[1]);
            else if (tabInfo[0].equalsIgnoreCase("teamwise_schedule"))
                adapter.addFrag(new ScheduleFragment(), tabInfo[1]);
            else if (tabInfo[0].equalsIgnoreCase("teamwise_roster"))
                adapter.addFrag(new RosterFragment(), tabInfo[1]);
            else if (tabInfo[0].equalsIgnoreCase("teamwise_coaches"))
                adapter.addFrag(new CoachesFragment(), tabInfo[1]);
            else if (tabInfo[0].equalsIgnoreCase("teamwise_links"))
                adapter.addFrag(new AdditionalLinksFragment(), tabInfo[1]);
        }
        // Recycled only after the loop, since getResourceId is read on every pass.
        tabs.recycle();
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the host activity; true is returned for every item, so no item reaches
        // other handlers.
        if (item.getItemId() == android.R.id.home)
            getActivity().finish();
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert actionBar != null;
        if (titles != null && titles.size() > 0) {
            if (!TextUtils.isEmpty(sportName))
                actionBar.setTitle(sportName);
            recordScreenView(titles.get(position));
        }
        if (((SidhelpApplication) getActivity().getApplicationContext()).isHsApp()) {
            String universityName = sharedPreference.getValue(getActivity(), "UniversityName");
            if (!TextUtils.isEmpty(universityName))
                actionBar.setSubtitle(universityName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only sets the screen name on the tracker; no hit is sent here.
     */
    private void recordScreenView(String screenName) {
        tracker.setScreenName(screenName);
    }
}
