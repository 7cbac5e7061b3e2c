/*
 * Sets the bold font in every constructor, so the view gets it both when created in code and when
 * inflated from XML.
 */
package com.textUtility;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the bold Brandon font (TypefaceUtil.BOLD).
 */
public class TypefaceTextViewBrandenBold extends AppCompatTextView {

    public TypefaceTextViewBrandenBold(Context context) {
        super(context);
        init();
    }

    public TypefaceTextViewBrandenBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceTextViewBrandenBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Loads a new Typeface from the asset file for each view built; nothing is cached between
        // views.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), TypefaceUtil.BOLD));
    }
}
