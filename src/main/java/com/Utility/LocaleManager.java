/*
 * Turns a language code, either the one stored in AENPrefrences or a newly chosen one, into a
 * context whose resources use that locale. Callers must use the returned context in place of the
 * one they passed. Both paths go through updateResources.
 */
package com.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.lannetec.aeddubai.Base.AENPrefrences;

import java.util.Locale;

/**
 * Applies the language stored in AENPrefrences. "Default" or "" (never chosen) keeps the device's
 * locale.
 */
public class LocaleManager {

    /**
     * @return the context configured for the stored language
     */
    public static Context setLocale(Context context) {
        return updateResources(context, new AENPrefrences(context).getLanguauge(context));
    }

    /**
     * Stores the language and applies it.
     */
    public static Context setNewLocale(Context context, String language) {
        new AENPrefrences(context).setLanguage(context, language);
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        if (language.equals("Default") || language.equals("")) {
            return context;
        }
        // The string is taken as a bare language code with no country, so "hi" gives a locale
        // whose language is "hi" and whose country is empty.
        Locale locale = new Locale(language);
        // The default locale is process-wide, so it affects formatting everywhere, not only this
        // context's resources.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        // From API 17 the locale lives only in the returned context. Below that, the shared
        // Resources object is changed in place and the same context comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            return context.createConfigurationContext(config);
        }
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }
}
