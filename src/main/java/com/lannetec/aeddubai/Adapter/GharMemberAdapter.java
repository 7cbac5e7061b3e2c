/*
 * Shows each household member's trimmed full name and photo in a RecyclerView row, with call,
 * WhatsApp, SMS and email buttons. setList supplies the data and refreshes the list. Each bind
 * attaches click handlers that capture that row's member. Call and SMS start only when an app can
 * handle them. WhatsApp and email are started directly. Unlike GentsAdapter, it has no edit action
 * and works with any Context.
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
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.GharModel;
import com.textUtility.TypefaceTextViewBrandenBold;
import com.textUtility.TypefaceTextViewBrandenReg;

import java.util.ArrayList;
import java.util.List;

public class GharMemberAdapter extends RecyclerView.Adapter<GharMemberAdapter.MyHolder> {

    private ArrayList<GharModel> list;
    private Context mContext;

    public GharMemberAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(ArrayList<GharModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public GharMemberAdapter.MyHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView adds
        // it.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_mullah_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(GharMemberAdapter.MyHolder holder, int position) {
        // getFullname is trimmed without a null check, so every item must have a full name.
        final GharModel member = list.get(position);
        holder.txtMullahCategory.setText(member.getFullname().trim());
        // INVISIBLE hides the name line but keeps its space, so rows keep the layout's height.
        holder.txtMullahName.setVisibility(View.INVISIBLE);
        // Base URL and photo name are concatenated directly; any separator must already be in the
        // base.
        Utility.setImageUrlView(member.getPhoto_url()+member.getPhoto(), holder.imgMullah, mContext);

        holder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the public mobile field; the other actions go through getters.
                composeCall(member.mobile, mContext);
            }
        });


        holder.imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The WhatsApp number is appended unencoded as the phone query parameter of the
                // web link.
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
                // Skipped silently when no app can handle an sms: link.
                if (smsIntent.resolveActivity(mContext.getPackageManager()) != null) {
                  mContext.startActivity(smsIntent);
                }
            }
        });

        holder.imgEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single recipient, passed as the one-element array that EXTRA_EMAIL expects.
                String[] TO = {member.getEmail()};
                shareToGMail(TO, mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until a list has been set.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's child views once per inflation so binding does no lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView imgCall, imgEmail,imgMullah,imgWhatsApp;
        private AppCompatImageView imgSMS;
        private TypefaceTextViewBrandenReg txtMullahName;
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


            txtMullahName = (TypefaceTextViewBrandenReg) view.findViewById(R.id.txtMullahName);
            txtMullahCategory = (TypefaceTextViewBrandenBold)view. findViewById(R.id.txtMullahCategory);


        }
    }

    /**
     * ACTION_DIAL only fills in the dialer and needs no call permission. It does nothing when no
     * dialer exists.
     */
    public void composeCall(
            String mobile, Context mContext) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        if (dialIntent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(dialIntent);
        }
    }

    /**
     * Builds a text/plain ACTION_SEND with recipients only. If a Gmail activity is among the
     * handlers, the intent is pinned to it; otherwise the system picks.
     */
    public void shareToGMail(String[] TO ,Context mContext) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.setType("text/plain");

        // Prefer the Gmail app when it is installed
        ResolveInfo best = null;
        List<ResolveInfo> matches = mContext.getPackageManager().queryIntentActivities(emailIntent, 0);
        // Each match overwrites best, so the last Gmail-like handler in query order is used.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        mContext.startActivity(emailIntent);
    }
}
