/*
 * Fills a dialog list with the location of each CallUsDao, one row per entry. The same list
 * reference goes to the base adapter, which counts it, and to the field that getView reads, so
 * both see the same entries.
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
import com.lannetec.aeddubai.model.CallUsDao;

import java.util.ArrayList;

public class CallUsDialogAdapter extends ArrayAdapter<CallUsDao> {
    private Activity context;
    private ArrayList<CallUsDao> list;
    private TextView mLocationTv;

    public CallUsDialogAdapter(Activity context, ArrayList<CallUsDao> list) {
        super(context, R.layout.dialogadapter, list);
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final CallUsDao callUsDao = list.get(position);
        // A new dialogadapter row is inflated per call, and its single text view shows the
        // location.
        View view = context.getLayoutInflater().inflate(R.layout.dialogadapter, null);
        mLocationTv = view.findViewById(R.id.location_tv);
        mLocationTv.setText(callUsDao.location);
        return view;
    }

}
