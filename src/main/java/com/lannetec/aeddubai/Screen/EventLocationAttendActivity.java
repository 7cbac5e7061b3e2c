/*
 * Lets a user mark their own attendance at an event, allowed only when a stored device position
 * lies within a venue's radius and the current time of day falls between the event's start and end
 * times. onCreate reads the event from the intent, fills the header views, attaches an empty
 * spinner adapter and requests the venue list. onResponse fills the list and runs
 * checkIfItsValidLocation, which selects in-range venues in the disabled spinner or shows a dialog
 * that closes the screen. The update button repeats that check and, if it passes, getEventUpdate
 * sends the chosen venue, event id and meal choice.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.Utility.Utility;
import com.lannetec.aeddubai.Adapter.LocationAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.EasyCustPrefrences;
import com.lannetec.aeddubai.GeoLocation.GPSTracKer;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.GuestDao;
import com.lannetec.aeddubai.model.LocationDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Name : EventLocationAttendActivity
 * Description : Attend the event via location
 */
public class EventLocationAttendActivity extends BaseActivity implements HttpConnector.HttpResponseListener {

    /**
     * Request id used for both the venue-list request and the attendance request; they stay apart
     * because each connector is given its own listener, so the activity's onResponse only receives
     * the venue list.
     */
    private static final int SET_LOCATION = 3;
    private String mItsId;
    private EventDao eventDao;
    private Context mContext;
    private ArrayList<GuestDao> mArrayList;
    /**
     * Venue that isValid measures against; written by the spinner listener and by each loop step
     * in checkIfItsValidLocation.
     */
    private LocationDao finallocationDao;
    /**
     * Position read once from EasyCustPrefrences in onCreate and not refreshed in this class, so
     * every distance uses the stored value.
     */
    private Double mCurrentLatitude;
    private Double mCurrentLongitude;
    private TextView mEventDateTv;
    private TextView mJamanDetailTv;
    private TextView mEventNameTv;
    private Button mUpdateBtn;
    private Button mCancelBtn;
    private RadioGroup mJamanYesNoRg;
    private RadioButton mYesRb;
    private RadioButton mNoRb;
    private Spinner mVenueSpn;
    private LocationAdapter adapter;
    private ArrayList<String> values;
    /**
     * Starts empty so checkIfItsValidLocation can run before the list arrives; in that case no
     * venue matches, and the can't-work dialog is shown. Its indices must match the spinner
     * adapter's positions.
     */
    private ArrayList<LocationDao> mLocationList = new ArrayList<>();
    private String mEventName;
    private String mEventDate;
    private String mEventId;
    private String mGuestIts;
    /**
     * Meal choice sent as Event_jaman; kept as YES or NO by the radio group listener and starting
     * as NO to match the radio button checked in init.
     */
    private String mSelectedStr = null;
    private GPSTracKer gpsTracker;
    private LocationDao finallocationDaoPass;
    private String mYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_location_attend_event_activity);
        CallToolbarwithText();
        // The intent must carry an EventDao under eventDao; its name, date and id are copied here,
        // while at_jaman, e_date_time and the start and end times are read from it later.
        eventDao = (EventDao) getIntent().getSerializableExtra("eventDao");
        mItsId = getIntent().getStringExtra("ITS");
        mEventName = eventDao.e_name;
        mEventDate = eventDao.e_date;
        mEventId = eventDao.e_id;
        EasyCustPrefrences easyCustPrefrences = new EasyCustPrefrences(this);
        mCurrentLatitude = easyCustPrefrences.getLatitude();
        mCurrentLongitude = easyCustPrefrences.getlongitude();
        mContext = this;
        // init must run before setData, which writes into the views it looks up, and setAdapter
        // before getLocationList, because the response handler calls adapter.setList.
        init();
        setData();
        setAdapter();
        getLocationList();
    }

    private void setData() {
        mEventDateTv.setText(mEventDate + "\n" + eventDao.e_date_time);
        mEventNameTv.setText(mEventName);
        // Shows the attendance state stored on the event, matched case-insensitively against Yes;
        // the radio group choice does not change this label.
        if (eventDao.at_jaman.equalsIgnoreCase("Yes")) {
            mJamanDetailTv.setText("Attending Jaman");
        } else {
            mJamanDetailTv.setText("Not Attending Jaman");
        }
    }


    private void CallToolbarwithText() {
        callToolbarWithITI(getString(R.string.self_attendance), R.mipmap.back_icon, 0, new View.OnClickListener() {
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

    private void setAdapter() {
        adapter = new LocationAdapter(this);
        mVenueSpn.setAdapter(adapter);
    }

    public void getLocationList() {
        HttpConnector location = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        // Casting the context makes this activity the listener, so the reply arrives in onResponse
        // below.
        location.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        location.executeAsync("https://attendance.example/api/an.asmx/getlocation", SET_LOCATION, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
    }

    public void init() {
        mArrayList = new ArrayList<>();
        mJamanDetailTv = (TextView) findViewById(R.id.jaman_detail_tv);
        mVenueSpn = (Spinner) findViewById(R.id.venue_spn);
        // The venue cannot be picked by hand; checkIfItsValidLocation chooses it through
        // setSelection.
        mVenueSpn.setEnabled(false);
        mEventDateTv = (TextView) findViewById(R.id.person_name_tv);
        mEventNameTv = (TextView) findViewById(R.id.its_id_tv);
        mUpdateBtn = (Button) findViewById(R.id.event_update_button);
        mCancelBtn = (Button) findViewById(R.id.event_cancel_button);
        mJamanYesNoRg = (RadioGroup) findViewById(R.id.jaman_yes_no_rg);
        mYesRb = (RadioButton) findViewById(R.id.yes_rb);
        mNoRb = (RadioButton) findViewById(R.id.no_rb);
        mNoRb.setChecked(true);
        mSelectedStr = "NO";
        mJamanYesNoRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.yes_rb) {
                    mSelectedStr = "YES";
                } else if (i == R.id.no_rb) {
                    mSelectedStr = "NO";
                }
            }
        });
        mVenueSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Relies on spinner positions matching mLocationList indices, which holds because
                // the adapter is given this same list.
                finallocationDao = mLocationList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attendance is sent only when Utility.isMockSettingsON returns false,
                // Utility.CheckEnableGPS returns true and the venue and time checks pass; both
                // failing setting checks show the same enable_gps toast.
                if (!Utility.isMockSettingsON(mContext)) {
                    if (Utility.CheckEnableGPS(mContext)) {

                        if (checkIfItsValidLocation()) {
                            getEventUpdate();
                        }
                    } else {
                        Utility.ShowToast(getString(R.string.enable_gps), mContext);
                    }
                } else {
                    Utility.ShowToast(getString(R.string.enable_gps), mContext);
                }
            }
        });
    }

    @Override
    public void onResponse(int requestId, int code, String response) {
        // Only the venue list is handled here; the attendance reply goes to the listener set in
        // getEventUpdate.
        if (requestId == SET_LOCATION) {
            try {
                // If parsing fails here the previous mLocationList stays in place, since the new
                // list is assigned only after the array is built.
                JSONArray jsonArray = new JSONArray(response);
                mLocationList = new ArrayList<>();
                try {
                    int length = jsonArray.length();
                    // An empty array leaves the list empty and the adapter untouched, and no check
                    // or dialog runs.
                    if (length > 0) {
                        Log.d("System out", "jsonArray test" + jsonArray.toString());
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            mLocationList.add(new LocationDao(jsonObject));
                        }
                        adapter.setList(mLocationList);
                        // Runs as soon as venues load, so a user out of range or out of time is
                        // told and sent back before pressing update; the result is not used here.
                        checkIfItsValidLocation();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when at least one venue is within its radius of the stored position and
     * the current time lies in the half-open window from mStartTime to mEndTime; the failure cases
     * show a dialog whose OK button closes the activity.
     */
    private boolean checkIfItsValidLocation() {
        int j = 0;
        // Every venue in range is counted and selected in turn, so the last in-range venue in list
        // order ends up selected in the spinner.
        for (int i = 0; i < mLocationList.size(); i++) {
            LocationDao tempDao = mLocationList.get(i);
            finallocationDao = tempDao;
            if (isValid()) {
                finallocationDao = tempDao;
                ++j;
                mVenueSpn.setSelection(i);
            }

        }
        // No venue in range, which includes a list that is empty or not yet loaded.
        if (j <= 0) {
            DialogUtils.showOkDialog(mContext, getString(R.string.event_cant_work), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Dialog) view.getTag()).dismiss();
                    finishActivityWithAnim();
                }
            });
            return false;
        } else {
            try {
                SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                Date first = parser.parse(eventDao.mStartTime);
                Calendar calstart = Calendar.getInstance();
                calstart.setTime(first);

                Date second = parser.parse(eventDao.mEndTime);
                Calendar calend = Calendar.getInstance();
                calend.setTime(second);

                SimpleDateFormat compdf = new SimpleDateFormat("HH:mm");
                // Formatting now as HH:mm and parsing it back puts all three times on the same
                // base date with seconds dropped, so the comparisons use time of day only. For a
                // 09:00 to 11:00 event, 09:00 and 10:30 pass, 08:59 gets the not-yet dialog and
                // 11:01 the ended dialog.
                String time = compdf.format(new Date()); // current time as HH:mm

                Date three = parser.parse(time);
                Calendar calthree = Calendar.getInstance();
                calthree.setTime(three);

                Date startTime = calstart.getTime();
                Date endTime = calend.getTime();
                Date currentTime = calthree.getTime();
                if (!currentTime.before(startTime) && currentTime.before(endTime)) {
                    return true;
                } else if (currentTime.before(startTime)) {
                    DialogUtils.showOkDialog(mContext, getString(R.string.no_event_current_time), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();
                            finishActivityWithAnim();
                        }
                    });
                }
                if (currentTime.after(endTime)) {
                    DialogUtils.showOkDialog(mContext, getString(R.string.event_end), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Dialog) view.getTag()).dismiss();
                            finishActivityWithAnim();
                        }
                    });
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                DialogUtils.showOkDialog(mContext, getString(R.string.self_attendance_not_allow), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Dialog) view.getTag()).dismiss();
                        finishActivityWithAnim();
                    }
                });
                return false;
            }
            return false;
        }
    }

    /**
     * True when the distance from finallocationDao to the stored position is at most its Rediuse
     * value, so a distance exactly equal to the radius passes; Rediuse is compared in the unit
     * that distance returns.
     */
    private boolean isValid() {
        if (finallocationDao == null) {
            return false;
        }
        Double lat = finallocationDao.Latitude;
        Double lng = finallocationDao.Longitude;
        float distance = distance(lat, lng, mCurrentLatitude, mCurrentLongitude);
        if (distance > finallocationDao.Rediuse) {
            return false;

        }
        return true;
    }

    public void getEventUpdate() {
        // This connector gets its own listener, so the attendance reply is handled here and not in
        // the activity's onResponse.
        HttpConnector getEventConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        getEventConnector.setHttpResponseListener(new HttpConnector.HttpResponseListener() {
            @Override
            public void onResponse(int requestId, int code, String response) {
                if (requestId == SET_LOCATION) {
                    Log.d("System out", "json test" + response);
                    // Double quotes are stripped from the raw body before it is shown as the
                    // dialog message.
                    response = response.replace("\"", "");
                    // No dialog is shown once the activity is finishing, for example after the
                    // user has already left it.
                    if (!((AppCompatActivity) mContext).isFinishing()) {
                        DialogUtils.showOkDialog(mContext, response, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((Dialog) view.getTag()).dismiss();
                                finishActivityWithAnim();
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancel(boolean isCancel) {

            }
        });
        // The venue sent is the spinner's current selection set by checkIfItsValidLocation; the
        // cast requires the adapter's items to be LocationDao.
        finallocationDaoPass = (LocationDao) mVenueSpn.getSelectedItem();
        String location = finallocationDaoPass.Loc_Name;
        Log.d("System out", "mEventId 1" + mEventId + "," + mSelectedStr);
        // The ITS id sent is the one stored in AENPrefrences; the venue name is URI-encoded so it
        // fits in the query string.
        String url = "https://attendance.example/api/an.asmx/attand?its_id=" + new AENPrefrences(mContext).getID() + "&loc=" + Uri.encode(location) + "&Event_id=" + mEventId + "&Event_jaman=" + mSelectedStr;
        getEventConnector.executeAsync(url, SET_LOCATION, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL, true);
    }

    /**
     * Haversine great-circle distance: R is the Earth radius in miles and the result is multiplied
     * by 1609 metres per mile, so it is in metres. Example: points 0.01 degrees of latitude apart
     * give c of about 0.0001745 rad; 3958.75 times that is about 0.691 miles, times 1609 about
     * 1112.
     */
    public float distance(double lat1, double lon1, double lat2, double lon2) {
        double R = 3958.75; // miles (or 6371.0 kilometers)
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // The latitudes are converted only after the differences above were taken in degrees and
        // converted on their own.
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (float) (R * c * 1609);
    }

    /**
     * Required by HttpConnector.HttpResponseListener; a cancelled venue-list request does nothing
     * here.
     */
    public void onCancel(boolean isCancel) {

    }
}
