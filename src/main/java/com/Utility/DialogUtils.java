package com.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.server.widgets.WhiteProgressDialog;
import com.textUtility.TypefaceUtil;

/**
 * Dialog Utility to initialize loader dialog, OK Dialog, OK Cancel Dialog.
 */
public class DialogUtils {

    /**
     * Creates a progress dialog object
     *
     * @param cxt     Context
     * @param message Message integer resource for the dialog title
     * @return Progress dialog object of type Dialog
     */
    public static Dialog createProgressDialog(Context cxt, int message) {
        // Only outside touches are blocked here; back-key cancelling is not set in this method.
        WhiteProgressDialog progressDialog = new WhiteProgressDialog(cxt, message);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }


    /**
     * @param cxt      Context
     * @param strTitle integer resource of the dialog title
     * @param msg      integer resource of the dialog message
     */
    public static void showOkDialog(Context cxt, int strTitle, int msg) {
        final Dialog dialog = new Dialog(cxt);
        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The ok_dialog layout must contain title_tv, message_tv and ok_btn. Otherwise
        // findViewById returns null and the setText calls below throw.
        dialog.setContentView(R.layout.ok_dialog);

        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        // Both arguments are string resource ids. strTitle fills the title, and msg fills the message
        // view.
        titleTV.setText(strTitle);

        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        // The dialog is stored as the button's tag so that a shared listener can fetch it through
        // v.getTag() and dismiss it.
        okBtn.setTag(dialog);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, titleTV, messageTV);
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn);
        dialog.show();
    }

    /**
     * @param cxt     Context
     * @param msg     string format dialog msg
     * @param onClick View.OnClickListener for ok button;
     */
    public static void showOkDialog(Context cxt, String msg, View.OnClickListener onClick) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ok_dialog);

        // The title is never given text in this overload, so it shows whatever ok_dialog defines.
        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        okBtn.setTag(dialog);
        // The caller's listener replaces dismissal. The dialog stays open unless onClick closes
        // it, for example through the button's tag. A null listener leaves the button doing
        // nothing.
        okBtn.setOnClickListener(onClick);
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, messageTV, titleTV);

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn);
        dialog.show();
    }

    /**
     * @param cxt Context
     * @param msg string format dialog msg
     */
    public static void showOkDialog(Context cxt, String msg) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ok_dialog);

        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        okBtn.setTag(dialog);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, messageTV, titleTV);

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn);
        dialog.show();
    }

    /**
     * @param cxt       Context
     * @param strTitle  int resource of the dialog title
     * @param msg       int resource of the dialog msg
     * @param onClickOk View.OnClickListener for ok button;
     */
    public static void showOkDialog(Context cxt, int strTitle, int msg, View.OnClickListener onClickOk) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ok_dialog);

        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        titleTV.setText(strTitle);

        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        okBtn.setTag(dialog);
        // As above, OK only runs onClickOk, which must dismiss the dialog itself.
        okBtn.setOnClickListener(onClickOk);

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, titleTV, messageTV);
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn);
        dialog.show();
    }

    /**
     * @param cxt       Context
     * @param strTitle  title string of the dialog msg
     * @param msg       string format dialog msg
     * @param onClickOk View.OnClickListener for ok button;
     */
    public static void showOkDialog(Context cxt, String strTitle, String msg, View.OnClickListener onClickOk) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ok_dialog);

        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        // The title is hidden by default and shown only for a non-null title. An empty string
        // still shows an empty title area.
        titleTV.setVisibility(View.GONE);
        if (strTitle != null) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(strTitle);
        }
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        okBtn.setTag(dialog);
        okBtn.setOnClickListener(onClickOk);

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, titleTV, messageTV);
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn);
        dialog.show();
    }


    /**
     * @param cxt        Context
     * @param title      title string of the dialog msg
     * @param msg        string format message
     * @param okCapStr   string format ok button caption
     * @param cancelStr  string format cancel button caption
     * @param onClickOk  View.OnClickListener for ok button;
     * @param onClickCancel View.OnClickListener for cancel button
     */
    public static void showOkCancelDialog(Context cxt, String title, String msg, String okCapStr, String cancelStr,
                                          View.OnClickListener onClickOk,
                                          View.OnClickListener onClickCancel) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the other dialogs, touching outside closes this one, and neither button listener
        // runs in that case.
        dialog.setCanceledOnTouchOutside(true);
        // The qibla_finder_dialog layout must contain title_tv, message_tv, cancel_btn and ok_btn.
        dialog.setContentView(R.layout.qibla_finder_dialog);

        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        titleTV.setVisibility(View.GONE);
        if (title != null) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);


        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setText(cancelStr);
        cancelBtn.setTag(dialog);
        // Both buttons run only the caller's listeners; neither one dismisses the dialog on its
        // own.
        cancelBtn.setOnClickListener(onClickCancel);

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        okBtn.setText(okCapStr);
        okBtn.setTag(dialog);
        okBtn.setOnClickListener(onClickOk);

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, titleTV, messageTV);
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn, cancelBtn);
        dialog.show();
    }

    /**
     * @param cxt       Context
     * @param title     title string of the dialog msg
     * @param msg       string format message
     * @param okCapStr  string format ok button caption
     * @param cancelStr string format cancel button caption
     * @param onClickOk View.OnClickListener for ok button;
     */
    public static void showOkCancelDialog(Context cxt, String title, String msg, String okCapStr, String cancelStr, View.OnClickListener onClickOk) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ok_cancel_dialog);

        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        titleTV.setVisibility(View.GONE);
        if (title != null) {
            titleTV.setVisibility(View.VISIBLE);

            titleTV.setText(title);
        }
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);

        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setText(cancelStr);
        cancelBtn.setTag(dialog);
        // Cancel always just dismisses the dialog; only OK reaches the caller.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        okBtn.setText(okCapStr);
        okBtn.setTag(dialog);
        okBtn.setOnClickListener(onClickOk);

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, titleTV, messageTV);
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn, cancelBtn);
        dialog.show();
    }

    /**
     * @param cxt          Context
     * @param title        title string of the dialog msg
     * @param msg          string format message
     * @param okCapIntStr  int resource of ok button caption
     * @param cancelIntStr int resource of cancel button caption
     * @param onClickOk    View.OnClickListener for ok button;
     */
    public static void showOkCancelDialog(Context cxt, String title, String msg, int okCapIntStr, int cancelIntStr, View.OnClickListener onClickOk) {
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ok_cancel_dialog);

        TextView titleTV = (TextView) dialog.findViewById(R.id.title_tv);
        titleTV.setVisibility(View.GONE);
        if (title != null) {
            titleTV.setVisibility(View.VISIBLE);

            titleTV.setText(title);
        }
        TextView messageTV = (TextView) dialog.findViewById(R.id.message_tv);
        messageTV.setText(msg);

        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        // Captions here are string resource ids resolved by setText(int). An int that is not a
        // valid resource id throws Resources.NotFoundException.
        cancelBtn.setText(cancelIntStr);
        cancelBtn.setTag(dialog);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
        okBtn.setText(okCapIntStr);
        okBtn.setTag(dialog);
        okBtn.setOnClickListener(onClickOk);

        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.AVENIRNEXT_REGULAR, titleTV, messageTV);
        TypefaceUtil.SetFontToView(cxt, TypefaceUtil.BOLD, okBtn, cancelBtn);
        dialog.show();
    }
}
