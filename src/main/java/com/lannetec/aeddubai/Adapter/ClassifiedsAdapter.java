/*
 * Shows classified categories as RecyclerView rows of name plus item count, and opens
 * ClassifiedsinfoActivity for the tapped category. setList supplies the rows and redraws. Until
 * then getItemCount returns zero, so onBindViewHolder never reads a null list.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.ClassifiedsinfoActivity;
import com.lannetec.aeddubai.model.ClassifidesDao;

import java.util.ArrayList;

public class ClassifiedsAdapter extends RecyclerView.Adapter<ClassifiedsAdapter.MyHolder> {
    private Context mContext;
    private ArrayList<ClassifidesDao> list;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.classifieadapter, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        final ClassifidesDao category = list.get(i);
        // Only the count part is wrapped in bold. For value "Cars" and count 3, the row shows Cars
        // followed by a bold (3). The value itself is parsed as HTML as well.
        String cpmplateText = category.value + "<b>" + "  " + "(" + category.count + ")" + "</b>" + " ";
         myHolder.mclassifiedTv.setText(Html.fromHtml(cpmplateText));
        // The click captures this row's category, so a recycled holder opens the category it
        // currently shows.
        myHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, ClassifiedsinfoActivity.class);
                // The next screen gets the category id, and the category name as title.
                intent.putExtra("id", category.id);
                intent.putExtra("title", category.value);
                context.startActivity(intent);
            }
        });

    }

    public ClassifiedsAdapter(Context context) {
        this.mContext = context;

    }

    public void setList(ArrayList<ClassifidesDao > list) {
        this.list=list;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return list== null ? 0 : list.size();
    }

    /**
     * Holds the row root for the click listener and looks up the text view once, so each bind only
     * sets text.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView mclassifiedTv;

        MyHolder(View view) {
            super(view);
            this.view = view;
            mclassifiedTv = view.findViewById(R.id.textView2);

        }
    }
}
