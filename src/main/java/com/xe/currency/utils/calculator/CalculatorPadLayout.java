/*
 * A ViewGroup that lays out its visible children as a fixed grid of equal cells. The grid size
 * comes from the rowCount and columnCount attributes, each 1 if not set. Cells are filled left to
 * right and then top to bottom, with the columns mirrored for right-to-left layouts. Each child
 * fills its cell minus its margins and is measured again at that exact size when needed.
 */
package com.xe.currency.utils.calculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class CalculatorPadLayout extends ViewGroup {
    /**
     * Both must be at least 1, since onLayout divides by them.
     */
    private int rowCount, columnCount;

    public CalculatorPadLayout(Context context) {
        this(context, null);
    }

    public CalculatorPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Get attribute values
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, new int[]{android.R.attr.rowCount, android.R.attr.columnCount}, defStyleAttr, 0);
        rowCount = attributes.getInt(0, 1);
        columnCount = attributes.getInt(1, 1);
        attributes.recycle();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Accepting only MarginLayoutParams keeps the cast in onLayout valid; other params are
        // converted by generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startPadding = getPaddingStart();
        int endPadding = getPaddingEnd();
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();

        boolean isLayoutRtl = ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_RTL;

        // The sum is already an int, so Math.round leaves it unchanged and the division truncates:
        // 400 px across 3 columns gives 133 px cells, and the 1 px left over stays unused at the
        // end.
        final int childWidth = Math.round(r - l - startPadding - endPadding) / columnCount;
        final int childHeight = Math.round(b - t - topPadding - bottomPadding) / rowCount;
        int row = 0, col = 0;

        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            // GONE children take no cell, so the children after them move up one slot.
            if (child.getVisibility() != GONE) {
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Margins shrink the child inside its cell: a cell 100 px high with top and bottom
                // margins of 4 leaves a child 92 px high.
                final int childTop = lp.topMargin + topPadding + (row * childHeight);
                final int childBottom = childTop + childHeight - lp.topMargin - lp.bottomMargin;
                // In RTL, column 0 is drawn in the last column. The left margin is added in both
                // directions.
                final int childStart = startPadding + lp.leftMargin +
                        (isLayoutRtl ? (columnCount - 1 - col) * childWidth : col * childWidth);
                final int childEnd = childStart + childWidth - lp.leftMargin - lp.rightMargin;

                final int newWidth = childEnd - childStart;
                final int newHeight = childBottom - childTop;
                // The child is measured again only when its measured size differs from the cell,
                // so a repeat layout at the same size skips measuring.
                if (newWidth != child.getMeasuredWidth() || newHeight != child.getMeasuredHeight()) {
                    child.measure(MeasureSpec.makeMeasureSpec(childEnd - childStart, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(childBottom - childTop, MeasureSpec.EXACTLY));
                }

                child.layout(childStart, childTop, childEnd, childBottom);
                col++;
                // With 3 columns, col goes 0,1,2, then 3 / 3 moves row down by one and col wraps
                // to 0. Rows wrap modulo rowCount, so children beyond rows × columns start again
                // at the top-left cell and overlap.
                row = (row + col / columnCount) % rowCount;
                col %= columnCount;
            }
        }
    }
}
