package com.lannetec.aeddubai.Base;

import android.app.Activity;

/**
 * Screen-change animations used by BaseActivity's start and finish helpers.
 */
public class BaseAnimation {

    public enum EFFECT_TYPE {
        TAB_DEAFULT, TAB_FADE
    }

    /**
     * Must be called right after startActivity or finish.
     */
    public static void setAnimationTransition(Activity activity, EFFECT_TYPE effectType) {
        if (effectType == EFFECT_TYPE.TAB_FADE) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
