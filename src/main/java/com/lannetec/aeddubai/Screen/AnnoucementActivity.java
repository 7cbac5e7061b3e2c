/*
 * Lists announcements of one type fetched from the server and lets the user hide chosen ones for
 * good. onCreate reads the TYPE extra and builds the toolbar and list, then setList sends request
 * id 1. onResponse reads the "msgTO" array, keeps items whose mtype matches the type, and passes
 * the adapter a list without hidden ids. The edit icon switches to selection mode, with a delete
 * icon and a select-all box. Deleting stores each ticked id through AENPrefrences, so every
 * filterList call drops those items on later loads. mAnnousementlist is shared state that each
 * filterList call replaces with its own result.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.AnnoucementAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.Helper.SwiperHelper;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.AnnoucementModel;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnoucementActivity extends BaseActivity implements HttpConnector.HttpResponseListener {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private AnnoucementAdapter mAdapter;
    /**
     * Starts empty, so entering edit mode before the server reply arrives filters and shows an
     * empty list.
     */
    private ArrayList<AnnoucementModel> mAnnousementlist = new ArrayList<>();
    private RelativeLayout mRelativeLayoutView;
    private CheckBox mSelectchck;
    private ArrayList<AnnoucementModel> keptList;

    /**
     * The default is overwritten in onCreate by the TYPE extra. If the extra is absent,
     * getStringExtra gives null and putIntoList then keeps no items.
     */
    private String mType = "G";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annoucement_activity);
        mContext = this;
         mType = getIntent().getStringExtra("TYPE");
        CallToolbarwithText();
        init();
        // The select-all bar stays hidden until the edit icon is pressed.
        mRelativeLayoutView.setVisibility(View.GONE);
        setList();
    }


    private void CallToolbarwithText() {
        callToolbarWithITI(getString(R.string.announcement), R.mipmap.back_icon, R.mipmap.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entering edit mode swaps in the delete toolbar, shows select-all and
                        // redraws the list with the true flags used for selection, no row ticked.
                        CallToolbarwithIcons();
                        mRelativeLayoutView.setVisibility(View.VISIBLE);
                        mAdapter.setList(filterList(mAnnousementlist,false),true,true,0);
                    }
                });
    }


    private void CallToolbarwithIcons() {

        // Delete-mode toolbar. The back icon leaves selection mode without removing anything, and
        // the rubbish icon removes the ticked rows.
        callToolbarWithITI(getString(R.string.announcement), R.mipmap.back_icon, R.mipmap.rubbish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unticking select-all fires its listener, which redraws in selection
                        // mode. The next line then redraws the list in normal mode, so the final
                        // state is unselected.
                        mSelectchck.setChecked(false);
                        mRelativeLayoutView.setVisibility(View.GONE);
                        mAdapter.setList(filterList(mAnnousementlist),false,false,0);
                        CallToolbarwithText();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the adapter's Checked flag is false, nothing is removed: the list
                        // is redrawn in selection mode and a dialog showing the no_item string
                        // appears.
                        if (mAdapter.Checked) {
                            keptList = new ArrayList<>();
                            // Walks the adapter's current list, because the tick state is held in
                            // each model's isCheckBoxSelected field.
                            for (AnnoucementModel model : mAdapter.getList()) {
                                if (!model.isCheckBoxSelected) {
                                    keptList.add(model);
                                } else {
                                    // Saving the id is what hides the item. filterList drops any
                                    // model whose id getAnnounceID() contains, even after the list
                                    // is reloaded from the server.
                                    new AENPrefrences(mContext).setAnnounceID(model.id);
                                }
                            }
                            // The unticked models become the new source list. The filterList call
                            // below then also drops anything already hidden.
                            mAnnousementlist = keptList;
                            // Select-all is cleared first: its listener redraws in selection mode.
                            mSelectchck.setChecked(false);
                            mAdapter.setList(filterList(mAnnousementlist),false,false,0);
                            mRelativeLayoutView.setVisibility(View.GONE);
                            CallToolbarwithText();
                        } else {

                            mAdapter.setList(filterList(mAnnousementlist),true,true,0);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(AnnoucementActivity.this);
                            dialog.setMessage(getString(R.string.no_item));
                            dialog.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    public void setList() {
        // Request id 1 ties the reply to case 1 in onResponse. The hofid parameter comes from the
        // id stored in preferences.
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext,
                0));
        // The cast works because this activity implements HttpResponseListener, so replies arrive
        // in onResponse and onCancel here.
        httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        httpConnector.executeAsync("retrieve-announcements-list.php?faction=gmsg" + "&hofid=" +
                        new AENPrefrences(mContext).getID(), 1,
                "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    public void init() {


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRelativeLayoutView = (RelativeLayout) findViewById(R.id.container);
        mSelectchck = (CheckBox) findViewById(R.id.select);
        mAdapter = new AnnoucementAdapter(mContext);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The ItemTouchHelper, given a SwiperHelper built on the same adapter, adds swipe gestures
        // to the rows.
        new ItemTouchHelper(new SwiperHelper(mAdapter)).attachToRecyclerView(mRecyclerView);

        mSelectchck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Both branches stay in selection mode. filterList sets every visible model's
                // isCheckBoxSelected to the box state, and the last argument is 1 when ticked and
                // 0 when not.
                if(isChecked){
                   mAdapter.setList(filterList(mAnnousementlist,isChecked),true,true,1);
                }else {
                    mAdapter.setList(filterList(mAnnousementlist,isChecked),true,true,0);
                }
            }
        });
    }

    @Override
    public void onResponse(int reqId, int statusCode, String output) {
        switch (reqId) {
            case 1:
                BaseParser mBaseParser = new BaseParser();
                // If parse returns false, the list and adapter keep what they had.
                if (mBaseParser.parse(output)) {
                    try {
                        // The list is reset before the loop because putIntoList appends to
                        // mAnnousementlist.
                        mAnnousementlist = new ArrayList<>();
                        JSONArray msgTO = mBaseParser.getResponseObject().getJSONArray("msgTO");
                        for (int i = 0; i < msgTO.length(); i++) {
                            putIntoList(msgTO.getJSONObject(i));
                        }
                        // If a JSONException is thrown mid-array, mAnnousementlist keeps the items
                        // parsed so far, but the adapter is not updated.
                        mAdapter.setList(filterList(mAnnousementlist),false,false,0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }



    /**
     * Keeps the models whose id is not among the stored hidden ids, then replaces mAnnousementlist
     * with the result. For example, ids 1, 2 and 3 with 2 stored give [1, 3], and mAnnousementlist
     * becomes that list.
     */
    private ArrayList<AnnoucementModel> filterList(ArrayList<AnnoucementModel> list){
        ArrayList<AnnoucementModel> filterList = new ArrayList<>();
        for(AnnoucementModel model: list){
            if(!new AENPrefrences(mContext).getAnnounceID().contains(model.id)) {
                filterList.add(model);
            }
        }
        mAnnousementlist = filterList;
        return mAnnousementlist;
    }


    /**
     * Works like the one-argument filter, but also sets isCheckBoxSelected on each kept model. The
     * adapter holds the same model objects, so this ticks or unticks every row at once.
     */
    private ArrayList<AnnoucementModel> filterList(ArrayList<AnnoucementModel> list, boolean isCheckBoxSelected ){
        ArrayList<AnnoucementModel> filterList = new ArrayList<>();
        for(AnnoucementModel model: list){
            if(!new AENPrefrences(mContext).getAnnounceID().contains(model.id)) {
                model.isCheckBoxSelected = isCheckBoxSelected;
                filterList.add(model);
            }
        }
        mAnnousementlist = filterList;
        return mAnnousementlist;
    }


    private ArrayList<AnnoucementModel> filterRemoveList(ArrayList<AnnoucementModel> list){
        ArrayList<AnnoucementModel> filterList = new ArrayList<>();
        for(AnnoucementModel model: list){
            if(!new AENPrefrences(mContext).getReadableAnnounceId().contains(model.id)) {
                filterList.add(model);
            }
        }
        mAnnousementlist = filterList;
        return mAnnousementlist;
    }

    @Override
    public void onCancel(boolean cancelled) {
        // The OK button's listener expects the clicked view's tag to hold the Dialog, which it
        // dismisses.
        DialogUtils.showOkDialog(mContext, "Database Error", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
            }
        });
    }

    private void putIntoList(JSONObject jsonObject) {
        // optString returns an empty string for a missing key rather than throwing, so one
        // incomplete item does not abort the loop.
        String date = jsonObject.optString("date");
        String time = jsonObject.optString("time");
        String mGmsg = jsonObject.optString("subject");
        String mGmsgid = jsonObject.optString("id");
        String mTypeMsg = jsonObject.optString("mtype");
        AnnoucementModel model = new AnnoucementModel(date, time, mGmsg, mGmsgid, mTypeMsg);
        // The type test ignores case, so an item with mtype "g" is kept for TYPE "G". Items of any
        // other type are dropped.
        if (mType != null && model.mtype != null && mType.equalsIgnoreCase(model.mtype)) {
            mAnnousementlist.add(model);
        }
    }


}
