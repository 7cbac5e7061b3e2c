/*
 * Shows SearchDao entries in a RecyclerView, one text line per entry holding its value. The list
 * comes from the constructor or from setList, and a null list simply gives zero rows.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.interfaces.OnitemClick;
import com.lannetec.aeddubai.model.SearchDao;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyHolder> {

  private Context mContext;
  private ArrayList<SearchDao> marrayList;
  private OnitemClick onitemClick;

  public SearchAdapter(Context context, ArrayList<SearchDao> mSearchdao) {
    mContext = context;
    marrayList = mSearchdao;

  }


  /**
   * Replaces the whole list reference and redraws every row; passing null empties the view.
   */
  public void setList(ArrayList<SearchDao> mSearchdao) {
    marrayList = mSearchdao;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return marrayList == null ? 0 : marrayList.size();
  }

  @Override
  public SearchAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row itself; passing the parent still
    // supplies proper layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchadapter, parent, false);
    return new SearchAdapter.MyHolder(view);
  }

  @Override
  public void onBindViewHolder(SearchAdapter.MyHolder holder, int position) {
    SearchDao dao = marrayList.get(position);
    // Only the value field of the SearchDao is shown.
    holder.textView.setText(dao.value);



  }

  public class MyHolder extends RecyclerView.ViewHolder {
    private TextView textView;

    MyHolder(View itemView) {
      super(itemView);

      textView = (TextView) itemView.findViewById(R.id.search_tv);

    }

  }
}
