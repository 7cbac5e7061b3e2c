/*
 * Lists the entries of one classifieds category with header, date and reference, and opens
 * DescriptionActivity for the tapped entry. setlist supplies the rows and redraws. Until it is
 * called the count is zero.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.DescriptionActivity;
import com.lannetec.aeddubai.model.ClassifidesinfoDeo;

import java.util.ArrayList;

public class ClassifiedsinfoAdapter extends RecyclerView.Adapter<ClassifiedsinfoAdapter.MyHolder> {
    private Context activity;
    private ArrayList<ClassifidesinfoDeo> mlist;
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.classifiedsinfoadapter, null);

        return new MyHolder(view);
    }
    public ClassifiedsinfoAdapter(Context activity ) {
        this.activity = activity;
    }
    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        // The entry is captured as final, so the click listener made on each bind refers to the
        // entry this holder shows now.
        final ClassifidesinfoDeo mClassifidesinfoDeo=mlist.get(i);
        myHolder.mClassifiedsTv.setText(mClassifidesinfoDeo.header);
        myHolder.mClassifiedsDateTv.setText(mClassifidesinfoDeo.datep);
        myHolder.mClassifiedsrefrencsTv.setText(mClassifidesinfoDeo.ref);
        myHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent=new Intent(context,DescriptionActivity.class);
                // Only the entry id and header are handed to the next screen.
                intent.putExtra("id",mClassifidesinfoDeo.id);
                intent.putExtra("header",mClassifidesinfoDeo.header);
                context.startActivity(intent);
            }
        });

    }
    /**
     * Replaces the list reference and redraws all rows. A null list shows no rows.
     */
    public void setlist(ArrayList<ClassifidesinfoDeo>  mlist) {
        this.mlist=mlist;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mlist== null ? 0 : mlist.size();
    }


    /**
     * Looks up the three text views once per holder, so binding only sets their text.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mClassifiedsTv, mClassifiedsDateTv, mClassifiedsrefrencsTv;
        MyHolder(View view) {
            super(view);
            this.view = view;
            mClassifiedsTv = view.findViewById(R.id.header_tv);
            mClassifiedsDateTv = view.findViewById(R.id.date_tv);
            mClassifiedsrefrencsTv = view.findViewById(R.id.ref_tv);
        }
    }
}
