/*
 * Gives a RecyclerView grid equal gaps by working out each cell's left and right insets from its
 * column, so the two halves that meet between neighbours always add up to one full spacing. Rows
 * are spaced by top or bottom insets, depending on whether the outer edge is spaced as well.
 */
package com.telranor.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the cells of a grid; with includeEdge, the same gap along the outer edges too.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must match the GridLayoutManager's span count, or the column worked out from the position
     * will be wrong.
     */
    private final int spanCount;
    /**
     * Gap size in pixels; the column arithmetic is integer, so small values can round unevenly.
     */
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position gives the item's grid index even while the layout is still
        // changing.
        int position = parent.getChildAdapterPosition(view);
        // Assumes every item takes one span, so the column is just the position modulo the span
        // count.
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With 3 columns and a spacing of 30, the columns get left/right insets of 30/10,
            // 20/20 and 10/30. Each inner gap is then 10 + 20 = 30, and both outer edges are 30.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            // Only the first row gets a top inset; every row gets a bottom one, so each row gap is
            // counted once.
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
        } else {
            // With 3 columns and a spacing of 30, the columns get left/right insets of 0/20, 10/10
            // and 20/0. The inner gaps still add up to 30, and the outer edges get none.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            // Every row except the first is pushed down by the spacing, so no gap appears above
            // the grid or below the last row.
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }
}
