/*
 * Lets the user pick one entry from a list handed over through the static searchList, narrowing it
 * by prefix as they type, and returns the chosen entry's value and id as the activity result.
 * onCreate copies searchList into allEntries and filteredList. init binds the adapter and a touch
 * listener to filteredList. setSearchView then adds query and close listeners that rebuild
 * filteredList from allEntries. A null searchList opens the screen with an empty list.
 */
package com.lannetec.aeddubai.Screen;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.lannetec.aeddubai.Adapter.SearchAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Utility.RecyclerItemClickListener;
import com.lannetec.aeddubai.interfaces.OnitemClick;
import com.lannetec.aeddubai.model.SearchDao;

import java.util.ArrayList;

public class WhitePagesSearchActivity extends BaseActivity {

    /**
     * Set by the caller before starting this screen. Its contents are copied into allEntries in
     * onCreate, so reassigning it afterwards does not change what this screen shows.
     */
    public static ArrayList<SearchDao> searchList;
    private ArrayList<SearchDao> filteredList = new ArrayList<>();
    private ArrayList<SearchDao> allEntries = new ArrayList<>();
    private SearchView mSearchView;
    private Context mContext;
    private RecyclerView recyclerView;
    private SearchAdapter mSearchAdapter;
    private Intent intent;
    private String text;
    private OnitemClick onitemClick;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitepages_search_activity);
        onitemClick = new OnitemClick() {
            @Override
            public void onitemListener(String position) {
                Intent intent = new Intent();
                intent.putExtra("searchadapter", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        CallToolbarwithText();
        // searchList is still null when the caller's list has not been loaded yet; the screen then
        // opens with nothing to pick.
        if (searchList != null) {
            allEntries.addAll(searchList);
        }
        // filteredList is the list the adapter shows and the list that item clicks index into.
        filteredList.addAll(allEntries);

        mContext = this;
        // Must run before setSearchView, which uses mSearchView and mSearchAdapter that are only
        // assigned in init.
        init(); // This will initialize all field and set adapter as well all listener.

        setSearchView();
    }

    private void CallToolbarwithText() {

        intent = getIntent();
        text = intent.getStringExtra("text");

        // The toolbar title comes from the "text" extra that the caller sets for the field being
        // picked.
        callToolbarWithITI(text, R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    /***
     * Set Search view.
     */
    private void setSearchView() {
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                filteredList.clear();
                // Item clicks read from filteredList, so it must hold the full list again
                filteredList.addAll(allEntries);
                // The adapter gets allEntries while clicks read filteredList. After the addAll
                // above, both hold the same entries in the same order, so positions still agree.
                // Returning false keeps the SearchView's default close behaviour.
                mSearchAdapter.setList(allEntries);
                return false;
            }
        });
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filteredList.clear();
                for (SearchDao entry : allEntries) {
                    // Case-insensitive prefix match. For example, "ab" keeps "Abu" but drops
                    // "Sabah". An empty query keeps every entry.
                    if ((entry.value).toLowerCase().startsWith(s.toLowerCase())) {
                        filteredList.add(entry);
                    }
                }
                mSearchAdapter.setList(filteredList);
                return true;
            }
        });
    }

    /**
     * this  will initialize all the field and set the adapter object of recyclerview as well.
     */


    private void init() {


        mSearchView = (SearchView) findViewById(R.id.searchView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The adapter holds the filteredList reference itself, so the listeners only need to
        // refill that list and call setList.
        mSearchAdapter = new SearchAdapter(mContext, filteredList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mSearchAdapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position is an index into the filtered list. It is correct only while
                        // filteredList is the same list the adapter is showing.
                        SearchDao entry = filteredList.get(position);
                        Intent intent = new Intent();
                        // These "value" and "id" extras are what WhitepagesActivity reads in
                        // onActivityResult.
                        intent.putExtra("value", entry.value);
                        intent.putExtra("id", entry.id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
        );

    }


}
