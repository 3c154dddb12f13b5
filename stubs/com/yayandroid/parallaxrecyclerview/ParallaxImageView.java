/*
 * Stand-in for com.yayandroid.parallaxrecyclerview.ParallaxImageView, which no registry here
 * serves. The image is scaled to fill the width and to be taller than the view; as the row moves
 * through the list the image slides the other way, showing its top at the list's bottom and its
 * bottom at the list's top.
 */
package com.yayandroid.parallaxrecyclerview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ParallaxImageView extends ImageView {
    private static final float EXTRA_HEIGHT = 1.3f;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Centres the image again, as for a row that is being bound afresh.
     */
    public void reuse() {
        translate(0.5f);
    }

    /**
     * Slides the image by where the row stands in its list: 0 at the list's top, 1 at its bottom.
     */
    public void doTranslate() {
        View list = (View) getParent();
        while (list != null && !(list instanceof ParallaxRecyclerView))
            list = list.getParent() instanceof View ? (View) list.getParent() : null;
        if (list == null || getHeight() == 0)
            return;
        int[] own = new int[2], parent = new int[2];
        getLocationInWindow(own);
        list.getLocationInWindow(parent);
        float travel = list.getHeight() + getHeight();
        translate(Math.max(0f, Math.min(1f, (own[1] - parent[1] + getHeight()) / travel)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reuse();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reuse();
    }

    private void translate(float fraction) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0)
            return;
        float scale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
                getHeight() * EXTRA_HEIGHT / drawable.getIntrinsicHeight());
        float overflow = drawable.getIntrinsicHeight() * scale - getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2, -overflow * (1 - fraction));
        setImageMatrix(matrix);
    }
}
