/*
 * Fills a ListView with prayer names and times taken from a NamaazModel list, using the namaazlist
 * layout for each row. getCount reads the list given to the constructor rather than ArrayAdapter's
 * own storage, so the rows come only from that list.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.NamaazModel;

import java.util.ArrayList;

public class NamaazTimeAdapter extends ArrayAdapter {

  private Activity context;
  private ArrayList<NamaazModel> list;
  private TextView mNamaazNameTv;
  private TextView mNamaazTimeTv;

  public NamaazTimeAdapter(Activity context, ArrayList<NamaazModel> list) {
    // getView inflates namaazlist itself and never uses this built-in layout.
    super(context, android.R.layout.simple_list_item_1);

    this.list = list;
    this.context = context;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public
  @NonNull
  View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    NamaazModel model = list.get(position);
    // A new row is inflated on every call and any recycled convertView is discarded. The two
    // TextView fields therefore point only at the row built most recently.
    convertView = context.getLayoutInflater().inflate(R.layout.namaazlist, null);
    mNamaazNameTv = (TextView) convertView.findViewById(R.id.namaaz_name_tv);
    mNamaazTimeTv = (TextView) convertView.findViewById(R.id.namaaz_time_tv);
    mNamaazTimeTv.setText(model.getNamaazTime());
    mNamaazNameTv.setText(model.getNamaazName());
    return convertView;
  }


}
