/*
 * Shows a fixed list of names as RecyclerView rows and reports the tapped name to an OnitemClick
 * callback. The list and the callback are set once in the constructor and never replaced, so a
 * caller that changes that list must notify the adapter itself. Each row has two click targets:
 * the inner layout sends the name to the callback, and the row root opens PostsearchActivity.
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

import java.util.ArrayList;

public class DisplaylistAdapter extends RecyclerView.Adapter<DisplaylistAdapter.MyHolder> {

    private Context mContext;
    private OnitemClick onitemClick;
    private ArrayList<String> diplaylist;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.categorylistadapter, null);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        final   String string=diplaylist.get(i);
        myHolder.mclassifiedTv.setText(string);
        myHolder.categoryname_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onitemClick must not be null. The name passed is the one captured when this row
                // was bound.
                onitemClick.onitemListener(string);

            }
        });

    }

    public DisplaylistAdapter(Context context, ArrayList<String> diplaylist,OnitemClick onitemClick) {
        this.mContext = context;
        // Kept by reference rather than copied, so getItemCount and binding read the caller's list
        // directly.
        this.diplaylist = diplaylist;
        this.onitemClick = onitemClick;
    }

    @Override
    public int getItemCount() {
        return diplaylist == null ? 0 : diplaylist.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        private TextView mclassifiedTv;
        private RelativeLayout categoryname_rl;

        MyHolder(final View view) {
            super(view);
             // Set once per holder, this starts PostsearchActivity with no extras. Taps inside
             // categoryname_rl are taken by that layout's own listener and do not reach here.
             view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    context.startActivity(new Intent(context, PostsearchActivity.class));
                }
             });
            mclassifiedTv = view.findViewById(R.id.categoryname_Tv);
            categoryname_rl= view.findViewById(R.id.categoryname_rl);
        }
    }
}
