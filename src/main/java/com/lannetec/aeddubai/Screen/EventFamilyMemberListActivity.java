/*
 * Builds the family-member rows for one event from intent extras. Semicolon-separated member ids,
 * flags and venues are split and matched by position, and each member is joined with a name from
 * the profile JSON kept in preferences. A member with no stored profile gets the placeholder name
 * "Guest" and a server request tagged with its row index; onResponse uses that tag to replace the
 * name in the same row. The rows are stored through EventFamilyDao.setArrayList and read back in
 * onStart. Tapping a row hands them to EventUpdateActivity through a static field.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.EventFamilyAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.EventFamilyDao;
import com.lannetec.aeddubai.model.ProfileDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Event Family Member List
 */
public class EventFamilyMemberListActivity  extends BaseActivity implements HttpConnector.HttpResponseListener {
    private Context mContext;

    private TextView event_name;
    private ListView EventlistLv;
    private String mNAME,e_date,mPlace;
    /**
     * The fields of the event being shown, read from intent extras in onCreate.
     */
    private String mItsId,mEventArrivalStatus;
    /**
     * Member ids split from the ITS extra. Its length sets how many rows setList builds, and index
     * i lines up with index i of the jaman, guest and venue arrays.
     */
    private String[] mItsIdArray;

    private String mIsjamanStr;
    /**
     * Per-member flags from the JAMAN extra; getbooleanValue reads "1" as true and any other text
     * as false.
     */
    private String[] mJamanArray;
    private String mIsGuestStr;
    private String[] mGuestIdArray;
    private String mVenueListStr;
    private String[] mVenueListarray;
    private String mYear,mEventId;

