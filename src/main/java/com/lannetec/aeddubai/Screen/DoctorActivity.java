/*
 * Shows doctors filtered by one designation at a time. onCreate builds the views and immediately
 * posts request 1. onResponse groups the returned "msgTO" entries into a map from designation to
 * doctors and collects the distinct designations. Tapping the speciality row sends those
 * designations to DoctorDialogActivity under request code 101, and onActivityResult looks up the
 * chosen designation in the map and hands that list to the adapter. The map, key set and
 * designation list are shared state that each successful response rebuilds.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.DocterListAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.DocterDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Doctor list Activity
//User can pick a designation and see the list of doctors for it

public class DoctorActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    /**
     * Working list that putIntoHashmap fills for one entry's designation before storing it back in
     * the map.
     */
    private ArrayList<DocterDao> docterDaos;
    /**
     * List currently handed to the adapter, replaced on each designation pick.
     */
    private ArrayList<DocterDao> finaldocterDaos;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ArrayList<String> designationList;
    private DocterListAdapter docterListAdapter;
    /**
     * Designation to doctors grouping, rebuilt by onResponse and read by getDocterList.
     */
    private HashMap<String, ArrayList<DocterDao>> docterDaoHashMap;
    /**
     * Distinct designations seen while grouping; it becomes designationList once the loop ends.
     */
    private Set<String> keySet = new HashSet<String>();
    private RelativeLayout mSpecialityLayout;
    private TextView mDesignationTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_activity);
        mContext = this;
        designationList = new ArrayList<>();
        docterDaoHashMap = new HashMap<>();

        CallTollbar();
        init();
        setList();
        // Registers this activity, so its own onClick override below handles the row tap.
        mSpecialityLayout.setOnClickListener(this);

    }



    public void setList() {
        HttpConnector mHttpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        // The cast works because mContext is this activity, which implements HttpResponseListener,
        // so the reply arrives in onResponse with request code 1.
        mHttpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        mHttpConnector.executeAsync("doctors.php?faction=viewdr", 1, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

    }


    @Override
    public void onCancel(boolean fromUser) {

    }

    //onclick listener for Doctor activity

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.speciality_rl:
                Intent mIntent = new Intent(this, DoctorDialogActivity.class);
                Bundle args = new Bundle();
                // designationList starts empty in onCreate, so a tap before the first successful
                // response opens an empty picker. Its order comes from a HashSet and is not fixed.
                args.putSerializable("speciality", designationList);
                mIntent.putExtra("BUNDLE", args);
                // Request code 101 is the one onActivityResult checks for.
                startActivityForResult(mIntent, 101);
                break;


        }
    }


    //Toolbar initialization
    public void CallTollbar()

    {

        callToolbarWithITI(getString(R.string.doc_list), R.mipmap.back_icon, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();

                    }
                },

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
        );
    }


    //Adapter and recylcerview initialazation for Doctor activity
    public void init() {
        mSpecialityLayout = (RelativeLayout) findViewById(R.id.speciality_rl);
        mDesignationTv = (TextView) findViewById(R.id.speciality_tv);

        docterListAdapter = new DocterListAdapter(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(docterListAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                String designation = data.getStringExtra("DESIGNATION");
                mDesignationTv.setText(designation);
                // The picker only offers keys of this same map, so a picked designation finds its
                // group. With an empty map a fresh empty list is shown instead.
                finaldocterDaos = getDocterList(designation);
                docterListAdapter.setList(finaldocterDaos);
            }
        }
    }


    /**
     * Returns the stored group for the designation, not a copy, so the adapter shows the same list
     * the map holds.
     */
    private ArrayList<DocterDao> getDocterList(String designation) {
        if (docterDaoHashMap != null && docterDaoHashMap.size() > 0) {
            return docterDaoHashMap.get(designation);
        } else {
            finaldocterDaos = new ArrayList<>();
            return finaldocterDaos;
        }
    }


//Doctor list response, grouped by designation

    @Override
    public void onResponse(int requestCode, int statusCode, String response) {
        switch (requestCode) {
            case 1:
                BaseParser mParser = new BaseParser();
                // Parsing goes ahead only when BaseParser accepts the response.
                if (mParser.parse(response)) {
                    try {
                        JSONArray mJsonArray = mParser.getResponseObject().getJSONArray("msgTO");
                        // Fresh map and set, so a repeated response does not append to the
                        // previous groups.
                        docterDaoHashMap = new HashMap();
                        keySet = new HashSet<>();
                        for (int i = 0; i < mJsonArray.length(); i++) {

                            putIntoHashmap(mJsonArray.getJSONObject(i));
                        }
                        // Runs only after the loop finishes. A JSONException partway through skips
                        // it, so designationList keeps its old value while the map holds the
                        // partial groups.
                        designationList = new ArrayList(keySet);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }




// Doctor list group by the designation

    private void putIntoHashmap(JSONObject mObjectodoctor) {
        // optString does not throw for missing fields, so an entry without a designation is still
        // grouped under whatever value optString returns.
        DocterDao docterDao = new DocterDao(mObjectodoctor.optString("dr"), mObjectodoctor.optString("designation"), mObjectodoctor.optString("mobile"));
        keySet.add(docterDao.designation);
        docterDaos = new ArrayList<>();
        // Reuses the existing group if there is one. For example, entries A and B with cardiology
        // and C with ENT end as {cardiology:[A,B], ENT:[C]} with keySet {cardiology, ENT}.
        if (docterDaoHashMap.containsKey(docterDao.designation)) {
            docterDaos = docterDaoHashMap.get(docterDao.designation);
        }
        docterDaos.add(docterDao);
        // When the group already existed this puts back the same list and changes nothing. For a
        // new designation it stores the new list.
        docterDaoHashMap.put(docterDao.designation, docterDaos);
    }


}
