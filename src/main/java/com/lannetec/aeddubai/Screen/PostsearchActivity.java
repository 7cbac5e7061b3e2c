/*
 * Lists the categories handed over by the calling screen through the static searchList field and
 * returns the tapped category's name. A tap sets RESULT_OK with the name in the "cname" extra and
 * finishes, and the caller reads it in onActivityResult.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannetec.aeddubai.Adapter.categorylistAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.interfaces.OnitemClick;
import com.lannetec.aeddubai.model.ClassifidesDao;

import java.util.ArrayList;

public class PostsearchActivity extends BaseActivity {
    private Context mContext;
    private categorylistAdapter mSearchAdapter;
    /**
     * Must be assigned by the caller before this activity starts; init hands this reference to the
     * adapter once, and a null here reaches the adapter as null.
     */
    public static ArrayList<ClassifidesDao> searchList;
    private RecyclerView recyclerView;
    private OnitemClick onitemClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postsearchactivity);
        CallToolbarwithText();
        mContext = PostsearchActivity.this;
        // Built before init because the adapter takes this listener in its constructor.
        onitemClick = new OnitemClick() {
            @Override
            public void onitemListener(String categoryName) {
                Intent intent = new Intent();
                intent.putExtra("cname", categoryName);
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        init();

    }

    private void CallToolbarwithText() {
        callToolbarWithTTT(getString(R.string.select_cat), "", "", new View.OnClickListener() {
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
        mSearchAdapter = new categorylistAdapter(mContext, onitemClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mSearchAdapter);
        mSearchAdapter.setList(searchList);
    }
}
