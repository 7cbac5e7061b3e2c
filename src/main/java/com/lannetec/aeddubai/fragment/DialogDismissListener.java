/*
 * Click listener that closes the Dialog stored in the clicked view's tag, so that dialog must be
 * set as the view's tag before any click arrives.
 */
package com.lannetec.aeddubai.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final NamaaztimeFragment fragment;

    DialogDismissListener(NamaaztimeFragment namaaztimeFragment) {
        this.fragment = namaaztimeFragment;
    }

    public void onClick(View v) {
        Dialog dialog = (Dialog) v.getTag();
        dialog.dismiss();
    }
}
