/*
 * Shows call-us entries grouped by location. onCreate sends request id 3, and onResponse reads the
 * "msgTO" object. It turns the keys of each of the Saifee, Burhani and Hakimi sub-objects into
 * CallUsDao entries and stores the groups in listHashMap under "S", "B" and "H". Tapping the
 * location bar opens CallUsDialogActivity with the three locations. Its result selects the
 * matching group from listHashMap and passes it to the adapter, so nothing is listed until a
 * location is chosen.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.CallUsAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.CallUsDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CallusActivity extends BaseActivity implements HttpConnector.HttpResponseListener {

    private Context mContext;
    private ListView mListView;
    private TextView mLocationTv;
    private RelativeLayout mLocationLayout;
    private CallUsAdapter callUsAdapter;
    /**
     * Keys are the codes "S", "B" and "H", which must match the codes onClick gives the picker. It
     * starts empty, so a choice made before the reply finds no group.
     */
    private HashMap<String, ArrayList<CallUsDao>> listHashMap = new HashMap<>();
    private ArrayList<CallUsDao> mCallUsList;
    private ArrayList<CallUsDao> initialList;
    private ArrayList<CallUsDao> mSaifeeArraryList;
    private ArrayList<CallUsDao> mBurhaniArraryList;
    private ArrayList<CallUsDao> mHakimiArrayList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.layout_call_us_activity);
        // onResponse only fills the lists and map, not views, so it does not depend on init having
        // run first.
        getcallUsJsonReq();
        CallTollbar();

        init();
        // The activity is the click listener, and mLocationLayout is the only view registered with
        // it here, so onClick below opens the picker.
        mLocationLayout.setOnClickListener(this);
    }

    public void getcallUsJsonReq() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext,
                0));
        httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        // Request id 3 must match case 3 in onResponse.
        httpConnector.executeAsync("call-us.php?faction=view", 3,
                "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent(this, CallUsDialogActivity.class);
        Bundle args = new Bundle();
        // Each entry is a display name and a code. The code comes back as "locationselection" and
        // is looked up in listHashMap, while the name fills the location text.
        initialList = new ArrayList<>();
        initialList.add(new CallUsDao("Burhani", "B",""));
        initialList.add(new CallUsDao("Saifee", "S",""));
        initialList.add(new CallUsDao("Hakimi", "H",""));
        args.putSerializable("location", initialList);
        intent.putExtra("BUNDLE", args);
        // Request code 101 is what onActivityResult checks for.
        startActivityForResult(intent, 101);
    }

    public void CallTollbar() {
        callToolbarWithITI(getString(R.string.call_us), R.mipmap.back_icon, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    public void init() {
        mLocationLayout = (RelativeLayout) findViewById(R.id.location_rl);
        mListView = (ListView) findViewById(R.id.list);
        mLocationTv = (TextView) findViewById(R.id.location_tv);

        callUsAdapter = new CallUsAdapter(mContext,mCallUsList);

        mListView.setAdapter(callUsAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a picker closed without a choice, leave the screen unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String mLocation = data.getStringExtra("location");
            String mSelectionLoction = data.getStringExtra("locationselection");
            mLocationTv.setText(mLocation);
            mCallUsList = new ArrayList<>();
            // A missing group gives an empty list. For example, choosing Hakimi before the reply
            // arrives clears the list instead of failing.
            if(listHashMap != null && listHashMap.get(mSelectionLoction) != null) {
                // The group's entries are copied into a new list, so the adapter does not hold the
                // list stored in the map.
                mCallUsList.addAll(listHashMap.get(mSelectionLoction));
            }
            callUsAdapter.setList(mCallUsList);
        }
    }

    @Override
    public void onResponse(int reqId, int statusCode, String output) {
        switch (reqId) {
            case 3:
                BaseParser mBaseParser = new BaseParser();
                if (mBaseParser.parse(output)) {
                    mCallUsList = new ArrayList<>();
                    try {
                        JSONObject msgTO = mBaseParser.getResponseObject().getJSONObject("msgTO");
                        JSONObject mSaifeeObject = msgTO.optJSONObject("Saifee");
                        JSONObject mHakimiObject = msgTO.optJSONObject("Hakimi");
                        JSONObject mBurhaniObject = msgTO.optJSONObject("Burhani");
                        // A location left out or sent as an empty array has no numbers.
                        if (mSaifeeObject == null) mSaifeeObject = new JSONObject();
                        if (mHakimiObject == null) mHakimiObject = new JSONObject();
                        if (mBurhaniObject == null) mBurhaniObject = new JSONObject();

                        mSaifeeArraryList = new ArrayList<>();
                        // Each key becomes one entry whose second field is that key's string
                        // value. For example, {"Office":"123"} gives CallUsDao("Office", "123").
                        Iterator<String> iterator = mSaifeeObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            mSaifeeArraryList.add(new CallUsDao(key, mSaifeeObject.optString(key, "")));
                        }

                        mBurhaniArraryList = new ArrayList<>();
                        iterator = mBurhaniObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            mBurhaniArraryList.add(new CallUsDao(key, mBurhaniObject.optString(key, "")));
                        }

                        mHakimiArrayList = new ArrayList<>();
                        iterator = mHakimiObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            mHakimiArrayList.add(new CallUsDao(key, mHakimiObject.optString(key, "")));
                        }


                        // The map is replaced only after all three groups are built. If a
                        // JSONException is thrown earlier, for instance when "msgTO" is missing,
                        // the previous map stays in place.
                        listHashMap = new HashMap<>();
                        listHashMap.put("S", mSaifeeArraryList);
                        listHashMap.put("B", mBurhaniArraryList);
                        listHashMap.put("H", mHakimiArrayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onCancel(boolean cancelled) {

    }


}
