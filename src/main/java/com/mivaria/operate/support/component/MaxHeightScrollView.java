/*
 * Caps the measured height of a ScrollView at a pixel value set at run time, and leaves the height
 * unlimited until a positive cap is given.
 */
package com.mivaria.operate.support.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose height never passes the one set by setMaxHeightIntValue.
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeightIntValue(int px) {
        maxHeight = px;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both an UNSPECIFIED spec and a bound larger than the cap become AT_MOST cap, while a
        // tighter bound from the parent is kept. With a cap of 300, EXACTLY 500 becomes AT_MOST
        // 300, but AT_MOST 200 is left as it is.
        if (maxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
