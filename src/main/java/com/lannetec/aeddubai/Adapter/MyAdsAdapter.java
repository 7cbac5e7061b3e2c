/*
 * Lists the user's own classified ads and lets each one be deleted after a yes/no dialog. setlist
 * supplies the rows. Tapping a row's cancel icon opens the dialog, and the confirming listener
 * calls deleteAds. deleteAds sends a request through HttpConnector, and only a reply whose status
 * is "success" removes the row locally and redraws the list.
 */
package com.lannetec.aeddubai.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ClassifidesinfoDeo;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.MyHolder> {

  private Context activity;
  private ArrayList<ClassifidesinfoDeo> mlist;

  public MyAdsAdapter(Context activity) {
    this.activity = activity;
  }

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // With a null root the inflater ignores the layout_ attributes of the row's root view, so the
    // RecyclerView gives the row its default layout params.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ads_layout_item, null);
    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(MyHolder holder, final int position) {
    final ClassifidesinfoDeo mClassifidesinfoDeo = mlist.get(position);
    holder.mClassifiedsTv.setText(mClassifidesinfoDeo.header);
    holder.mClassifiedsDateTv.setText(mClassifidesinfoDeo.datep);
    holder.mClassifiedsrefrencsTv.setText(mClassifidesinfoDeo.ref);
    holder.mCancelIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The dialog shows the ad's header as its message. The listener expects the clicked
        // button's tag to hold the Dialog, which it dismisses after starting the delete.
        DialogUtils.showOkCancelDialog(activity, activity.getResources().getString(R.string.ask_delete), mClassifidesinfoDeo.header, activity.getResources().getString(R.string.YES), activity.getResources().getString(R.string.NO), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Passes the ad id and the position this row had when it was bound; that same index is
            // removed later if the server confirms.
            deleteAds(mClassifidesinfoDeo.id, position);
            ((Dialog) v.getTag()).dismiss();
          }
        });
      }
    });
  }

  class MyHolder extends RecyclerView.ViewHolder {
    private TextView mClassifiedsTv;
    private TextView mClassifiedsDateTv;
    private TextView mClassifiedsrefrencsTv;
    private final ImageView mCancelIv;

    MyHolder(View itemView) {
      super(itemView);
      mCancelIv = (ImageView) itemView.findViewById(R.id.cancel_iv);
      mClassifiedsTv = (TextView) itemView.findViewById(R.id.header_tv);
      mClassifiedsDateTv = (TextView) itemView.findViewById(R.id.date_tv);
      mClassifiedsrefrencsTv = (TextView) itemView.findViewById(R.id.ref_tv);
    }


  }

  public void deleteAds(String classifiedId, int position) {
    // The progress dialog created here is handed to the connector to show while the request runs.
    HttpConnector connector = new HttpConnector(activity, null, DialogUtils.createProgressDialog(activity, 0));
    connector.setHttpResponseListener(new HttpConnector.HttpResponseListener() {
      @Override
      public void onResponse(int tasktype, int code, String json) {
        BaseParser parser = new BaseParser();
        // Only when BaseParser accepts the reply is its status read. A rejected reply, any status
        // other than "success" (compared case-insensitively) or a JSON error leaves the list
        // unchanged.
        if (parser.parse(json)) {
          try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            if (status.equalsIgnoreCase("success")) {
              // Removes by the captured index and then redraws every row, not just the removed
              // one.
              mlist.remove(position);
              notifyDataSetChanged();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      }

      @Override
      public void onCancel(boolean isCancel) {

      }
    });
    connector.executeAsync("get-my-ads.php?faction=view&hofid=" + new AENPrefrences(activity).gethofID() + "&cid=" + classifiedId, 21, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
  }

  /**
   * Keeps the caller's list reference and redraws; null shows no rows.
   */
  public void setlist(ArrayList<ClassifidesinfoDeo> mlist) {
    this.mlist = mlist;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // The null check lets the adapter be attached before setlist is first called.
    return mlist == null ? 0 : mlist.size();
  }
}
