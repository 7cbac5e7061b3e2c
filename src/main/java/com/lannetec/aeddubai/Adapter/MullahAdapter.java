/*
 * Shows MohallaModel contacts in a RecyclerView, each row with a trimmed name, a category label, a
 * photo and call, WhatsApp, SMS and email buttons. setList supplies the rows and refreshes them.
 * Until it is called, getItemCount reports zero, so onBindViewHolder is never asked for a row from
 * a null list. Each bind attaches new click listeners that capture that row's model. composeCall
 * and shareToGMail then pass the number or address to another app through an Intent started on the
 * stored context.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Utility.Utility;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.MohallaModel;
import com.textUtility.TypefaceTextViewBrandenBold;
import com.textUtility.TypefaceTextViewBrandenReg;

import java.util.ArrayList;
import java.util.List;

public class MullahAdapter extends RecyclerView.Adapter<MullahAdapter.MyHolder> {


  /**
   * Used to inflate rows, load photos and start every Intent; the constructor sets it.
   */
  private Context mContext;
  /**
   * Null until setList runs; it holds the caller's list reference, so the caller's later changes
   * appear only after another notify.
   */
  private ArrayList<MohallaModel> list;

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing the parent with attachToRoot false gives the row layout params from the
    // RecyclerView, while the RecyclerView itself adds the row.
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_mullah_adapter, parent, false);
    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyHolder holder, int position) {
    final MohallaModel member = list.get(position);
    holder.txtMullahName.setText(member.getFullname().trim());

    // Only these four keys set a category label, compared case-insensitively. Any other name
    // clears the label, which a reused row may still hold. getName() must not be null.
    if (member.getName().equalsIgnoreCase("mohalla_amil")) {
      holder.txtMullahCategory.setText("AAMIL SAHEB");
    } else if (member.getName().equalsIgnoreCase("mohalla_sec")) {
      holder.txtMullahCategory.setText("MOHALLA SECRETARY");
    } else if (member.getName().equalsIgnoreCase("mohalla_co")) {
      holder.txtMullahCategory.setText("TANZEEM CO-ORDINATOR");
    } else if (member.getName().equalsIgnoreCase("mohalla_fmb_co")) {
      holder.txtMullahCategory.setText("FMB CO-ORDINATOR");
    } else {
      holder.txtMullahCategory.setText("");
    }
    // The photo URL is the base from getPhoto_urlString joined directly to getPhoto with no
    // separator, so the base must end where the file name begins.
    Utility.setImageUrlView(member.getPhoto_urlString() + member.getPhoto(), holder.imgMullah, mContext);
    // Listeners are replaced on every bind, so a recycled row never acts on the model it showed
    // before.
    holder.imgCall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        composeCall(member.mobile, mContext);

      }
    });
    holder.imgWhatsApp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The number is placed in the phone query parameter exactly as stored, and any app that
        // handles this link receives it.
        String url = "https://api.whatsapp.com/send?phone=" + member.getWhatsapp();
        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
        whatsappIntent.setData(Uri.parse(url));
        mContext.startActivity(whatsappIntent);
      }
    });
    holder.imgSMS.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("sms:" + member.mobile));
        // The intent starts only if an activity resolves it; otherwise the tap does nothing
        // instead of throwing ActivityNotFoundException.
        if (sendIntent.resolveActivity(mContext.getPackageManager()) != null) {
          mContext.startActivity(sendIntent);
        }
      }
    });
    holder.imgEmail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in a
        // one-element array.
        String[] to = {member.getEmail()};
        shareToGMail(to, mContext);

      }
    });
  }

  public MullahAdapter(Context context) {
    mContext = context;
  }

  public void setList(ArrayList<MohallaModel> arrayList) {
    list = arrayList;
    notifyDataSetChanged();
  }


  @Override
  public int getItemCount() {
    return list == null ? 0 : list.size();
  }


  class MyHolder extends RecyclerView.ViewHolder {
    private View view;
    private AppCompatImageView imgCall;
    private AppCompatImageView imgMullah;
    private AppCompatImageView imgEmail;
    private AppCompatImageView imgSMS;
    private AppCompatImageView imgWhatsApp;
    private TypefaceTextViewBrandenReg txtMullahName;
    private TypefaceTextViewBrandenBold txtMullahCategory;


    MyHolder(View itemView) {
      super(itemView);
      view = itemView;
      imgCall = (AppCompatImageView) itemView.findViewById(R.id.imgCall);
      imgEmail = (AppCompatImageView) itemView.findViewById(R.id.imgEmail);
      imgMullah = (AppCompatImageView) itemView.findViewById(R.id.imgMullah);
      imgWhatsApp = (AppCompatImageView) itemView.findViewById(R.id.imgWhatsApp);
      imgSMS = (AppCompatImageView) itemView.findViewById(R.id.imgSMS);
      txtMullahName = (TypefaceTextViewBrandenReg) itemView.findViewById(R.id.txtMullahName);
      txtMullahCategory = (TypefaceTextViewBrandenBold) itemView.findViewById(R.id.txtMullahCategory);
    }

  }

  /**
   * ACTION_DIAL opens the dialer with the number filled in and needs no call permission. If no app
   * handles tel: URIs, nothing happens. The context parameter hides the field of the same name.
   */
  public void composeCall(final String num, Context mContext) {
    Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
        Uri.parse("tel:" + num));
    if (phoneIntent.resolveActivity(mContext.getPackageManager()) != null) {
      mContext.startActivity(phoneIntent);
    }
  }

  public void shareToGMail(final String[] to, Context mContext) {
    Intent email = new Intent(Intent.ACTION_SEND);
    email.putExtra(Intent.EXTRA_EMAIL, to);
    email.setType("text/plain");

    // prefer the Gmail app when it is installed
    PackageManager pm = mContext.getPackageManager();
    // The loop checks every match and keeps overwriting best, so the last qualifying entry wins.
    // For example, with two activities whose package ends in ".gm", the second one is chosen.
    List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
    ResolveInfo best = null;
    for (final ResolveInfo info : matches)
      if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
        best = info;
    // With no Gmail match the intent stays implicit, and the system resolves it among all apps
    // that accept ACTION_SEND of text/plain.
    if (best != null)
      email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
    mContext.startActivity(email);
  }
}
