/*
 * Lists ProfileDao entries in a ListView, with each row showing the person's full name and itsid
 * from the personprofileadapter layout. Rows for people whose isHof is false are painted white.
 * Rows with isHof true keep the background defined in the layout.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ProfileDao;

import java.util.ArrayList;

public class PersonProfileAdapter extends ArrayAdapter<String> {

  private Activity context;
  private ArrayList<ProfileDao> list;
  /**
   * These fields point at the views of the row built most recently, since getView reassigns them
   * on every call.
   */
  private RelativeLayout mContainerRl;
  private TextView mNameTv;
  private TextView mItsNumberTv;

  public PersonProfileAdapter(Activity context, ArrayList<ProfileDao> list) {
    super(context, R.layout.personprofileadapter);

    this.context = context;
    this.list = list;
  }

  @Override
  public int getCount() {
    return list == null ? 0 : list.size();
  }

  @Override
  public
  @NonNull
  View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    ProfileDao profileDao = list.get(position);
    // Each row is freshly inflated, so a row for a head of family can never carry over the white
    // background from an earlier row. That is why the isHof branch never needs to reset the color.
    convertView = context.getLayoutInflater().inflate(R.layout.personprofileadapter, null);
    mContainerRl = (RelativeLayout) convertView.findViewById(R.id.container_rl);
    mNameTv = (TextView) convertView.findViewById(R.id.name_event_tv);
    mNameTv.setText(profileDao.fullname);
    mItsNumberTv = (TextView) convertView.findViewById(R.id.event_date_tv);
    // itsid is written into the view with id event_date_tv.
    mItsNumberTv.setText(profileDao.itsid);
    if (!profileDao.isHof) {
      mContainerRl.setBackgroundColor(Color.WHITE);
    }
    return convertView;
  }
}