    private EventFamilyAdapter mEventFamilyAdapter;
    private ListView listView;
    /**
     * Rows shown by the adapter. They are built in setList, may be replaced by the shared list in
     * onStart, and are updated in place by onResponse using the request tag as the index.
     */
    private ArrayList<EventFamilyDao> mFamilylist;
    /**
     * Maps each member id to its stored profile; getProfileDat fills it and setList reads it once
     * per id.
     */
    private HashMap<String, ProfileDao> profileDaoHashMap;
    private EventDao eventDao;
    private Set<String> keySet = new HashSet<>();
    private ArrayList<EventFamilyMemberListActivity> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_family);
        mContext = this;
        CallToolbarwithText();
        init();
        // Extras are read after init, so the adapter is first given a null list and only gets rows
        // when setList runs below.
        eventDao = (EventDao)getIntent().getSerializableExtra("OBJ");
        mItsId = getIntent().getStringExtra("ITS");
        mPlace = getIntent().getStringExtra("PLACE");
        mIsjamanStr = getIntent().getStringExtra("JAMAN");
        mNAME = getIntent().getStringExtra("NAME");
        e_date=getIntent().getStringExtra("e_date");
        mIsGuestStr = getIntent().getStringExtra("GUEST");
        mVenueListStr=getIntent().getStringExtra("VENUE");
        mYear=getIntent().getStringExtra("YEAR");
        mEventId=getIntent().getStringExtra("ID");

        // JSON array text holding one arrival value per member position, parsed in setList.
        mEventArrivalStatus=getIntent().getStringExtra("EVENT_ARRIVAL");
        event_name.setText(mNAME);
        setList();
    }

    @Override
    protected void onStart() {
        super.onStart();

        /*
        Get EventFamilyDao data from singletone
         */
        ArrayList<EventFamilyDao> list = new EventFamilyDao().getArrayList();
        // A null shared list leaves the rows built in setList in place; otherwise the shared list
        // replaces them, so the adapter shows whatever was last stored there.
        if(list != null){
            mFamilylist =  list;
            mEventFamilyAdapter.setList(mFamilylist);
        }
    }

    private void CallToolbarwithText() {
        callToolbarWithITT(getString(R.string.event_update), R.mipmap.back_icon, getString(R.string.add_guest), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventFamilyMemberListActivity.this.onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-guest screen with the event context only; the jaman, guest and
                // arrival extras are not passed on.
                Intent in=new Intent(EventFamilyMemberListActivity.this,EventAddInfoActivity.class);
                in.putExtra("ITS", mItsId);
                in.putExtra("VENUE",mVenueListStr);
                in.putExtra("PLACE",mPlace);
                in.putExtra("e_date", e_date);
                in.putExtra("NAME", mNAME);
                in.putExtra("YEAR",mYear);
                in.putExtra("ID",mEventId);
                in.putExtra("OBJ",eventDao);
                startActivityWithAnim(in);

            }
        });
    }
    /**
     * Alternative toolbar with a fixed title and a right action that does nothing; onCreate sets
     * up the toolbar through CallToolbarwithText instead.
     */
    public void Calltoolbar(){
        callToolbarWithITI("FAMILY LIST",R.mipmap.back_icon,0 , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventFamilyMemberListActivity.this.onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /*
    Initialize every define variable here.
     */
    public void init(){

        event_name=(TextView)findViewById(R.id.event_name);
        EventlistLv =(ListView) findViewById(R.id.list);
        mEventFamilyAdapter= new EventFamilyAdapter(this);
        mEventFamilyAdapter.setList(mFamilylist);
        EventlistLv.setAdapter(mEventFamilyAdapter);


        EventlistLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The current rows go through a static field rather than the intent, and POS tells
                // EventUpdateActivity which of them was tapped.
                EventUpdateActivity.mFamilylist =mFamilylist;
                Intent in=new Intent(mContext, EventUpdateActivity.class);
                in.putExtra("POS", position);
                in.putExtra("ITS", mItsId);
                in.putExtra("VENUE",mVenueListStr);
                in.putExtra("PLACE", mPlace);
                in.putExtra("OBJ",eventDao);
                in.putExtra("e_date", e_date);
                in.putExtra("NAME", mNAME);
                in.putExtra("YEAR",mYear);
                in.putExtra("ID",getIntent().getStringExtra("ID"));
                startActivityWithAnim(in);

            }
        });
    }

    private void setList(){
        // String.split drops trailing empty entries, so "101;102;" gives two ids. The JAMAN and
        // GUEST strings must hold at least as many entries as ITS, since they are indexed
        // directly, while venue and arrival values fall back to "" and "NO" when short.
        mItsIdArray = mItsId.split(";");
        mJamanArray = mIsjamanStr.split(";");
        mGuestIdArray = mIsGuestStr.split(";");
        mVenueListarray=mVenueListStr.split(";");
        JSONArray jsonArray = null;
        try {
            // A missing or unparsable arrival string leaves jsonArray null, and getjsonValue then
            // returns "NO" for every member.
            jsonArray = new JSONArray(mEventArrivalStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mFamilylist = new ArrayList<>();

        // The profile map must be filled before the loop below looks up each id in it.
        getProfileDat();

        for(int i=0;i<mItsIdArray.length;i++){
            // For ITS "101;102" and JAMAN "1;0", row 0 gets id 101 with jaman true and row 1 gets
            // id 102 with jaman false. An id found in the map takes its profile fullname.
            ProfileDao item = profileDaoHashMap.get(mItsIdArray[i]);
            if (item!=null) {


                mFamilylist.add(new EventFamilyDao(mItsIdArray[i],item.fullname,getbooleanValue(mJamanArray[i]),mJamanArray[i],getbooleanValue(mGuestIdArray[i]),getArrayData(mVenueListarray,i),mPlace,mYear,getIntent().getStringExtra("ID"),getjsonValue(jsonArray, i)));
            }
            else {
                mFamilylist.add(new EventFamilyDao(mItsIdArray[i],"Guest",getbooleanValue(mJamanArray[i]),mJamanArray[i],getbooleanValue(mGuestIdArray[i]),getArrayData(mVenueListarray,i),mPlace,mYear,getIntent().getStringExtra("ID"),getjsonValue(jsonArray, i)));
                // The placeholder row is added before the request is sent, so the row index used
                // as the tag already exists when the response arrives.
                getGuestDetail(i,mItsIdArray[i]);
            }

        }

        EventFamilyDao eventFalilyDao = new EventFamilyDao();
        // Stores the rows where onStart, which runs after onCreate, reads them back.
        eventFalilyDao.setArrayList(mFamilylist);
        mEventFamilyAdapter.setList(mFamilylist);
    }

    private String getjsonValue(JSONArray mJsonArray,int i){

        if (mJsonArray!=null) {
            // Returns the element at i as a string, or "NO" when the array is null, too short, or
            // the read fails. With three arrival values, i = 3 gives "NO".
            if (i < mJsonArray.length()) {
                try {
                    return mJsonArray.getString(i);
                } catch (JSONException e) {
                    return "NO";
                }
            } else {
                return "NO";
            }
        }
        return "NO";
    }

    private String getArrayData(String[] dataArray,int i){
        // Returns "" for a null array or an index past its end; for example, two venues and i = 2
        // give "".
        if (dataArray!=null&&dataArray.length>i){
            return dataArray[i];
        }
        return "";
    }
    private boolean getbooleanValue(String booleanValueStr){
       // Only the text "1" counts as true; "0", "" and "yes" all give false.
       return  booleanValueStr.equalsIgnoreCase("1");
    }

    public void getProfileDat(){
        // Reads the profile response kept in preferences and indexes each entry of its "msgTO"
        // array by itsid. An entry that fails to parse is skipped, and a later entry with the same
        // itsid replaces an earlier one.
        String mResponseString=new AENPrefrences(mContext).getJsonProfile();
        try {
            JSONObject mJSONObject=new JSONObject(mResponseString);
            profileDaoHashMap = new HashMap<>();
            JSONArray mJsonArray=mJSONObject.optJSONArray("msgTO");
            for (int i=0;i<mJsonArray.length();i++){
                try {
                    JSONObject jsonObject=mJsonArray.getJSONObject(i);
                    ProfileDao item = new ProfileDao(jsonObject);
                    profileDaoHashMap.put(item.itsid, item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void getGuestDetail(final int pos,String itsId){
        // Each call creates its own connector and progress dialog and routes the reply to this
        // activity's onResponse.
        final HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener)mContext);
        // The household id comes from preferences and the guest id from the member row. pos is
        // sent as the tag that onResponse gets back.
        httpConnector.executeAsync("viewevents-reg.php?faction=vieweg&hofid="+new AENPrefrences(mContext).gethofID()+ "&gid="+itsId, pos, "post", false, null, null,HTTPRequest.URLTYPE_SERVICE, true);


    }

    @Override
    public void onResponse(int tag, int status, String responseString) {
        BaseParser parser = new BaseParser();
        boolean isSuccess = parser.parse(responseString);
        // A failed parse leaves the row with its "Guest" placeholder.
        if(isSuccess){
            try {


                // tag is the row index given to getGuestDetail. Each entry overwrites that row's
                // name with its guestname, so with several entries the last one wins; a missing
                // guestname gives an empty name, since optString returns "" by default.
                JSONArray mJsonArray= parser.getResponseObject().getJSONArray("msgTO");
                for (int i=0;i<mJsonArray.length();i++) {
                    JSONObject item=mJsonArray.getJSONObject(i);
                    EventFamilyDao eventFamilyDao = mFamilylist.get(tag);
                    eventFamilyDao.mName=item.optString("guestname");
                    mFamilylist.set(tag,eventFamilyDao);
                    // The adapter and the shared list are refreshed after each change, so onStart
                    // later sees the resolved name.
                    mEventFamilyAdapter.setList(mFamilylist);
                    EventFamilyDao eventFalilyDao =new EventFamilyDao();
                    eventFalilyDao.setArrayList(mFamilylist);
                }
            }catch (JSONException j){
                j.printStackTrace();
            }
        }

    }

    @Override
    public void onCancel(boolean cancelled) {

    }
}
