/*
 * Shows one row per family member: name, number, a colour-coded registration status and the venue.
 * The list passed to setList is kept in a static field, so every instance of this adapter shares
 * the same data. Setting it through one instance changes the count and rows of all the others.
 * getCount reports zero until a list is set.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventFamilyDao;

import java.util.ArrayList;

public class EventFamilyAdapter extends ArrayAdapter {
    private Context mContext;
    /**
     * Static, so it is shared by all instances and outlives any one adapter.
     */
    private static ArrayList<EventFamilyDao> list;
    private TextView mNameTv,mItsNumberTv,mJamanTv,mVenueTv;
    public EventFamilyAdapter(Context context) {
        super(context,R.layout.event_adapter);
        this.mContext=context;
    }

    public void setList(ArrayList<EventFamilyDao> list) {
        EventFamilyAdapter.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        // The constructor accepts any Context, but this cast requires an Activity. Any other
        // Context throws ClassCastException here.
        LayoutInflater inflater=((Activity)mContext).getLayoutInflater();
        EventFamilyDao dao=list.get(position);
        View rowView=inflater.inflate(R.layout.eventfamilyadapter,null);
        mNameTv=rowView.findViewById(R.id.name_event_tv);

        mItsNumberTv=rowView.findViewById(R.id.ites_nu_tv);
        mJamanTv=rowView.findViewById(R.id.jaman_event_tv);
        mVenueTv=rowView.findViewById(R.id.event_date_tv);

        mNameTv.setText(dao.mName);
        mItsNumberTv.setText(dao.mItesNumber);

        // Status is chosen in this order. "1" gives green "registered". "0" gives brown
        // registered_without_jaman. Any other value with a non-blank venue gives blue
        // "registered". Otherwise it is red "not_reg". For example, mJamanString "" with venue
        // "Hall A" shows blue. mJamanString must not be null.
        if(dao.mJamanString.equalsIgnoreCase("1")){
            mJamanTv.setTextColor(Color.GREEN);
            mJamanTv.setText(mContext.getString(R.string.registered));
        }else if(dao.mJamanString.equalsIgnoreCase("0")){
            mJamanTv.setTextColor(mContext.getResources().getColor(R.color.brown));
            mJamanTv.setText(mContext.getString(R.string.registered_without_jaman));
        }else if(dao.mVenue!=null && dao.mVenue.trim().length()>0){
            mJamanTv.setTextColor(Color.BLUE);
            mJamanTv.setText(mContext.getString(R.string.registered));
        }
        else {
            mJamanTv.setTextColor(Color.RED);
            mJamanTv.setText(mContext.getString(R.string.not_reg));
        }

        if(dao.mVenue!=null){
            // Only "%20" sequences become spaces; other percent escapes stay as they are.
            // "Main%20Hall" shows "Main Hall". When the venue is null, the view keeps whatever
            // text the layout gives it.
            mVenueTv.setText(dao.mVenue.replace("%20"," "));
        }

        return rowView;
    }
}
