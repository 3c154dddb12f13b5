/*
 * Stand-in for com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView, which no registry here
 * serves: a RecyclerView whose rows are ParallaxViewHolders (the caller animates them on scroll).
 */
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ParallaxRecyclerView extends RecyclerView {

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
