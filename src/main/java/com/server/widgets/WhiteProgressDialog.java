/*
 * Builds its content in code instead of from a layout file: a centred vertical LinearLayout
 * holding a ProgressBar and, optionally, a white text line. It is shown and dismissed like any
 * Dialog.
 */
package com.server.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loader dialog: a spinner on a transparent window, with the message below it when messageRes is
 * not 0.
 */
public class WhiteProgressDialog extends Dialog {

    public WhiteProgressDialog(Context context, int messageRes) {
        super(context);
        // Must come before setContentView below, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the spinner and text are drawn, over the platform's usual dim behind the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        if (messageRes != 0) {
            TextView messageTv = new TextView(context);
            messageTv.setText(messageRes);
            // White keeps the text readable against the dimmed screen, since the window itself has
            // no background.
            messageTv.setTextColor(Color.WHITE);
            layout.addView(messageTv);
        }
        setContentView(layout);
    }
}
