/*
 * Acts as a location picker. It reads a CallUsDao list stored under "location" in the "BUNDLE"
 * extra and shows it in a ListView. A tap returns that entry's location and post fields as
 * "location" and "locationselection" with RESULT_OK, then finishes. setList runs before init
 * because the adapter is built from mLocationList.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.aeddubai.Adapter.CallUsDialogAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.CallUsDao;

import java.util.ArrayList;

public class CallUsDialogActivity extends BaseActivity {

    private ArrayList<CallUsDao> mLocationList;
    private ListView mListView;
    private CallUsDialogAdapter mDialogAdapter;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        // One result intent is created up front and filled in only when a row is tapped.
        intent = new Intent();

        setList();
        init();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes mLocationList directly, which matches the rows because the
                // adapter was built from this same list.
                CallUsDao mCallUsDao = mLocationList.get(position);
                intent.putExtra("location", mCallUsDao.location);
                intent.putExtra("locationselection",mCallUsDao.post);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    public void init() {
        mListView = (ListView) findViewById(R.id.list);
        mDialogAdapter = new CallUsDialogAdapter(this, mLocationList);
        mListView.setAdapter(mDialogAdapter);
    }

    public void setList() {
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        mLocationList = (ArrayList<CallUsDao>) args.getSerializable("location");

    }


}
