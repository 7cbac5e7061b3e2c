/*
 * Shows a transient error banner. The constructor finds error_tv in the given view, hides it and
 * loads the down and up slide animations. showError sets the text, slides it down, then slides it
 * up after LENGTH_SHORT. mErrorShown blocks a second message while one is on screen, so calls
 * during that time are dropped.
 */
package com.lannetec.aeddubai.Base;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lannetec.aeddubai.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Error layout that slides an error text in on top of the screen.
 */
public class ErrorLayout {
    public static final long LENGTH_SHORT = 2500;
    public static final long LENGTH_LONG = 2500;
    /**
     * Public, so callers can reach the TextView directly; it must exist as error_tv inside the
     * view passed to the constructor.
     */
    public TextView mErrorTv;

    private Animation mMoveUpAnim;
    private Animation mMoveDownAnim;
    private AtomicBoolean mErrorShown;
    /**
     * A Handler built with no Looper argument uses the constructing thread's Looper, so create
     * ErrorLayout on the main thread.
     */
    private final Handler handler = new Handler();

    /**
     * Initialise error layout assets.
     *
     * @param view - {@link View}
     */
    public ErrorLayout(View view) {
        mErrorTv = (TextView) view.findViewById(R.id.error_tv);
        mErrorTv.setVisibility(View.GONE);
        mMoveUpAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.move_up);
        mMoveDownAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.move_down);
        mErrorShown = new AtomicBoolean(false);
    }

    /**
     * Show error text on top of the screen.
     *
     * @param error        - {@link String}
     * @param isViewRecent - unused
     */
    public void showError(final String error, boolean isViewRecent) {
        // Cancels any running slide before this call changes visibility or text.
        mErrorTv.clearAnimation();
        // Null or empty text hides the banner at once, even if a timed hide is still pending.
        if (TextUtils.isEmpty(error)) {
            mErrorTv.setVisibility(View.GONE);
        } else {
            // A message that arrives while another is showing is ignored, not queued.
            if (!mErrorShown.get()) {
                mErrorShown.set(true);
                mErrorTv.setVisibility(View.VISIBLE);
                mErrorTv.setText(error);
                mErrorTv.startAnimation(mMoveDownAnim);

                handler.postDelayed(new Runnable() {
                    public void run() {
                        mErrorTv.startAnimation(mMoveUpAnim);
                        // The flag clears when the slide-up starts, so the next showError can run
                        // after LENGTH_SHORT (2500 ms).
                        mErrorShown.set(false);
                    }
                }, LENGTH_SHORT);
            }
        }
    }
}
