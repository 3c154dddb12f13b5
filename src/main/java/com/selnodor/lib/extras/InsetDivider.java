/*
 * Settings are collected on a Builder and then fixed into final fields by build(). getItemOffsets
 * reserves room for the divider, except in overlay mode. The choice between onDraw and onDrawOver
 * decides whether dividers are painted beneath the rows, into that room, or on top of the rows.
 * Both paths share one draw routine that positions each rectangle from the child's edges and the
 * insets.
 */
package com.selnodor.lib.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A plain-colour divider between rows, inset at its start and end. An overlay divider is drawn
 * over the bottom of each row and takes no room; otherwise each row is given room below it.
 */
public class InsetDivider extends RecyclerView.ItemDecoration {
    /**
     * Only the value 1 counts as vertical; any other orientation value is treated as horizontal
     * everywhere below.
     */
    private static final int VERTICAL = 1;
    private final int orientation, dividerHeight, insetStart, insetEnd;
    private final boolean overlay;
    private final Paint paint = new Paint();

    private InsetDivider(Builder builder) {
        orientation = builder.orientation;
        dividerHeight = builder.dividerHeight;
        insetStart = builder.insetStart;
        insetEnd = builder.insetEnd;
        overlay = builder.overlay;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In overlay mode nothing is reserved, so the divider covers the last dividerHeight pixels
        // of the row itself.
        if (overlay)
            return;
        if (orientation == VERTICAL)
            outRect.bottom = dividerHeight;
        else
            outRect.right = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints before the children, so the divider only shows in the gap getItemOffsets
        // left open.
        if (!overlay)
            draw(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (overlay)
            draw(c, parent);
    }

    // Every row but the last gets a divider at its bottom (or its right for a horizontal list).
    private void draw(Canvas c, RecyclerView parent) {
        // This stops one short of getChildCount, so the last attached view gets no divider. That
        // view is the last visible one, not necessarily the adapter's last item. With zero
        // children the loop does not run.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Example with dividerHeight 2: without overlay the rectangle spans bottom to
            // bottom+2, which is the reserved gap. With overlay it spans bottom−2 to bottom,
            // inside the row.
            int end = overlay ? 0 : dividerHeight;
            if (orientation == VERTICAL)
                c.drawRect(child.getLeft() + insetStart, child.getBottom() + end - dividerHeight,
                        child.getRight() - insetEnd, child.getBottom() + end, paint);
            else
                c.drawRect(child.getRight() + end - dividerHeight, child.getTop() + insetStart,
                        child.getRight() + end, child.getBottom() - insetEnd, paint);
        }
    }

    public static class Builder {
        /**
         * The defaults are vertical, height 0, colour 0 and no insets. A height of 0 draws
         * nothing, and colour 0 is fully transparent.
         */
        private int orientation = VERTICAL, dividerHeight, color, insetStart, insetEnd;
        private boolean overlay;

        public Builder(Context context) {
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder dividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder insets(int insetStart, int insetEnd) {
            this.insetStart = insetStart;
            this.insetEnd = insetEnd;
            return this;
        }

        public Builder overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        /**
         * Each build copies the builder's current values, so later builder calls do not change a
         * divider already built.
         */
        public InsetDivider build() {
            return new InsetDivider(this);
        }
    }
}
