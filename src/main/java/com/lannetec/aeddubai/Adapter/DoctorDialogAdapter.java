/*
 * Shows doctor designation strings in a dialog list, one dialogadapter row each, with the text in
 * location_tv. The constructor also hands the list to the base class, so the count and getView
 * read the same entries.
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

import java.util.ArrayList;

public class DoctorDialogAdapter extends ArrayAdapter<String> {
    private Activity context;
    private ArrayList<String> list;
    private TextView mDesignationTv;

    public DoctorDialogAdapter(Activity context, ArrayList<String> list) {
        super(context, R.layout.dialogadapter, list);
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final String doctordesinatation = list.get(position);
        // A new row is inflated per call, and mDesignationTv points only at the latest one.
        View view = context.getLayoutInflater().inflate(R.layout.dialogadapter, null);
        mDesignationTv = view.findViewById(R.id.location_tv);
        mDesignationTv.setText(doctordesinatation);
        return view;
    }


}
