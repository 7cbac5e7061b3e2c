/*
 * Lists contact entries with a post title and phone number, and tapping a row opens the phone
 * dialer with that number. The base adapter is given no items, so the list passed in or set later
 * is the only data source. getCount reports that list's size, or zero when it is null.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.CallUsDao;

import java.util.ArrayList;

public class CallUsAdapter extends ArrayAdapter {
    private Context context;
    private TextView mPersonNameTv;
    private TextView mPhoneNumberTv;
    private int CALL = 1;
    private String phone;
    private ArrayList<CallUsDao> list;

    public CallUsAdapter(Context context, ArrayList<CallUsDao> list) {
        super(context, android.R.layout.simple_list_item_1);
        this.list = list;
        this.context = context;
    }

    public void setList(ArrayList<CallUsDao> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final CallUsDao callUsDao = list.get(position);
        // context must be an Activity, since it is cast to reach its layout inflater.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.call_us_item_row, null);
        mPersonNameTv = view.findViewById(R.id.namaaz_name_tv);
        mPhoneNumberTv = view.findViewById(R.id.namaaz_time_tv);
        mPhoneNumberTv.setText(callUsDao.phonumber);
        mPersonNameTv.setText(callUsDao.post);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the CallUsDao captured for this row when its view was
                // built.
                composeCall(callUsDao.phonumber);
            }
        });
        return view;
    }

    public void composeCall(String phone) {
        // ACTION_DIAL only fills in the dialer and the user still presses call. A phonumber of 800
        // gives the URI tel:800.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // With no app to handle the intent, startActivity would throw, so the intent is dropped
        // when nothing resolves it.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
