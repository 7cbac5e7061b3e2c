/*
 * Sends the title, name, surname and watan values received as extras to the whitepages.php
 * service. Each returned record becomes a PersonModel, and the list shown can be narrowed with a
 * substring search. onCreate reads the extras, init creates the adapter, and getWhitePagesList
 * starts an asynchronous request with id 24. When onResponse gets that reply, it fills list and
 * allPersons through putIntoPersonList and then hands list to the adapter. The search and close
 * listeners rebuild list from allPersons, which holds every record of the response.
 */
package com.lannetec.aeddubai.Screen;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.WhitepagesSearchAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.interfaces.OnitemClick;
import com.lannetec.aeddubai.model.PersonModel;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhitePagespersoninfoActivity extends BaseActivity implements HttpConnector.HttpResponseListener, View.OnClickListener {

    private static final int CALL = 1;
    /**
     * allPersons keeps every person from the response. list is the subset currently shown,
     * and the filters rebuild it from allPersons.
     */
    private ArrayList<PersonModel> allPersons = new ArrayList<>();
    /**
     * Search values read from the launching intent in onCreate. Any of them may be null;
     * encodeParam sends a null value as an empty parameter.
     */
    private String title, pname, watan, surname, number;
    private String text;
    /**
     * Null until the first record arrives or a search listener fires; each of those creates it
     * when needed.
     */
    private ArrayList<PersonModel> list;
    private SearchView mSearchView;
    private Context mContext;
    private RecyclerView recyclerView;
    private WhitepagesSearchAdapter mSearchAdapter;
    private Intent intent;
    private OnitemClick onitemClick;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitepages_search_activity);
        mContext = this;
        // These extra keys match the ones WhitepagesActivity puts when it starts this screen.
        intent = getIntent();
        title = intent.getStringExtra("title");
        pname = intent.getStringExtra("pname");
        watan = intent.getStringExtra("watan");
        surname = intent.getStringExtra("surname");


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
        init(); // This will initialize all field and set adapter.
        getWhitePagesList();
        // setSearchView looks up mSearchView itself, so it does not depend on init having assigned
        // it.
        setSearchView();
    }

    private void CallToolbarwithText() {

        intent = getIntent();
        text = intent.getStringExtra("text");

        // The title is a fixed string resource, not the "text" extra read just above.
        callToolbarWithITI(getString(R.string.search_list), R.mipmap.back_icon, 0, new View.OnClickListener() {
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
        mSearchView = (SearchView) findViewById(R.id.searchView);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // list can still be null here if no reply has arrived, so it is created rather
                // than cleared.
                if (list != null) {
                    list.clear();
                } else {
                    list = new ArrayList<>();
                }

                // Restores every person from the response, in response order.
                for (PersonModel person : allPersons) {
                    list.add(person);
                }

                mSearchAdapter.setList(list);
                return false;
            }
        });
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (list != null) {
                    list.clear();
                } else {
                    list = new ArrayList<>();
                }

                // The query is lowercased once. A person is kept if any of five fields contains
                // it. For example, "050" matches a mobile "0501234567" and also an office number
                // "0405012". An empty query keeps everyone.
                String newText = s.toLowerCase();
                for (PersonModel person : allPersons) {
                    if (person.mPname.toLowerCase().contains(newText) || person.mOfficenumber.toLowerCase().contains(newText) ||
                            person.mPhonenumber.toLowerCase().contains(newText) || person.mResidence.toLowerCase().contains(newText)
                            || person.mGender.toLowerCase().contains(newText)) {
                        list.add(person);
                    }
                }

                mSearchAdapter.setList(list);
                return true;
            }
        });
    }

    /**
     * this  will initialize all the field and set the adapter object of recyclerview as well.
     */


    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // list is usually still null here; the adapter receives the filled list through setList in
        // onResponse.
        mSearchAdapter = new WhitepagesSearchAdapter(this, list, onitemClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mSearchAdapter);


    }

    //this web service call is used to get the list of whitepages persons matching the entered fields.
    public void getWhitePagesList() {
        HttpConnector connector = new HttpConnector(mContext, null,
                                                         DialogUtils.createProgressDialog(mContext, 0)
        );

        // The cast works because mContext is this activity, which implements HttpResponseListener,
        // so the reply comes back to onResponse.
        connector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        // Request id 24 is the value onResponse checks for. Each value is URL-encoded so that
        // spaces or '&' in a name cannot break the query string; for example, "Al Ali" is sent as
        // "Al+Ali".
        connector.executeAsync("whitepages.php?faction=gmsg" + "&title=" + encodeParam(title) + "&pname=" + encodeParam(pname) + "&srname=" + encodeParam(surname) + "&watan=" + encodeParam(watan),
                                    24,
                                    "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true
        );

    }

    /**
     * URL-encodes one search value (UTF-8); a missing extra is sent empty.
     */
    private static String encodeParam(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void onResponse(int id, int errorCode, String body) {
        // Replies with any other id are ignored, and errorCode is not examined.
        if (id == 24) {

            BaseParser baseParser = new BaseParser();
            // If parsing fails, a no-record dialog is shown instead, but only while the activity
            // is not finishing, so no dialog is attached to a closing window.
            if (baseParser.parse(body)) {
                try {
                    JSONObject jsonObject = baseParser.getResponseObject();
                    // Records are read from the "msgTO" array. If it is missing, a JSONException
                    // skips setList, and the adapter keeps whatever it had.
                    JSONArray jsonArray = jsonObject.getJSONArray("msgTO");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        putIntoPersonList(jsonArray.getJSONObject(i));
                    }

                    // The adapter is updated once, after every record has been added.
                    mSearchAdapter.setList(list);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!((AppCompatActivity) mContext).isFinishing()) {
                    DialogUtils.showOkDialog(mContext, getString(R.string.no_record));
                }
            }

        }

    }

    /**
     * this method will be in use for putting data to arraylist dynamically.
     */

    private void putIntoPersonList(JSONObject jsonObject) {
        // list starts null, so the first record creates it.
        if (list == null) {
            list = new ArrayList<>();
        }

        // optString returns an empty string for absent keys, so missing fields become "" rather
        // than failing.
        PersonModel personModel = new PersonModel(jsonObject.optString("fullname"),
                                                  jsonObject.optString("residence"),
                                                  jsonObject.optString("office"),
                                                  jsonObject.optString("mobile"),
                                                  jsonObject.optString("gender"),
                                                  jsonObject.optString("photo")
        );
        // gcoords is split on '|' as latitude then longitude. For example, "25.2|55.3" gives 25.2
        // and 55.3. With fewer than two parts, the coordinates are left unset.
        String[] tempSplit = jsonObject.optString("gcoords").split("\\|");
        if (tempSplit != null && tempSplit.length > 1) {
            personModel.mLatitude = Double.parseDouble(tempSplit[0]);
            personModel.mLongitude = Double.parseDouble(tempSplit[1]);
        }

        // Each person is added to both lists: list is what is shown now, and allPersons is the
        // source the filters rebuild from.
        list.add(personModel);
        allPersons.add(personModel);


    }

    @Override
    public void onCancel(boolean dialogCanceledOnBackKey) {

    }
}
