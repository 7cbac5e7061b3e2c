/*
 * Shows one of four member lists in a RecyclerView, chosen by the isFrom extra. Gents, Ladies and
 * Children share GentsAdapter and request code 3, while GharMembers uses GharMemberAdapter and
 * code 21. The network is checked first; when offline, a dialog is shown and no request is sent.
 * onResponse turns the reply's "data" array into model objects by request code and passes the list
 * to the matching adapter. Any other isFrom value sets no toolbar, no adapter and no request.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.Utility.DialogUtils;
import com.Utility.Utility;
import com.lannetec.aeddubai.Adapter.GentsAdapter;
import com.lannetec.aeddubai.Adapter.GharMemberAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.GentsModel;
import com.lannetec.aeddubai.model.GharModel;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberInfoActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private GentsAdapter mAdapter;
    private RecyclerView rvMullahInfo;
    /**
     * Compared case-insensitively against the four screen names in initViews.
     */
    private String isFrom = "";
    private ArrayList<GentsModel> gentsModelArrayList;
    private GharMemberAdapter gharMemberAdapter;
    private ArrayList<GharModel> gharModelArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mullah_info_activity);
        initViews();
    }

    private void initViews() {
        if (getIntent() != null)
            isFrom = getIntent().getStringExtra("isFrom");

        rvMullahInfo = (RecyclerView) findViewById(R.id.rvMullahInfo);
        LinearLayoutManager llLayoutManager = new LinearLayoutManager(this);
        rvMullahInfo.setLayoutManager(llLayoutManager);
        rvMullahInfo.setHasFixedSize(true);
        // Connectivity is checked before any branch, so an offline start builds no adapter and
        // leaves the list empty.
        if (Utility.isOnline(this)) {

            if (isFrom.equalsIgnoreCase("Gents")) {
                CallToolbarwithText(getString(R.string.gents_detail));
                // The same adapter class serves three lists; isFrom is passed to it, and the three
                // replies share one parsing path under code 3.
                mAdapter = new GentsAdapter(this, isFrom);
                rvMullahInfo.setAdapter(mAdapter);
                HttpConnector httpConnector = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
                httpConnector.setHttpResponseListener(this);
                httpConnector.executeAsync("https://app-server.example/mobileapp/gents_details.php?faction=get&itsid=" + new AENPrefrences(this).getID(), 3, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
            } else if (isFrom.equalsIgnoreCase("GharMembers")) {
                CallToolbarwithText(getString(R.string.ghar_member_details));
                gharMemberAdapter = new GharMemberAdapter(this);
                rvMullahInfo.setAdapter(gharMemberAdapter);
                HttpConnector httpConnector = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
                httpConnector.setHttpResponseListener(this);
                // Code 21 keeps the ghar reply apart, because its items become GharModel rather
                // than GentsModel.
                httpConnector.executeAsync("https://app-server.example/mobileapp/ghar_details.php?faction=get&itsid=" + new AENPrefrences(this).getID(), 21, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
            } else if (isFrom.equalsIgnoreCase("Ladies")) {
                CallToolbarwithText(getString(R.string.ladies_details));
                mAdapter = new GentsAdapter(this, isFrom);
                rvMullahInfo.setAdapter(mAdapter);
                HttpConnector httpConnector = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
                httpConnector.setHttpResponseListener(this);
                httpConnector.executeAsync("https://app-server.example/mobileapp/ladies_details.php?faction=get&itsid=" + new AENPrefrences(this).getID(), 3, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
            } else if (isFrom.equalsIgnoreCase("Children")) {
                CallToolbarwithText(getString(R.string.children_details));
                mAdapter = new GentsAdapter(this, isFrom);
                rvMullahInfo.setAdapter(mAdapter);
                HttpConnector httpConnector = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
                httpConnector.setHttpResponseListener(this);
                httpConnector.executeAsync("https://app-server.example/mobileapp/child_details.php?faction=get&itsid=" + new AENPrefrences(this).getID(), 3, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
            }
        } else {
            DialogUtils.showOkDialog(this, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Dialog) v.getTag()).dismiss();
                }
            });
        }
    }

    private void CallToolbarwithText(String title) {
        callToolbarWithITI(title, R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberInfoActivity.this.onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String content) {
        // Every reply body is logged before parsing.
        Log.d("System out", "my check json" + content);
        switch (requestCode) {
            case 3:

                BaseParser mBaseParser = new BaseParser();
                if (mBaseParser.parse(content)) {
                    // Each successful reply builds a new list that replaces the one held before.
                    gentsModelArrayList = new ArrayList<>();
                    try {
                        // If "data" is missing, optJSONArray gives null and the length call
                        // throws. The catch below swallows this, and nothing new is shown.
                        JSONArray gentsArray = mBaseParser.getResponseObject().optJSONArray("data");
                        for (int i = 0; i < gentsArray.length(); i++) {
                            JSONObject take = gentsArray.getJSONObject(i);
                            gentsModelArrayList.add(new GentsModel(take));
                            // setList is called inside the loop with the growing list. Three items
                            // mean three calls, the last with all three. An empty array means no
                            // call, so the adapter keeps its earlier list.
                            mAdapter.setList(gentsModelArrayList);
                        }
                    } catch (Exception e) {

                    }
                }
                break;

            case 21:
                BaseParser mBaseParserGhar = new BaseParser();
                if (mBaseParserGhar.parse(content)) {
                    gharModelArrayList = new ArrayList<>();
                    try {
                        // Same pattern as code 3: a missing "data" array is swallowed by the
                        // catch, and an empty one leaves the adapter unchanged.
                        JSONArray gharArray = mBaseParserGhar.getResponseObject().optJSONArray("data");
                        for (int i = 0; i < gharArray.length(); i++) {
                            JSONObject take = gharArray.getJSONObject(i);
                            gharModelArrayList.add(new GharModel(take));
                            // As above, the adapter receives the growing list once per item.
                            gharMemberAdapter.setList(gharModelArrayList);
                        }
                    } catch (Exception e) {

                    }
                }
                break;

        }
    }

    @Override
    public void onCancel(boolean requestCode) {

    }
}
