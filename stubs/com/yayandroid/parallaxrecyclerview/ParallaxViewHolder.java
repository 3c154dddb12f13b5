/*
 * Stand-in for com.yayandroid.parallaxrecyclerview.ParallaxViewHolder, which no registry here
 * serves: a row holding the ParallaxImageView named by getParallaxImageId().
 */
package com.yayandroid.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ParallaxViewHolder extends RecyclerView.ViewHolder {
    private final ParallaxImageView backgroundImage;

    public ParallaxViewHolder(View itemView) {
        super(itemView);
        backgroundImage = (ParallaxImageView) itemView.findViewById(getParallaxImageId());
    }

    public abstract int getParallaxImageId();

    public ParallaxImageView getBackgroundImage() {
        return backgroundImage;
    }

    public void animateImage() {
        backgroundImage.doTranslate();
    }
}
