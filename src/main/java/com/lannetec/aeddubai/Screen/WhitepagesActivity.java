/*
 * A search form in which the user picks a title, first name and watan from lists supplied by the
 * server, and types a surname. It then opens WhitePagespersoninfoActivity with those values.
 * onCreate starts three asynchronous get-list requests with ids 21, 22 and 23, and onResponse
 * routes each reply to the method that fills the matching list. Tapping a field row passes that
 * list to WhitePagesSearchActivity through its static searchList and starts it with request code
 * 101, 102 or 103. onActivityResult stores the picked id and value and shows the value. On submit,
 * isValid copies the selections into strings, and attemptSubmit requires at least two filled
 * fields before the network check and launch.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.Base.ErrorLayout;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.SearchDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhitepagesActivity extends BaseActivity implements HttpConnector.HttpResponseListener, View.OnClickListener {


    /**
     * Each list stays null until its reply adds a record, except titlelist, which getListJson sets
     * to a new empty list on every call.
     */
    private ArrayList<SearchDao> titlelist;
    private ArrayList<SearchDao> firstNamelist;
    private ArrayList<SearchDao> Watanlist;
    /**
     * Assigned when the object is constructed, so it is this activity and can be cast to
     * HttpResponseListener.
     */
    private Context mContext = this;
    private ErrorLayout errorLayout;
    /**
     * The entries picked on the search screen; each stays null until the user picks one, and
     * isValid then treats that field as empty.
     */
    private SearchDao titleSearchDao;
    private SearchDao firstNameSearchDao;
    private SearchDao WatanSearchDao;
    private RelativeLayout mTitleLayout, mFirstnameLayout, mWatanLayout;
    private TextView mTitletv, mFirstnametv, mWatantv;
    private EditText mSurnameEv;
    private Button mSubmitBtn;
    private String firstname;
    private String titile;
    private String watan;
    private String surname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whitepages_activity);
        CallToolbarwithText();

        // The request codes 21, 22 and 23 must match the cases in onResponse, which decide which
        // list each reply fills.
        getListJson("title", 21);
        getListJson("name", 22);
        getListJson("watan", 23);

        init();

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The form is validated first; the connection check only runs for a valid form.
                if (isValid()) {
                    if (Utility.isOnline(mContext)) {
                        // These extra keys match the ones WhitePagespersoninfoActivity reads.
                        // Title and watan carry the picked ids, and first name carries the picked
                        // value, as set in isValid.
                        Intent intent = new Intent(WhitepagesActivity.this, WhitePagespersoninfoActivity.class);
                        intent.putExtra("pname", firstname);
                        intent.putExtra("title", titile);
                        intent.putExtra("watan", watan);
                        intent.putExtra("surname", surname);

                        startActivity(intent);
                    } else {
                        DialogUtils.showOkDialog(mContext, R.string.Network_erro, R.string.No_internet_connection,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((Dialog) v.getTag()).dismiss();
                                    }
                                });

                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent(WhitepagesActivity.this, WhitePagesSearchActivity.class);
        String text = "";
        // In init, only the three row layouts get this listener, and each of them matches one
        // branch below.
        int code = 101;
        if (view.getId() == R.id.title_rl) {
            code = 101;
            // A static hand-off, assigned just before starting so the search screen copies the
            // matching list in its onCreate. If that list's reply has not arrived, the list is
            // null or empty and the picker shows nothing.
            WhitePagesSearchActivity.searchList = titlelist;
            text = getString(R.string.select_title);
        }
        if (view.getId() == R.id.firstname_rl) {
            code = 102;
            WhitePagesSearchActivity.searchList = firstNamelist;
            text = getString(R.string.first_name);
        }
        if (view.getId() == R.id.watan_rl) {
            code = 103;
            WhitePagesSearchActivity.searchList = Watanlist;
            text = getString(R.string.select_watan);
        }
        intent.putExtra("text", text);
        // The request code tells onActivityResult which field the returned entry belongs to.
        startActivityForResult(intent, code);
    }

    //This creates a toolbar / Action BAR for the Screen.
    public void CallToolbarwithText() {

        callToolbarWithITI(getString(R.string.white_page), R.mipmap.back_icon, 0, new View.OnClickListener() {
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

    /**
     * this method will requesst to get list to fill the spinner of whitepges list.
     */
    public void getListJson(String query, int requestcode) {

        // Every call replaces titlelist with a new empty list, whatever the query, so this runs
        // three times in onCreate.
        titlelist = new ArrayList<>();
        HttpConnector connector = new HttpConnector(mContext, null,
                                                         DialogUtils.createProgressDialog(mContext, 0)
        );

        // mContext is this activity, so replies reach onResponse.
        connector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        // The list type goes in the URL, and requestcode comes back as the id in onResponse.
        connector.executeAsync("get-list.php?type=" + query, requestcode, "post",
                                    false, null, null, HTTPRequest.URLTYPE_SERVICE, true
        );

    }


    /**
     * this method will be in user for form validations.
     */

    private boolean isValid() {
        if (titleSearchDao != null) {
            // Title and watan are sent as ids, while first name is sent as its display value; an
            // unpicked field becomes "".
            titile = titleSearchDao.id;
        } else
            titile = "";
        if (firstNameSearchDao != null) {
            firstname = firstNameSearchDao.value;
        } else
            firstname = "";

        // The surname is not trimmed, so text made only of spaces counts as filled in
        // attemptSubmit.
        surname = mSurnameEv.getText().toString();

        if (WatanSearchDao != null) {
            watan = WatanSearchDao.id;
        } else
            watan = "";


        return attemptSubmit();

    }


    /***
     * Checks that at least two of title, first name, surname and watan are filled in,
     * otherwise shows an error.
     */
    private boolean attemptSubmit() {
        // Taken together, the four branches accept any form where at least two of the four strings
        // are non-empty. For example, title plus surname passes the first branch. Surname alone
        // fails every branch and reaches the error.
        if (!titile.equalsIgnoreCase("") && (!firstname.equalsIgnoreCase("") || !surname.equalsIgnoreCase("") || !watan.equalsIgnoreCase(""))) {
            return true;
        } else if (!firstname.equalsIgnoreCase("") && (!titile.equalsIgnoreCase("") || !surname.equalsIgnoreCase("") || !watan.equalsIgnoreCase(""))) {
            return true;
        } else if (!surname.equalsIgnoreCase("") && (!firstname.equalsIgnoreCase("") || !titile.equalsIgnoreCase("") || !watan.equalsIgnoreCase(""))) {
            return true;
        } else if (!watan.equalsIgnoreCase("") && (!firstname.equalsIgnoreCase("") || !surname.equalsIgnoreCase("") || !titile.equalsIgnoreCase(""))) {
            return true;
        } else {
            errorLayout.showError(getString(R.string.enter_two_fields), true);
            return false;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as leaving the picker with back, keeps the previous
        // selection and label.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // SearchDao takes the id first and the value second, matching the extras the search
            // screen returns.
            titleSearchDao = new SearchDao(data.getStringExtra("id"), data.getStringExtra("value"));
            mTitletv.setText(titleSearchDao.value);
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            firstNameSearchDao = new SearchDao(data.getStringExtra("id"), data.getStringExtra("value"));
            mFirstnametv.setText(firstNameSearchDao.value);
        }
        if (requestCode == 103 && resultCode == RESULT_OK) {
            WatanSearchDao = new SearchDao(data.getStringExtra("id"), data.getStringExtra("value"));
            mWatantv.setText(WatanSearchDao.value);
        }
    }

    /**
     * this will initialize all the field and view.
     */

    public void init() {
        errorLayout = new ErrorLayout(findViewById(R.id.container_rl));
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_rl);
        mTitletv = (TextView) findViewById(R.id.title_tv);
        mFirstnameLayout = (RelativeLayout) findViewById(R.id.firstname_rl);
        mFirstnametv = (TextView) findViewById(R.id.firstname_tv);
        mWatanLayout = (RelativeLayout) findViewById(R.id.watan_rl);
        mWatantv = (TextView) findViewById(R.id.watan_tv);
        mSurnameEv = (EditText) findViewById(R.id.surname_ev);
        mTitleLayout.setOnClickListener(this);
        mFirstnameLayout.setOnClickListener(this);
        mWatanLayout.setOnClickListener(this);
        // mSubmitBtn is only assigned here, so init must run before onCreate attaches the submit
        // listener.
        mSubmitBtn = (Button) findViewById(R.id.submit_bt);
    }


    @Override
    public void onResponse(int id, int errorCode, String body) {
        // Each case parses with a new BaseParser. If parsing fails, the list is left untouched and
        // nothing is shown. A JSONException partway through keeps the records already added.
        switch (id) {
            case 21: {

                BaseParser baseParser = new BaseParser();
                if (baseParser.parse(body)) {
                    try {
                        JSONObject jsonObject = baseParser.getResponseObject();
                        JSONArray jsonArray = jsonObject.getJSONArray("msgTO");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            putIntoTtleList(jsonArray.getJSONObject(i));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                break;
            }
            case 22: {


                BaseParser baseParser = new BaseParser();
                if (baseParser.parse(body)) {
                    try {
                        JSONObject jsonObject = baseParser.getResponseObject();
                        JSONArray jsonArray = jsonObject.getJSONArray("msgTO");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            putIntoFirstnameList(jsonArray.getJSONObject(i));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                break;
            }
            case 23: {


                BaseParser baseParser = new BaseParser();
                if (baseParser.parse(body)) {
                    try {
                        JSONObject jsonObject = baseParser.getResponseObject();
                        JSONArray jsonArray = jsonObject.getJSONArray("msgTO");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            putIntoWatanList(jsonArray.getJSONObject(i));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                break;
            }

        }
    }

    /**
     * this method will be in use for putting data to arraylist dynamically for title.
     */

    private void putIntoTtleList(JSONObject jsonObject) {
        // For titles, getListJson has already created the list; the null check matters for callers
        // where it has not.
        if (titlelist == null) {
            titlelist = new ArrayList<>();
        }
        SearchDao searchDao = new SearchDao(jsonObject.optString("id"), jsonObject.optString("value"));

        titlelist.add(searchDao);
    }

    /**
     * this method will be in use for putting data to arraylist dynamically for firstname.
     */

    private void putIntoFirstnameList(JSONObject jsonObject) {
        // firstNamelist is null until its first record arrives, so it is created here.
        if (firstNamelist == null) {
            firstNamelist = new ArrayList<>();
        }
        SearchDao searchDao = new SearchDao(jsonObject.optString("id"), jsonObject.optString("value"));

        firstNamelist.add(searchDao);
    }

    /**
     * this method will be in use for putting data to arraylist dynamically for watan.
     */

    private void putIntoWatanList(JSONObject jsonObject) {
        // Watanlist is null until its first record arrives, so it is created here.
        if (Watanlist == null) {
            Watanlist = new ArrayList<>();
        }
        SearchDao searchDao = new SearchDao(jsonObject.optString("id"), jsonObject.optString("value"));

        Watanlist.add(searchDao);
    }


    @Override
    public void onCancel(boolean dialogCanceledOnBackKey) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 152 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }


}
