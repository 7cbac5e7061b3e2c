/*
 * Lists mohalla details in a RecyclerView through MullahAdapter. When online, it sends one
 * request, coded 3, with the member id from preferences; when offline, it shows a dialog instead.
 * In the reply, "data" is an object whose keys each map to an array. Only the first element of
 * each array becomes a MohallaModel, paired with its key.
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
import com.lannetec.aeddubai.Adapter.MullahAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.MohallaModel;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MohallaInfoActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private MullahAdapter mAdapter;
    private RecyclerView rvMullahInfo;
    private ArrayList<MohallaModel> mmohallalist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mullah_info_activity);
        initViews();
    }

    private void initViews() {
        rvMullahInfo = (RecyclerView) findViewById(R.id.rvMullahInfo);
        mAdapter = new MullahAdapter(this);
        LinearLayoutManager llLayoutManager = new LinearLayoutManager(this);
        rvMullahInfo.setLayoutManager(llLayoutManager);
        rvMullahInfo.setHasFixedSize(true);
        // The adapter is attached before the request is sent, so the reply always has a list to
        // fill.
        rvMullahInfo.setAdapter(mAdapter);
        CallToolbarwithText();
        if (Utility.isOnline(this)) {
            HttpConnector httpConnector = new HttpConnector(this, null, DialogUtils.createProgressDialog(this, 0));
            httpConnector.setHttpResponseListener(this);
            httpConnector.executeAsync("https://app-server.example/mobileapp/mohalla_details.php?faction=get&itsid=" + new AENPrefrences(this).getID(), 3, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
        } else {
            DialogUtils.showOkDialog(this, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Dialog) v.getTag()).dismiss();
                }
            });
        }
    }

    private void CallToolbarwithText() {
        callToolbarWithITI(getString(R.string.mohalla), R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MohallaInfoActivity.this.onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    public void onResponse(int requestCode, int responseCode, String content) {
        Log.d("System out", "my check json" + content);
        switch (requestCode) {
            case 3:
                BaseParser mBaseParser = new BaseParser();

                if (mBaseParser.parse(content)) {
                    mmohallalist = new ArrayList<>();
                    try {
                        // If "data" is missing, optJSONObject gives null and keys() throws. The
                        // catch swallows this, and the list stays empty.
                        JSONObject object = mBaseParser.getResponseObject().optJSONObject("data");
                        // Each key becomes one row, so an object with two keys gives two
                        // MohallaModel entries.
                        Iterator<String> iterator = object.keys();
                        String key;
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            JSONArray array = object.getJSONArray(key);
                            // An empty array makes getJSONObject(0) throw. That ends the loop, but
                            // rows already passed to setList remain shown.
                            JSONObject take = array.getJSONObject(0);
                            mmohallalist.add(new MohallaModel(take, key));
                            // The adapter is refreshed after every key with the list built so far.
                            mAdapter.setList(mmohallalist);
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
