/*
 * Collects pages and their titles in two parallel lists. addFrag fills both lists, and the pager
 * reads them by position through getItem, getCount and getPageTitle. Every page receives the same
 * three arguments, fixed when the adapter is constructed.
 */
package com.selnodor.lib.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The team pages and their tab titles. Each page added gets the team's sportId and sportName and
 * the isTeamWise flag in its arguments.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragmentList and titleList stay the same length and index-aligned, because addFrag appends
     * to both.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private final ArrayList<String> titleList = new ArrayList<>();
    private boolean isTeamWise;
    private String sportId, sportName;

    public ViewPagerAdapter(FragmentManager manager, boolean isTeamWise, String sportId, String sportName) {
        super(manager);
        this.isTeamWise = isTeamWise;
        this.sportId = sportId;
        this.sportName = sportName;
    }

    public void addFrag(Fragment fragment, String title) {
        Bundle args = new Bundle();
        args.putBoolean("isTeamWise", isTeamWise);
        args.putString("sportId", sportId);
        args.putString("sportName", sportName);
        // This replaces any bundle the fragment already carried, so arguments set by the caller
        // before addFrag are lost.
        fragment.setArguments(args);
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // The instance built in addFrag is returned; FragmentPagerAdapter asks for it only when it
        // has no fragment for that position yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
