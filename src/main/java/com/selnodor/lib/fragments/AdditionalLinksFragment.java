package com.selnodor.lib.fragments;

import com.selnodor.lib.R;

/**
 * The team's links page of the school's site, shown as the schedule is.
 */
public class AdditionalLinksFragment extends ScheduleFragment {

    @Override
    protected int getPageUrl() {
        return R.string.url_team_links;
    }
}
