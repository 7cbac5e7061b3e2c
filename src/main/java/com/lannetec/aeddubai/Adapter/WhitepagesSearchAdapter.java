/*
 * Shows people search results with name, office, residence and mobile numbers, a photo and a
 * location button. Tapping a number stores its displayed text in the shared field num and opens an
 * action dialog. Choosing Call or SMS hands num to the dialer or to a messaging app. The location
 * button opens PersonlocationActivity with the person's coordinates and name when both coordinates
 * are nonzero. A photo loads only when the gender is male; otherwise the image is cleared.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.Utility;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.PersonlocationActivity;
import com.lannetec.aeddubai.Screen.WhitePagespersoninfoActivity;
import com.lannetec.aeddubai.interfaces.OnitemClick;
import com.lannetec.aeddubai.model.ClassifiedsviewinfOdeo;
import com.lannetec.aeddubai.model.PersonModel;

import java.util.ArrayList;

public class WhitepagesSearchAdapter extends RecyclerView.Adapter<WhitepagesSearchAdapter.MyHolder> {

  /**
   * Request codes for askForPermission: CALL starts a phone call, and any other code opens an SMS
   * compose screen.
   */
  private static final int CALL = 1;
  private static final int SMS = 2;
  private Activity mContext;
  private ArrayList<PersonModel> marrayList;
  private OnitemClick onitemClick;
  /**
   * Last number tapped in any row, shared by all rows. composeCall, composesmsMessage and
   * askForPermission build their URIs from this field, so it must be set before they run.
   */
  private String num;
  private ClassifiedsviewinfOdeo classifiedsviewinfOdeo;
  private WhitePagespersoninfoActivity whitePagespersoninfoActivity = new WhitePagespersoninfoActivity();

  public WhitepagesSearchAdapter(Activity mContext, ArrayList<PersonModel> mPersonArrayList, OnitemClick onitemClick) {
    this.mContext = mContext;
    this.marrayList = mPersonArrayList;
    this.onitemClick = onitemClick;

  }

  @Override
  public int getItemCount() {
    return marrayList == null ? 0 : marrayList.size();
  }

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whitesearchadapter, parent, false);
    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, int position) {
    final PersonModel personModel = marrayList.get(position);
    holder.pname.setText(personModel.mPname);
    // Each number is shown underlined through setString.
    holder.mOfficenumTv.setText(setString(personModel.mOfficenumber));
    holder.mResidenceNoTv.setText(setString(personModel.mResidence));
    holder.mMNobileNoTv.setText(setString(personModel.mPhonenumber));
    // The gender comparison ignores case, and mGender must not be null.
    if (personModel.mGender.equalsIgnoreCase("male")) {
      Utility.setImageUrlView(personModel.mPhotos, holder.mProfileIv, mContext);
    } else {
      // A reused row may still show the photo of the man it showed before.
      holder.mProfileIv.setImageDrawable(null);
    }
    holder.mLocationIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A coordinate of exactly 0.0 on either axis counts as no location, so a toast is shown
        // instead.
        if (personModel.mLatitude != 0.0 && personModel.mLongitude != 0.0) {
          Intent intent=new Intent(mContext, PersonlocationActivity.class);
          // PersonlocationActivity must read the same LAT, LNG and NAME keys.
          intent.putExtra("LAT",personModel.mLatitude);
          intent.putExtra("LNG",personModel.mLongitude);
          intent.putExtra("NAME",personModel.mPname);
          mContext.startActivity(intent);
        } else {
          Utility.ShowToast("Not valid GeoCode", mContext);
        }
      }
    });


  }

  /**
   * Wraps the number in u tags so it displays underlined, followed by a space. For example, 04 123
   * becomes "<u>04 123</u> ". The number is not escaped, so any HTML characters in it are parsed
   * as markup.
   */
  private Spanned setString(String mNumber) {
    return Html.fromHtml("<u>" + mNumber + "</u> ");

  }

  public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView textView;
    private TextView pname, mOfficenumTv;
    private TextView mMNobileNoTv;
    public RelativeLayout mSearchViewRl;
    private TextView mResidenceNoTv;
    private String res;
    private final ImageView mLocationIv;
    private final ImageView mProfileIv;


    MyHolder(View itemView) {
      super(itemView);

      pname = (TextView) itemView.findViewById(R.id.pname_tv);
      mOfficenumTv = (TextView) itemView.findViewById(R.id.office_no_tv);
      mResidenceNoTv = (TextView) itemView.findViewById(R.id.residance_no_tv);
      mMNobileNoTv = (TextView) itemView.findViewById(R.id.mobile_num_tv);
      mLocationIv = (ImageView) itemView.findViewById(R.id.location_iv);
      mProfileIv = (ImageView) itemView.findViewById(R.id.profile_iv);

      // The holder listens once, at creation, for its three number views. onClick reads their
      // current text at click time, so the listeners stay correct when the row is recycled.
      mOfficenumTv.setOnClickListener(this);
      mMNobileNoTv.setOnClickListener(this);
      mResidenceNoTv.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
      // The view id picks which number text is copied into num. Any other view leaves num and the
      // dialog untouched.
      switch (v.getId()) {
        case R.id.office_no_tv:
          num = mOfficenumTv.getText().toString();
          popup(num);
          break;

        case R.id.residance_no_tv:
          num = mResidenceNoTv.getText().toString();
          popup(num);
          break;

        case R.id.mobile_num_tv:
          num = mMNobileNoTv.getText().toString();
          popup(num);

          break;
        default:
          break;
      }
    }
  }

  public void setList(ArrayList<PersonModel> mPersonArrayList) {
    marrayList = mPersonArrayList;
    notifyDataSetChanged();
  }

  /**
   * If the permission is missing, it is requested; both rationale branches request it the same
   * way. If it is granted, CALL places the call with ACTION_CALL, and any other code opens SMS
   * compose to num with an empty body.
   */
  private void askForPermission(String permission, Integer requestCode) {
    if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
      // ask for permission
      if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)) {
        ActivityCompat.requestPermissions(mContext, new String[]{permission}, requestCode);
      } else {
        ActivityCompat.requestPermissions(mContext, new String[]{permission}, requestCode);
      }

    } else {
      if (requestCode == CALL) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + num));
        mContext.startActivity(intent);
      } else {
        Uri uri = Uri.parse("smsto:" + num);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.putExtra("sms_body", "");
        mContext.startActivity(i);
      }
    }
  }

  public void popup(String number) {
    // Choices are matched by their label text, so renaming an item here also requires changing the
    // comparisons below.
    final CharSequence[] items = {"Call", "SMS", "Locate", "View Details"};
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle("Action");
    builder.setItems(items,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int item) {
            if (items[item].equals("Call")) {
              composeCall(num);
            }
            if (items[item].equals("SMS")) {
              composesmsMessage(num);
            }
          }
        });
    AlertDialog alert = builder.create();
    alert.show();
    // Applied after show; tapping outside the dialog dismisses it without running any action.
    alert.setCanceledOnTouchOutside(true);
  }

  /**
   * Opens a messaging app on the sms: URI of num only if an activity resolves it; otherwise the
   * tap does nothing.
   */
  public void composesmsMessage(String number) {
    Intent sendIntent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("sms:" + num));
    if (sendIntent.resolveActivity(mContext.getPackageManager()) != null) {
      mContext.startActivity(sendIntent);
    }
  }

  /**
   * ACTION_DIAL fills the dialer with num and needs no call permission. Nothing starts if no app
   * handles tel: URIs.
   */
  public void composeCall(final String number) {
    Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
        Uri.parse("tel:" + num));
    if (phoneIntent.resolveActivity(mContext.getPackageManager()) != null) {
      mContext.startActivity(phoneIntent);
    }
  }
}
