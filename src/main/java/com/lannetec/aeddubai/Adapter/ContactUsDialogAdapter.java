/*
 * Shows a list of plain strings in a dialog, each in the location_tv view of the shared
 * dialogadapter layout. The same list is given to the base adapter for the count and kept for
 * getView's lookup.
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

public class ContactUsDialogAdapter extends ArrayAdapter<String> {
    private Activity context;
    private ArrayList<String> list;
    private TextView mItemTv;
    private ContactUsDialogAdapter subjectAdapter;

    public ContactUsDialogAdapter(Activity context, ArrayList<String> list) {
        super(context, R.layout.dialogadapter, list);
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final String item = list.get(position);
        // Each row is inflated fresh, and mItemTv points only at the most recent one.
        View view = context.getLayoutInflater().inflate(R.layout.dialogadapter, null);
        mItemTv = view.findViewById(R.id.location_tv);
        mItemTv.setText(item);
        return view;
    }



}
