/*
 * Shows each ClassifidesDao in a list as a row with its value as the label. A tap on the row's
 * inner RelativeLayout passes that value to the OnitemClick callback given at construction. A tap
 * elsewhere on the row opens PostsearchActivity. Data arrives through setList, which swaps in the
 * new list and redraws every row; until then the adapter reports zero items.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.PostsearchActivity;
import com.lannetec.aeddubai.interfaces.OnitemClick;
import com.lannetec.aeddubai.model.ClassifidesDao;

import java.util.ArrayList;

public class categorylistAdapter extends RecyclerView.Adapter<categorylistAdapter.MyHolder> {
    private Context mContext;

    private ArrayList<ClassifidesDao> list;
    private OnitemClick onitemClick;
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the row layout's own layout_* attributes are not resolved against the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.categorylistadapter, null);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // The item is captured as final so that the listener set on this bind reports this
        // position's value; a recycled holder gets a fresh listener each time it is rebound.
        final ClassifidesDao category=list.get(position);
        holder.mclassifiedTv.setText(category.value);
        holder.categoryname_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemClick.onitemListener(category.value);
            }
        });
    }

    public categorylistAdapter(Context context,OnitemClick onitemClick) {
        mContext = context;
        this.onitemClick=onitemClick;
    }
    public void setList(ArrayList<ClassifidesDao> list)
    {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Guards the interval before setList is first called, when list is still null.
        return (null == list ? 0 : list.size());
    }
    class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout categoryname_rl;
        private TextView mclassifiedTv;

        MyHolder(View itemView) {
            super(itemView);

            // Set once per holder rather than per bind; touches inside categoryname_rl are
            // consumed by that child's own listener, so only taps outside it start the activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context =v.getContext();
                    context.startActivity(new Intent(context, PostsearchActivity.class));
                }
            });
            mclassifiedTv = (TextView) itemView.findViewById(R.id.categoryname_Tv);
            categoryname_rl=(RelativeLayout)itemView.findViewById(R.id.categoryname_rl);
        }

    }
}
