/*
 * Pages through Youtube entries, building one VideosRotatorFragment per position with the entry's
 * title, description, thumbnail URL and video id, plus the crop and uploader flags, as arguments.
 * The pages belong to the given YoutubeFragment through its child fragment manager. setData swaps
 * the list, and getItemPosition makes the pager rebuild every page from it.
 */
package com.selnodor.lib.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selnodor.lib.beans.Youtube;
import com.selnodor.lib.fragments.VideosRotatorFragment;
import com.selnodor.lib.fragments.YoutubeFragment;

import java.util.ArrayList;

public class VideosRotatorAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Youtube> youtubeTopList;
    /**
     * Copied into every page's arguments; the flags cannot be changed after construction.
     */
    private boolean mUploader;
    private boolean mCrop;
    private Context mContext;

    public VideosRotatorAdapter(YoutubeFragment youtubeFragment, Context context, ArrayList<Youtube> youtubeTopList, boolean crop, boolean uploader) {
        // Using the child fragment manager keeps the pages inside YoutubeFragment's lifecycle
        // rather than the activity's.
        super(youtubeFragment.getChildFragmentManager());
        this.mContext = context;
        this.youtubeTopList = youtubeTopList;
        this.mCrop = crop;
        this.mUploader = uploader;
    }

    @Override
    public Fragment getItem(final int position) {
        Bundle args = new Bundle();
        Youtube youtube = youtubeTopList.get(position);
        // These keys are what VideosRotatorFragment receives, so renaming one here needs the same
        // change there. The uploader flag's key is "uploder" as written.
        args.putString("title", youtube.getTitle());
        args.putString("description", youtube.getDescription());
        args.putString("photoURL", youtube.getThumbnailUrl());
        args.putString("videoID", youtube.getVideoId());
        args.putBoolean("crop", mCrop);
        args.putBoolean("uploder", mUploader);
        // Fragment.instantiate builds the page by class name and attaches args, so the system can
        // recreate it later with the same arguments.
        return Fragment.instantiate(mContext, VideosRotatorFragment.class.getName(), args);
    }

    @Override
    public int getCount() {
        // The page count follows the current list, which setData can replace.
        return youtubeTopList.size();
    }

    /**
     * getItemPosition returns POSITION_NONE, so existing pages are rebuilt from the new list.
     */
    public void setData(ArrayList<Youtube> mData) {
        youtubeTopList = mData;
        notifyDataSetChanged();
    }

    /**
     * Every page is rebuilt after setData, so none keeps the old data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
