/*
 * Shows each location's name as one row of a list. setList replaces the data and refreshes the
 * list. getCount is zero until a list is set, and getItem returns the LocationDao at a position.
 * Each getView call inflates a new row and ignores the recycled view.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.LocationDao;
import com.textUtility.TypefaceTextViewBrandenBold;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    private Activity mContext;
    private ArrayList<LocationDao> mList;
    private TextView mNameTv;
    /**
     * Holds only the item bound most recently; it is overwritten on every getView call.
     */
    private LocationDao locationDao;

    public LocationAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setList(ArrayList<LocationDao> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so it needs setList to have been called first.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so click callbacks should identify rows by position, not by id.
        return 0;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        // Inflated without a parent, so root layout_* attributes in location_item are not applied.
        View rowView = inflater.inflate(R.layout.location_item, null);
        locationDao = mList.get(position);
        mNameTv = (TypefaceTextViewBrandenBold) rowView.findViewById(R.id.location_name_tv);
        mNameTv.setText(locationDao.Loc_Name);
        return rowView;
    }
}
