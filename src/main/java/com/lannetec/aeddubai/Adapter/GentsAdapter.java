/*
 * Shows each member's trimmed full name and photo in a RecyclerView row, with call, WhatsApp, SMS,
 * email and edit buttons. setList supplies the data. Each bind attaches click handlers that
 * capture that row's member. Edit opens UpdateProfileWebviewActivity with the member's NFC code
 * and the isFrom value given to the constructor, then finishes the hosting activity. Call and SMS
 * start only when some app can handle them. WhatsApp and email are started directly.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.UpdateProfileWebviewActivity;
import com.lannetec.aeddubai.model.GentsModel;
import com.textUtility.TypefaceTextViewBrandenBold;
import com.textUtility.TypefaceTextViewBrandenReg;

import java.util.ArrayList;
import java.util.List;

public class GentsAdapter extends RecyclerView.Adapter<GentsAdapter.MyHolder> {

    private ArrayList<GentsModel> list;
    private BaseActivity mContext;
    /**
     * Passed unchanged to the edit screen as the "isFrom" extra.
     */
    private String isFrom = "";
    public GentsAdapter(BaseActivity context,String isfrom) {
        this.mContext = context;
        this.isFrom=isfrom;
    }

    public void setList(ArrayList<GentsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public GentsAdapter.MyHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_mullah_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(GentsAdapter.MyHolder holder, int position) {
        // This reads getFullname() without a null check, so it must be set for every item.
        final GentsModel member = list.get(position);
        holder.txtMullahCategory.setText(member.getFullname().trim());
        // GONE removes the name line from the layout entirely, so the row takes no space for it.
        holder.txtMullahName.setVisibility(View.GONE);
        holder.txtEdit.setVisibility(View.VISIBLE);
        holder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateProfileWebviewActivity.class);
                intent.putExtra("nfc_token", member.getNfc_code());
                intent.putExtra("isFrom", isFrom);
                mContext.startActivity(intent);
                // Finishing the host ends this list screen once the edit screen has been launched.
                mContext.finish();
            }
        });

        // Base URL and file name are joined with nothing in between, so the base must carry any
        // separator. For example, "img/" and "a.jpg" give "img/a.jpg".
        Utility.setImageUrlView(member.getPhoto_url()+member.getPhoto(), holder.imgMullah, mContext);

        holder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the public mobile field directly; the other handlers use getters.
                composeCall(member.mobile, mContext);
            }
        });


        holder.imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is appended without encoding and opened with ACTION_VIEW, so whatever
                // app handles the web link receives it.
                String url = "https://api.whatsapp.com/send?phone="+member.getWhatsapp();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                mContext.startActivity(i);

            }
        });
        holder.imgSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+member.mobile));
                // resolveActivity returns null when no app handles sms: links, and the tap then
                // does nothing.
                if (smsIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(smsIntent);
                }
            }
        });

        holder.imgEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array, so the mail has a single recipient.
                String[] TO = {member.getEmail()};
                shareToGMail(TO, mContext);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero until setList is called with a list.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and listeners.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imgCall, imgEmail,imgMullah,imgWhatsApp;
        private AppCompatImageView imgSMS;
        private TypefaceTextViewBrandenReg txtMullahName,txtEdit;
        private TypefaceTextViewBrandenBold txtMullahCategory;
        private View view;


        MyHolder(View v) {
            super(v);


            this.view = v;
            imgCall = (AppCompatImageView) view.findViewById(R.id.imgCall);
            imgEmail = (AppCompatImageView) view.
                    findViewById(R.id.imgEmail);
            imgMullah = (AppCompatImageView) view
                    .findViewById(R.id.imgMullah);

            imgWhatsApp = (AppCompatImageView) view
                    .findViewById(R.id.imgWhatsApp);
            imgSMS = (AppCompatImageView) view
                    .findViewById(R.id.imgSMS);
            txtEdit = view.findViewById(R.id.txtEdit);


            txtMullahName = (TypefaceTextViewBrandenReg) view.findViewById(R.id.txtMullahName);
            txtMullahCategory = (TypefaceTextViewBrandenBold)view. findViewById(R.id.txtMullahCategory);


        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. Nothing happens when no dialer is installed.
     */
    public void composeCall(
            String mobile, Context mContext) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        if (dialIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(dialIntent);
        }
    }

    /**
     * Sends an ACTION_SEND text/plain intent that carries only the recipients. It queries every
     * activity that can handle it and pins the intent to a Gmail one if found. Without a match,
     * the implicit intent goes to the system to choose a handler.
     */
    public void shareToGMail(String[] TO ,Context mContext) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

        emailIntent.setType("text/plain");

        // Prefer the Gmail app when it is installed
        ResolveInfo best = null;
        List<ResolveInfo> matches = mContext.getPackageManager().queryIntentActivities(emailIntent, 0);
        // best is overwritten on each match, so the last matching activity in the query order
        // wins.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        mContext.startActivity(emailIntent);
    }
}
