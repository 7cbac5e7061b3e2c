/*
 * Lists events in an ArrayAdapter, one inflated row per EventDao showing the name, the date, an
 * HTML-styled date-time line and the at_jaman and registered values. The String type parameter
 * holds no data: the rows come from mList, so getCount is overridden to report that list's size.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;

import java.util.ArrayList;

public class AttendencEventAdapter extends ArrayAdapter<String> {
    private Activity mContext;
    private TextView mNameTv, mStartdateTimeTv, mdateTv;
    private TextView mjamanTv, mgustTv, mhdateTv;
    private ArrayList<EventDao> mList;

    public AttendencEventAdapter(Activity context) {
        super(context, R.layout.activity_attendance_list_adapter);
        this.mContext = context;
    }

    public void setList(ArrayList<EventDao> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setList is called, so getView is never asked for a row of a null list.
        return mList == null ? 0 : mList.size();
    }


    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        // A new row is inflated on every call and convertView is not reused. The text view fields
        // are overwritten each time and point only at the most recent row.
        view = mContext.getLayoutInflater().inflate(R.layout.activity_attendance_list_adapter, null);
        mNameTv = view.findViewById(R.id.name_event_tv);
        mdateTv = view.findViewById(R.id.date_event_tv);
        mStartdateTimeTv = view.findViewById(R.id.date_time_event_tv);
        mjamanTv = view.findViewById(R.id.jaman_event_tv);
        mgustTv = view.findViewById(R.id.guest_event_tv);
        EventDao eventDao = mList.get(position);
        mNameTv.setText(eventDao.e_name);
        mdateTv.setText(eventDao.e_date);
        // The string resource, the date-time and a closing font tag are joined and parsed as HTML,
        // so the date-time appears inside whatever markup that resource text opens.
        String cpmplateText = mContext.getString(R.string.event_validate) + eventDao.e_date_time + "</font>";
        mStartdateTimeTv.setText(Html.fromHtml(cpmplateText));
        mjamanTv.setText(eventDao.at_jaman);
        mgustTv.setText(eventDao.registered);
        return view;
    }
}
