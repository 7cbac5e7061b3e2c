/*
 * Sets the regular font in every constructor, so the view gets it both when created in code and
 * when inflated from XML.
 */
package com.textUtility;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the regular Brandon font (TypefaceUtil.REGULAR).
 */
public class TypefaceTextViewBrandenReg extends AppCompatTextView {

    public TypefaceTextViewBrandenReg(Context context) {
        super(context);
        init();
    }

    public TypefaceTextViewBrandenReg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceTextViewBrandenReg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Loads a new Typeface from the asset file for each view built; nothing is cached between
        // views.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), TypefaceUtil.REGULAR));
    }
}
