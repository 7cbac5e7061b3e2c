package com.textUtility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Font file names in the assets, and a helper to set one on several views.
 */
public class TypefaceUtil {

    public static final String REGULAR = "BRANDON_REG.OTF";
    public static final String BOLD = "BRANDON_BLD.OTF";
    public static final String AVENIRNEXT_REGULAR = "AvenirNextLTPro-Regular.otf";

    public static void SetFontToView(Context context, String font, TextView... views) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
}
