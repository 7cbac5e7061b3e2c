/*
 * Shows the list of classified categories fetched from the server in a vertical RecyclerView.
 * onCreate builds the toolbar, then init wires the list and the my-ads button, then
 * getcategorylist starts an asynchronous POST. The reply comes back to onResponse with tag 1.
 * There each element of the "msgTO" array becomes a ClassifidesDao, is appended to
 * mCategorynameList, and the whole list is then handed to the adapter. init runs before the
 * request so that mAdapter already exists when the response is delivered.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.ClassifiedsAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ClassifidesDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedsActivity extends BaseActivity implements HttpConnector.HttpResponseListener {

    private RecyclerView mRecyclerView;
    private ClassifiedsAdapter mAdapter;
    private Context mContext;
    /**
     * The list only grows: each parsed response appends to it, and nothing here clears it.
     */
    private ArrayList<ClassifidesDao> mCategorynameList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classifieds_activity);
        mContext = this;
        CallToolbarwithText();
        init();
        getcategorylist();

    }

    private void CallToolbarwithText() {
        // The left back icon leaves the screen; the right plus icon opens PostActivity to create
        // an ad.
        callToolbarWithITI(getString(R.string.classified), R.mipmap.back_icon, R.mipmap.ic_add_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ClassifiedsActivity.this, PostActivity.class);
                startActivityWithAnim(i);
            }
        });
    }


    public void getcategorylist() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        // The cast holds because mContext is this activity, which implements the listener, so the
        // reply is delivered to onResponse below.
        httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        String targetString = "get-list.php?type=category";
        // Tag 1 is the value onResponse checks to recognise this reply.
        httpConnector.executeAsync(targetString, 1, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }

    public void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mAdapter = new ClassifiedsAdapter(mContext);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // full layout passes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        Button myads = (Button) findViewById(R.id.email_sign_in_button_1);
        myads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ClassifiedsActivity.this, MyAdsActivity.class);
                startActivityWithAnim(i);
            }
        });
    }

    @Override
    public void onCancel(boolean cancelBy) {

    }


    @Override
    public void onResponse(int requestTag, int statusCode, String data) {
        if (requestTag == 1) {
            BaseParser baseParser = new BaseParser();
            // When parsing fails nothing is added, and the adapter keeps whatever it showed
            // before.
            if (baseParser.parse(data)) {
                try {
                    JSONObject responseObject = baseParser.getResponseObject();
                    // getJSONArray throws if "msgTO" is missing or is not an array. The catch then
                    // only logs, and setList is skipped. Entries appended before a failing element
                    // stay in mCategorynameList.
                    JSONArray array = responseObject.getJSONArray("msgTO");
                    for (int i = 0; i < array.length(); i++) {
                        putIntolist(array.getJSONObject(i));
                    }
                    mAdapter.setList(mCategorynameList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void putIntolist(JSONObject innerobject) {
        // optString returns "" for a missing key, so an entry lacking "count", for example, still
        // becomes an item with an empty count.
        ClassifidesDao classifidesDao = new ClassifidesDao(innerobject.optString("id"),
                innerobject.optString("value"), innerobject.optString("count"));
        mCategorynameList.add(classifidesDao);
    }


}
