/*
 * Shows the user's events, fetched from the server each time the screen starts, and opens the
 * family-member screen for a tapped event. onStart sends one request tagged 3. onResponse turns
 * its "msgTO" array into EventDao items for the adapter or, on failure, shows the server message
 * in a dialog. The tapped event's fields travel to EventFamilyMemberListActivity as intent extras,
 * after the shared family list is cleared.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.EventAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.EventFamilyDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Get Event List
 */
public class EventListActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private Context mContext;
    private ListView Eventlist_Lv;

    private EventAdapter mEventAdapter;
    /**
     * Null until the first successful response. Rows can only be tapped once the adapter has
     * items, and those come from this list.
     */
    private ArrayList<EventDao> mEventlist;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        mContext = this;
        init();
        Calltoolbar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sending the request in onStart rather than onCreate reloads the list each time the user
        // returns to this screen.
        getEventListReq();
    }

    /*
   Initialize every define variable here.
    */
    public void init(){

        Eventlist_Lv =(ListView) findViewById(R.id.eventlist_lv);
        mEventAdapter= new EventAdapter(this);
        Eventlist_Lv.setAdapter(mEventAdapter);

        Eventlist_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes mEventlist directly, because the adapter was given this same
                // list in onResponse.
                EventDao eventDao= mEventlist.get(position);
                // Resets the shared family list, so the next screen does not start from rows built
                // for another event. That screen rebuilds its rows from the extras below.
                new EventFamilyDao().setArrayList(null);
                Intent in=new Intent(mContext, EventFamilyMemberListActivity.class);
                // ITS, JAMAN, GUEST and VENUE are semicolon-separated strings that the family
                // screen splits and matches by position. EVENT_ARRIVAL is JSON array text that is
                // parsed there.
                in.putExtra("ITS", eventDao.at_itsid);
                in.putExtra("JAMAN",eventDao.at_jaman);
                in.putExtra("NAME", eventDao.e_name);
                in.putExtra("e_date",eventDao.e_date);
                in.putExtra("GUEST",eventDao.at_guest);
                in.putExtra("VENUE",eventDao.at_venue);
                in.putExtra("PLACE",eventDao.e_venue);
                in.putExtra("EVENT_ARRIVAL",eventDao.event_r);
                in.putExtra("YEAR",eventDao.e_year);
                in.putExtra("ID",eventDao.e_id);
                in.putExtra("OBJ",eventDao);
                startActivityWithAnim(in);
            }
        });
    }

    public void Calltoolbar(){
        // The right action is a no-op; only the back icon does something.
        callToolbarWithITI(getString(R.string.event_izan),R.mipmap.back_icon,0 , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventListActivity.this.onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    // Get All Event List
    public void getEventListReq(){
        final HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener)mContext);
        // Tag 3 is the value onResponse checks for. The household id is read from preferences.
        httpConnector.executeAsync("viewevents-reg.php?faction=viewe&hofid="+new AENPrefrences(mContext).getID(), 3, "post", false, null, null,HTTPRequest.URLTYPE_SERVICE, true);


    }

    @Override
    public void onResponse(int tag, int status, String responseString) {
        // Responses with any other tag are ignored.
        if (tag==3) {

            BaseParser parser = new BaseParser();
            boolean isSuccess = parser.parse(responseString);
            if (isSuccess) {
                // A new list is built on each response, so a reload never appends to the previous
                // one. If parsing stops partway, the items read so far are still shown.
                mEventlist = new ArrayList<>();
                try {


                    JSONArray mJsonArray = parser.getResponseObject().getJSONArray("msgTO");
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject item = mJsonArray.getJSONObject(i);
                        mEventlist.add(new EventDao(item));
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                }
                mEventAdapter.setList(mEventlist);
            }
            else {
                // The class must match exactly, so an instance of a subclass would not show the
                // dialog.
                if (mContext.getClass() == EventListActivity.class) {
                    JSONObject jsonobj = parser.getResponseObject();
                    // optString returns an empty string rather than null for a missing key, and in
                    // that case the dialog shows an empty message.
                    if (jsonobj.optString("msgTO") != null)
                        DialogUtils.showOkDialog(mContext, jsonobj.optString("msgTO"), new View.OnClickListener() {
                            // The OK button's tag holds the dialog, which this click dismisses.
                            @Override
                            public void onClick(View view) {
                                ((Dialog) view.getTag()).dismiss();
                            }});
                }
            }

        }
    }

    @Override
    public void onCancel(boolean cancelled) {

    }
}
