/*
 * Builds one list row per event record, showing its name, venue, a reformatted date and three more
 * text fields. setList swaps in the backing list and refreshes the list view. getCount reports
 * zero until a list is set, so rows are only requested once setList has supplied data. Each
 * getView call builds a new row rather than reusing the recycled one.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.textUtility.TypefaceTextViewBrandenBold;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EventAdapter extends ArrayAdapter<String> {
    private Activity mContext;
    private ArrayList<EventDao> mList;
    /**
     * These fields are reassigned on every getView call, so after a call they refer only to the
     * row built last.
     */
    private TextView mNameTv,mgustTv,mVenue,mdateTv,mhdateTv,mjamanTv;
    public EventAdapter(Activity context) {
        super(context, R.layout.event_adapter);
        this.mContext=context;
    }

    public void setList(ArrayList<EventDao> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater=mContext.getLayoutInflater();
        // The recycled view passed in is ignored and a new row is inflated on each call. Because
        // it is inflated without a parent, the layout_* attributes on the row's root element are
        // not applied.
        View rowView=inflater.inflate(R.layout.event_adapter,null);

        mNameTv=(TypefaceTextViewBrandenBold) rowView.findViewById(R.id.name_event_tv);
        mVenue=rowView.findViewById(R.id.event_date_tv);
        mdateTv=rowView.findViewById(R.id.date_event_tv);
        mhdateTv=rowView.findViewById(R.id.hedate_event_tv);
        mjamanTv=rowView.findViewById(R.id.jaman_event_tv);
        mgustTv=rowView.findViewById(R.id.guest_event_tv);
        EventDao eventDao=mList.get(position);
        mNameTv.setText(eventDao.e_name);
        mVenue.setText(eventDao.e_venue);
        // e_date arrives as year-month-day and is shown as day-month-year. The field values stay
        // the same; only their order changes. A date in any other form is shown as stored.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing rejects out-of-range fields instead of rolling them over. "2019-13-01"
        // throws and is shown as stored. "2019-04-07" shows as "07-04-2019". Text after a valid
        // date is ignored, so "2019-04-07 10:00" also shows as "07-04-2019".
        formatter.setLenient(false);
        DateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        String dateString=eventDao.e_date;

        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            // On failure the stack trace is printed and date stays null, so the row falls back to
            // the raw string.
            e.printStackTrace();
        }

        mdateTv.setText(date == null ? dateString : formatter1.format(date));
        mhdateTv.setText(eventDao.e_hedate);
        mjamanTv.setText(eventDao.at_jaman);
        mgustTv.setText(eventDao.at_guest);
        return rowView;
    }
}
