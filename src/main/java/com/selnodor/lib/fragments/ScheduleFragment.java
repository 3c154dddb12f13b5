package com.selnodor.lib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnodor.lib.R;
import com.selnodor.lib.extras.Utills;

/**
 * The team's schedule page of the school's site, in a WebView that keeps its links inside.
 */
public class ScheduleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Utills.getInstance().getSiteUrl(getActivity())
                + getString(getPageUrl(), getArguments().getString("sportId")));
        return webView;
    }

    /**
     * The page's path on the site, a format taking the sportId.
     */
    protected int getPageUrl() {
        return R.string.url_team_schedule;
    }
}
