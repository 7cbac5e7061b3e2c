/*
 * A picker for how many days an ad is displayed. It shows three fixed options in a RecyclerView
 * and returns the chosen text to the caller. The adapter receives the OnitemClick callback at
 * construction, so onCreate creates that callback before init runs. The callback puts the chosen
 * string in the "cname" extra, sets RESULT_OK and finishes.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannetec.aeddubai.Adapter.DisplaylistAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.interfaces.OnitemClick;

import java.util.ArrayList;

public class DisplaysearchActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private Context mContext;
    private ArrayList<String> mDisplaylist;
    private DisplaylistAdapter mSearchAdapter;
    private OnitemClick onitemClick;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postsearchactivity);
        mContext = this;
        mDisplaylist = new ArrayList<>();
        // These labels are literal text, not string resources, so the caller receives exactly "5
        // days", "7 days" or "10 days" whatever the device language.
        mDisplaylist.add("5 days");
        mDisplaylist.add("7 days");
        mDisplaylist.add("10 days");
        onitemClick = new OnitemClick() {
            @Override
            public void onitemListener(String cateory) {
                // A fresh Intent carries only the chosen value back; finish then delivers it to
                // the caller's onActivityResult.
                Intent i = new Intent();
                i.putExtra("cname", cateory);
                setResult(RESULT_OK, i);
                finish();
            }
        };
        intent = getIntent();
        CallToolbarwithText();
        init();
    }

    private void CallToolbarwithText() {
        // The two right-hand texts are empty, and the matching listener below does nothing, so
        // only the back action is active.
        callToolbarWithTTT(getString(R.string.select_days), "", "", new View.OnClickListener() {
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

    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        mSearchAdapter = new DisplaylistAdapter(mContext, mDisplaylist, onitemClick);
        RecyclerView.LayoutManager mLayoutmanager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutmanager);
        // The three rows never change, so the view's size does not depend on its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mSearchAdapter);

    }
}
