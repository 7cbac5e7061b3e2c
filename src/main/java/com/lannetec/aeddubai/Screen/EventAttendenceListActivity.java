/*
 * Lists the logged-in user's events for self attendance and opens GoogleMapActivity for an event
 * that allows it and is running now. onResume sends request 3 every time the screen comes back to
 * the foreground. onResponse turns the JSON array into EventDao objects for the adapter, or shows
 * the empty text or a closing dialog. A tap on an event with nonzero s_type goes through isValid,
 * which compares the current time of day with the event's start and end and explains any refusal
 * in a dialog. Location permission is checked in onCreate.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.AttendencEventAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.GeoLocation.GPSTracKer;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.EventFamilyDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;
import com.textUtility.TypefaceTextViewBrandenReg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventAttendenceListActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private Context mContext;

    private ListView Eventlist_Lv;
    private AttendencEventAdapter mEventAdapter;
    /**
     * Replaced by each response. Item clicks index into it, and it is the same list the adapter
     * holds, so positions line up.
     */
    private ArrayList<EventDao> mEventlist;
    private String ITSID;
    private TypefaceTextViewBrandenReg txtEmptyData;
    /**
     * Request code passed with the permission request.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;
    private GPSTracKer gpsTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        mContext = this;


        // Runs before the views are built, so a rationale toast can show while the screen is still
        // being set up.
        checkLocationPermision();
        init();
        Calltoolbar();
        gpsTracker = new GPSTracKer(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched here rather than in onCreate, so it refreshes after returning from
        // GoogleMapActivity or any other screen.
        getEventListReq();
    }

    private void checkLocationPermision() {

        if (checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), this)) {

            Log.d("Location:", "checkPermission true");

        } else {
            Log.d("Location:", "checkPermission false");
            requestPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), this);

        }
    }


    public static boolean checkPermission(String permission, Context context, Activity activity) {
        boolean isPermissionGiven = false;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            isPermissionGiven = true;
            Log.d("Location:", "checkPermission true");
        } else {
            isPermissionGiven = false;
            Log.d("Location:", "checkPermission false");

        }
        return isPermissionGiven;
    }

    public void requestPermission(String permission, int requestCode, Context context, Activity activity) {
        // When a rationale should be shown, this branch only shows the toast and does not request
        // the permission. The other branch requests it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Log.d("requestPermission:", "requestPermission true");
            Toast.makeText(context, getString(R.string.gps_pemission), Toast.LENGTH_LONG).show();
        } else {
            Log.d("requestPermission:", "requestPermission false");
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);

        }
    }

    public void init() {

        Eventlist_Lv = (ListView) findViewById(R.id.eventlist_lv);
        txtEmptyData = (TypefaceTextViewBrandenReg) findViewById(R.id.txtEmptyData);
        mEventAdapter = new AttendencEventAdapter(EventAttendenceListActivity.this);
        Eventlist_Lv.setAdapter(mEventAdapter);

        Eventlist_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventDao eventDao = mEventlist.get(position);

                // Taps on events whose s_type is 0 do nothing.
                if (eventDao.s_type != 0) {
                    if (isValid(eventDao)) {
                        EventFamilyDao eventFamilyDao = new EventFamilyDao();
                        eventFamilyDao.setArrayList(null);
                        Intent mIntent = new Intent(mContext, GoogleMapActivity.class);
                        mIntent.putExtra("eventDao", eventDao);
                        startActivityWithAnim(mIntent);
                    }


                }


            }
        });


    }

    //Checking time validation
    private boolean isValid(EventDao eventDao) {
        // All three times are parsed with the same "HH:mm" pattern, so they share one calendar day
        // and only the time of day is compared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date date = dateFormat.parse(eventDao.mStartTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Date date1 = dateFormat.parse(eventDao.mEndTime);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);

            // Formatting the current time and parsing it back drops today's date, so it can be
            // compared with the start and end times.
            String c = new SimpleDateFormat("HH:mm").format(new Date());  //current time
            Date date2 = dateFormat.parse(c);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            Date mCurrent_Date_Time = calendar2.getTime();


            // Start is inclusive and end is exclusive. For an event from 09:00 to 11:30, both
            // 09:00 and 11:29 pass, while 11:30 and 08:59 do not.
            if (!mCurrent_Date_Time.before(calendar.getTime()) && mCurrent_Date_Time.before(calendar1.getTime())) {

                return true;
            } else {
                // Before the start, for example 08:59 against 09:00, the user is told the event
                // has not started.
                if (mCurrent_Date_Time.before(calendar.getTime())) {
                    DialogUtils.showOkDialog(mContext, getString(R.string.event_not_started), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();

                        }
                    });
                }
                // Strictly after the end only. At exactly the end time, 11:30 against 11:30,
                // neither dialog appears but false is still returned.
                if (mCurrent_Date_Time.after(calendar1.getTime())) {
                    DialogUtils.showOkDialog(mContext, getString(R.string.event_end), new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();

                        }
                    });
                }


            }


        } catch (ParseException e) {
            e.printStackTrace();
            // A start or end that does not parse as "HH:mm" gets this dialog, and confirming it
            // also closes the screen.
            DialogUtils.showOkDialog(mContext, getString(R.string.self_attendance_not_allow), new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ((Dialog) view.getTag()).dismiss();
                    finishActivityWithAnim();

                }
            });
        }

        return false;
    }

    //Toolbar initialization
    public void Calltoolbar() {
        callToolbarWithITI(getString(R.string.self_attendance), R.mipmap.back_icon,0,
                new View.OnClickListener() {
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

// Request the event list for the logged-in user

    public void getEventListReq() {

        HttpConnector mHttpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        mHttpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        // A full URL, so it is sent with URLTYPE_EXTERNAL. The user id comes from AENPrefrences,
        // and request code 3 is the case onResponse handles.
        mHttpConnector.executeAsync("https://events.example/api/an.asmx/getevent?its_id="+ new AENPrefrences(mContext).getID(), 3, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
    }

    @Override
    public void onCancel(boolean fromUser) {

    }

    @Override
    public void onResponse(int requestCode, int statusCode, String response) {

        switch (requestCode) {

            //Event reponse
            case 3:

                try {
                    // The response must be a top-level JSON array. Anything else falls to the
                    // outer catch, which shows the empty text.
                    JSONArray mJsonArray = new JSONArray(response);
                    mEventlist = new ArrayList<EventDao>();
                    try {
                        if (mJsonArray.length() > 0) {

                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                                EventDao eventDao = new EventDao(mJsonObject, true);
                                mEventlist.add(eventDao);
                            }
                            if (mEventlist.size() > 0) {
                                // The adapter receives the same list that item clicks read from.
                                mEventAdapter.setList(mEventlist);
                                Eventlist_Lv.setVisibility(View.VISIBLE);
                                txtEmptyData.setVisibility(View.GONE);
                            } else {

                                Eventlist_Lv.setVisibility(View.GONE);
                                txtEmptyData.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // The dialog appears only when mContext is exactly this activity
                            // class. Confirming it closes the screen.
                            if (mContext != null && mContext.getClass() == EventAttendenceListActivity.class)
                                DialogUtils.showOkDialog(mContext, getString(R.string.no_attendance), new View.OnClickListener() {


                                    @Override
                                    public void onClick(View view) {
                                        ((Dialog) view.getTag()).dismiss();
                                        finishActivityWithAnim();

                                    }
                                });
                        }
                    } catch (JSONException e) {
                        // A bad element stops the loop and hides the whole list, even if earlier
                        // elements parsed. mEventlist keeps those partial entries.
                        e.printStackTrace();
                        Eventlist_Lv.setVisibility(View.GONE);
                        txtEmptyData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Eventlist_Lv.setVisibility(View.GONE);
                    txtEmptyData.setVisibility(View.VISIBLE);
                }


                break;

        }
    }
}
