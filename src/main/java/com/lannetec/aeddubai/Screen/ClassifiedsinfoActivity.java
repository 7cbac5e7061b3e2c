/*
 * Lists the ads in one classified category, identified by the "id" and "title" extras of the
 * starting Intent. onCreate reads those extras first, because the toolbar shows title and getlist
 * sends id. Then init attaches the adapter, and getlist posts the request. onResponse, for tag 1,
 * turns each "msgTO" element into a ClassifidesinfoDeo, appends it to list, and passes the list to
 * the adapter.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.ClassifiedsinfoAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ClassifidesinfoDeo;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedsinfoActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Appended to on every parsed response and never cleared here.
     */
    private ArrayList<ClassifidesinfoDeo> list = new ArrayList<>();
    private ClassifiedsinfoAdapter mClassifiedinfoAdapter;
    private String id, title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classifiedsinfoactivity);
        mContext = this;
        Intent i=getIntent();
        // A missing extra leaves id null, and string concatenation in getlist then sends
        // "category=null".
        id=i.getStringExtra("id");
        title=i.getStringExtra("title");
        CallToolbarwithText();
        init();
        getlist();
    }


    private void CallToolbarwithText() {
        // Passing 0 as the right icon pairs with the empty right-hand listener below, so that side
        // has no action.
        callToolbarWithITI(title, R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_rv);
        mClassifiedinfoAdapter = new ClassifiedsinfoAdapter(mContext);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mClassifiedinfoAdapter);
    }

    public void getlist() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        // id is appended to the query as is, without URL encoding.
        String targetUrl = "get-category-list.php?category="+id;
        httpConnector.executeAsync(targetUrl, 1, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    @Override
    public void onCancel(boolean cancelBy) {

    }

    @Override
    public void onResponse(int requestTag, int statusCode, String data) {
        if (requestTag == 1) {
            BaseParser baseParser = new BaseParser();
            // On a failed parse the adapter is not updated.
            if (baseParser.parse(data)) {
                try {
                    JSONObject responseObject = baseParser.getResponseObject();
                    // A missing or non-array "msgTO" throws and skips setlist; elements added
                    // before the failure remain in list.
                    JSONArray array = responseObject.getJSONArray("msgTO");
                    for (int i = 0; i < array.length(); i++) {
                        putIntoList(array.getJSONObject(i));
                    }
                    mClassifiedinfoAdapter.setlist(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void putIntoList(JSONObject innerObject) {
        // Each field falls back to "" through optString when the key is absent.
        ClassifidesinfoDeo deo = new ClassifidesinfoDeo(innerObject.optString("id"),
                innerObject.optString("datep"), innerObject.optString("ref"),
                innerObject.optString("header"));
        list.add(deo);
    }
}
