/*
 * Lists doctors with name and mobile number and opens the dialer with the tapped row's number.
 * setList supplies the rows and redraws. composeCall uses the context given to the constructor
 * both to check for a dialer and to start it.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.DocterDao;

import java.util.ArrayList;

public class DocterListAdapter extends RecyclerView.Adapter<DocterListAdapter.MyHolder> {
    private Context mContext;
    private ArrayList<DocterDao> list;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.docter_list_item, null);

        return new DocterListAdapter.MyHolder(view);
    }

    public DocterListAdapter(Context context) {
        this.mContext = context;

    }

    public void setList(ArrayList<DocterDao> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(DocterListAdapter.MyHolder myHolder, int i) {
        // Captured as final, so the click dials the number of the doctor this holder currently
        // shows.
        final DocterDao docterDao = list.get(i);
        myHolder.mDocterNameTv.setText(docterDao.doctorname);
        myHolder.mMobileNumTv.setText(docterDao.mobilenumber);
        myHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                composeCall(docterDao.mobilenumber);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mDocterNameTv, mMobileNumTv;

        MyHolder(View view) {
            super(view);
            this.view = view;
            // The doctor's name is shown in the view with id location_name_tv.
            mDocterNameTv = view.findViewById(R.id.location_name_tv);
            mMobileNumTv = view.findViewById(R.id.mobile_num_tv);

        }
    }

    public void composeCall(String phone) {
        // The dialer opens with the number filled in, for example tel:800 for a mobilenumber of
        // 800. No call is placed until the user presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Skips startActivity when no app can handle the intent, since it would throw.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }
}
