/*
 * Shows one family member's registration for an event and lets the user register them with a
 * chosen venue and a jaman yes/no choice, or delete that registration. onCreateView reads the
 * member list, position and event from the arguments. Then init looks up views and attaches the
 * radio and spinner listeners, setData fills the name, ID, radio state and cancel button,
 * setAdapter fills the spinner from the member's place string, and clickEvent wires the two
 * buttons. Neither button sends a request until the spinner has reported a venue. A successful
 * update edits the member object in place and offers a calendar reminder; a successful delete
 * clears its venue and jaman.
 */
package com.lannetec.aeddubai.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.DateTimeUtils;
import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.EventFamilyDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventUpdateFamilyFragment extends Fragment {
    private LinearLayout jaman_layout_llma;
    private Spinner mVenueSpn;
    /**
     * Static, so one value is shared by every instance of this fragment, and each newInstance call
     * overwrites it.
     */
    private static EventDao eventDao;
    private static String mDate,mNAME;
    private static Context contexts;
    private TextView mNameTv, mItsNumberTv;
    private Button mUpdateBtn,mCancelBtn;
    private ArrayList<EventFamilyDao> mFamilylist;
    private RadioGroup mJamanYesNoRg;
    private RadioButton mYesRb, mNoRb;

    /**
     * Jaman choice sent as the jaman query parameter: "1" for yes, "0" for no. setData and the
     * radio listener keep it in step with the checked button.
     */
    private String mSelectedStr="0";
    private ImageView mJamanImageIv;

    private EventFamilyDao eventFamilyDao;
    /**
     * The hosting activity, set in init and used for dialogs, toasts and the HTTP connector.
     */
    private Context mContext = null;
    /**
     * Null until the spinner reports a selection; isValid keeps both buttons from acting while it
     * is null.
     */
    public String mVenuSelectedStr;
    /**
     * Venue names in spinner order, so the position passed to onItemSelected indexes straight into
     * this list.
     */
    private ArrayList<String> mVenueList;


    /**
     * The list, position and event are stored in the fragment arguments. The event, its name, the
     * date and the context also go into static fields shared by every instance, so the last call to
     * newInstance sets them for all instances; onCreateView sets the event again from its arguments.
     */
    public static EventUpdateFamilyFragment newInstance(int position, ArrayList<EventFamilyDao> dao, Context context,EventDao eventdao,String mDates) {
        EventUpdateFamilyFragment fragment = new EventUpdateFamilyFragment();
        Bundle args = new Bundle();
        // The key "someInt" carries the whole member list, not a number; onCreateView reads it
        // back under the same key.
        args.putSerializable("someInt", dao);
        args.putInt("position", position);
        args.putSerializable("eventDao", eventdao);
        fragment.setArguments(args);
        contexts = context;
        mNAME=eventdao.e_name;
        eventDao=eventdao;
        mDate=mDates;
        return fragment;
    }

    /**
     * Needs the arguments set by newInstance: without them getArguments() is null and the first
     * read throws. eventFamilyDao is the object at the given position of mFamilylist, so later
     * edits to it change that list entry too.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mFamilylist = (ArrayList<EventFamilyDao>) (getArguments()).getSerializable("someInt");
        eventFamilyDao = mFamilylist.get(getArguments().getInt("position"));
        eventDao = (EventDao) getArguments().getSerializable("eventDao");
        View view = inflater.inflate(R.layout.fragment_event_update_family, container, false);
        // init must run first, since setData, setAdapter and clickEvent all use the views it looks
        // up.
        init(view);
        setData(eventFamilyDao);
        setAdapter();
        clickEvent();
        return view;
    }

    private void setAdapter() {
        mVenueList = new ArrayList<>();
        // Splits a comma-separated place into one spinner entry per part: "Hall A,Hall B" gives
        // two entries and "Hall A" gives one. Parts are not trimmed, so "Hall A, Hall B" keeps the
        // leading space on the second entry. An empty place yields a single empty entry, which
        // still counts as a selection.
        if(eventFamilyDao.mEventPlace.contains(",")) {
            String[] splited = eventFamilyDao.mEventPlace.split(",");
            for (int i = 0; i < splited.length; i++) {
                mVenueList.add(splited[i]);
            }
        }else{
            mVenueList.add(eventFamilyDao.mEventPlace);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mVenueList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        mVenueSpn.setAdapter(dataAdapter);
    }

    private void init(View view) {
        jaman_layout_llma=(LinearLayout)view.findViewById(R.id.jaman_layout_ll);
        mVenueSpn=(Spinner)view.findViewById(R.id.venue_spn);
        mNameTv = (TextView) view.findViewById(R.id.person_name_tv);
        mItsNumberTv = (TextView) view.findViewById(R.id.its_id_tv);
        mUpdateBtn = (Button) view.findViewById(R.id.event_update_button);
        mCancelBtn = (Button) view.findViewById(R.id.event_cancel_button);
        mJamanYesNoRg = (RadioGroup) view.findViewById(R.id.jaman_yes_no_rg);
        mYesRb = (RadioButton) view.findViewById(R.id.yes_rb);
        mNoRb = (RadioButton) view.findViewById(R.id.no_rb);
        mJamanImageIv = (ImageView) view.findViewById(R.id.jaman_image_iv);
        // Hidden until setData decides, from the member's jaman and venue, whether to show it.
        mCancelBtn.setVisibility(View.GONE);


        mContext = getActivity();
        mJamanYesNoRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // setData's setChecked calls also fire this listener, because it is attached
                // before setData runs; the value it writes matches what setData sets.
                if (checkedId == R.id.yes_rb) {
                    mSelectedStr = "1";

                } else if (checkedId == R.id.no_rb) {
                    mSelectedStr = "0";
                }
            }

        });
        mVenueSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner also reports its first item once an adapter is set, so isValid can
                // pass without the user touching the spinner.
                mVenuSelectedStr=mVenueList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The jaman option is only offered while the event has not ended
        if (eventDao.e_enddate != null && DateTimeUtils.getCalendarFromStringDate(eventDao.e_enddate, "yyyy-MM-dd HH:mm:ss").after(Calendar.getInstance())) {
          jaman_layout_llma.setVisibility(View.VISIBLE);
        } else {
            jaman_layout_llma.setVisibility(View.GONE);
        }

    }

    private void setData(EventFamilyDao eventFamilyDao) {
        mNameTv.setText(eventFamilyDao.mName);
        mItsNumberTv.setText(eventFamilyDao.mItesNumber);
        // setjamanVisiblieProcess and setjamanGoneProcess both only show the update button, so
        // either arrive status leaves it visible.
        if (eventFamilyDao.mArriveStatus.equalsIgnoreCase("YES")) {
            setjamanVisiblieProcess();
        } else {
            setjamanGoneProcess();
        }
        // With jaman "1", cancelling is enabled only while the time parsed from e_canc_date is
        // still ahead. A time one hour from now enables the button; a time already passed disables
        // it.
        if (eventFamilyDao.mJamanString.equalsIgnoreCase("1")) {
            mJamanImageIv.setVisibility(View.VISIBLE);
            mYesRb.setChecked(true);
            mNoRb.setChecked(false);
            mSelectedStr="1";
            Calendar fireCalendar = DateTimeUtils.getCalendarFromStringDate(eventDao.e_canc_date, "yyyy-MM-dd HH:mm:ss");
            Calendar nowCalendar = Calendar.getInstance();
            if (fireCalendar.after(nowCalendar)) {
                mCancelBtn.setEnabled(true);
            } else {
                mCancelBtn.setEnabled(false);
            }
        } else {
            mJamanImageIv.setVisibility(View.INVISIBLE);
            mYesRb.setChecked(false);
            mNoRb.setChecked(true);
            mSelectedStr="0";
        }
        // The cancel button shows when the member has jaman "1" or a non-blank stored venue. A
        // venue made only of spaces counts as blank and hides it.
        if (eventFamilyDao.mJamanString.equalsIgnoreCase("1")) {
            mCancelBtn.setVisibility(View.VISIBLE);
        } else {
            if(eventFamilyDao.mVenue!=null && eventFamilyDao.mVenue.trim().length()>0){
                mCancelBtn.setVisibility(View.VISIBLE);
            }else{
                mCancelBtn.setVisibility(View.GONE);
            }

        }

    }

    private void setjamanGoneProcess() {
        mUpdateBtn.setVisibility(View.VISIBLE);
    }

    private void setjamanVisiblieProcess() {
        mUpdateBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Both handlers first call isValid, so neither request is sent before a venue is known.
     */
    public void clickEvent() {
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    getEventUpdate();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    deleteRegEvent();
                }
            }
        });
    }

    /**
     * Only checks for null; an empty venue string from setAdapter still passes.
     */
    private boolean isValid() {
        return mVenuSelectedStr != null;
    }

    /**
     * Posts the registration as request type 3. Only a reply that BaseParser accepts changes
     * anything: the member is marked arrived, its jaman flag, string and venue are overwritten,
     * the icon and cancel button are refreshed, and AddReminder runs. An exception midway is
     * printed and skips the remaining steps, leaving the earlier edits in place.
     */
    public void getEventUpdate() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(new HttpConnector.HttpResponseListener() {
            @Override
            public void onResponse(int requestType, int responseCode, String response) {
                BaseParser parser = new BaseParser();
                if (parser.parse(response)) {
                    try {
                        String msg = parser.getResponseObject().optString("msgTO");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        setjamanVisiblieProcess();
                        eventFamilyDao.mArriveStatus = "YES";
                        eventFamilyDao.mJaman = mSelectedStr.equalsIgnoreCase("1");
                        eventFamilyDao.mJamanString=mSelectedStr;
                        if (eventFamilyDao.mJamanString.equalsIgnoreCase("1")) {
                            mJamanImageIv.setVisibility(View.VISIBLE);
                        } else {
                            mJamanImageIv.setVisibility(View.INVISIBLE);
                        }
                        eventFamilyDao.mVenue=mVenuSelectedStr;
                        mCancelBtn.setVisibility(View.VISIBLE);
                        // The enabled state is recomputed only for jaman "1"; otherwise the cancel
                        // button keeps whatever enabled state it had.
                        if (eventFamilyDao.mJamanString.equalsIgnoreCase("1")) {
                            Calendar fireCalendar = DateTimeUtils.getCalendarFromStringDate(eventDao.e_canc_date,"yyyy-MM-dd HH:mm:ss");
                            Calendar nowCalendar = Calendar.getInstance();
                            if (fireCalendar.after(nowCalendar)) {
                                mCancelBtn.setEnabled(true);
                            } else {
                                mCancelBtn.setEnabled(false);
                            }

                        }
                       AddReminder();

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            }

            @Override
            public void onCancel(boolean isCanceled) {

            }

        });
        // Only the venue is URL-encoded, so "Hall A" is sent as "Hall%20A"; the ID, event ID, year
        // and jaman value go in as they are.
        String url = "viewevents-reg.php?faction=viewe&itsid=" + eventFamilyDao.mItesNumber + "&eventid=" + eventFamilyDao.mEventId + "&e_year=" + eventFamilyDao.mYear + "&e_venue=" + Uri.encode(mVenuSelectedStr) + "&jaman=" + mSelectedStr;
        httpConnector.executeAsync(url, 3, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }
/**
 * Builds the reminder start and end by joining the event date to its start or end time with a
 * space and parsing with "yyyy-MM-dd HH:mm", so the time part must look like "18:30". A start that
 * fails to parse stays at the current time, and text after the minutes, such as seconds, is
 * ignored by this parse. It then asks the user whether to add a calendar entry.
 */
private void AddReminder(){
    Calendar calendarstartfinal = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try {
        calendarstartfinal.setTime(format.parse(eventDao.e_date+" "+eventDao.mStartTime));
    } catch (ParseException e) {
        e.printStackTrace();
    }
    Calendar calendarEndtimefinal = Calendar.getInstance();
    SimpleDateFormat formatEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date endTimeDate = null;
    try {
        endTimeDate = formatEndTime.parse(eventDao.e_date+" "+eventDao.mEndTime);
        calendarEndtimefinal.setTime(endTimeDate);
    } catch (ParseException e) {
        // If parsing fails, the end is the start.
        calendarEndtimefinal.setTime(calendarstartfinal.getTime());
        e.printStackTrace();
    }
    // Only the "Yes" button gets a handler here. It dismisses the dialog, which it reads from the
    // clicked view's tag, then passes both calendars, the event name and "Venue:" plus the
    // member's venue to the reminder helper.
    DialogUtils.showOkCancelDialog(mContext, "Confirmation", "Do you want to save event on calendar?", "Yes", "No", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Dialog dialog = (Dialog) view.getTag();
            dialog.dismiss();
            BaseActivity.setCalendarReminder(mContext, calendarstartfinal, calendarEndtimefinal, eventDao.e_name, "Venue:"+eventFamilyDao.mVenue);
        }
    });
}
    /**
     * Deletes the member's registration as request type 4. On a successful reply, the venue is
     * cleared, jaman is reset to "" (read as not registered), the cancel button and the jaman icon
     * are hidden, and the member is written back into the argument list.
     */
    public void deleteRegEvent() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(new HttpConnector.HttpResponseListener() {
            @Override
            public void onResponse(int requestType, int responseCode, String response) {
                BaseParser parser = new BaseParser();
                if (parser.parse(response)) {
                    try {
                        // Hidden before the message is read, so the button stays hidden even if a
                        // later step throws.
                        mCancelBtn.setVisibility(View.GONE);
                        String msg = parser.getResponseObject().optString("msgTO");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        setjamanGoneProcess();
                        eventFamilyDao.mVenue = "";
                        eventFamilyDao.mJaman = false;
                        // Because the jaman string has just been set to "", the check below always
                        // takes the else branch.
                        eventFamilyDao.mJamanString="";
                        if (eventFamilyDao.mJamanString.equalsIgnoreCase("1")) {
                            mJamanImageIv.setVisibility(View.VISIBLE);
                        } else {
                            mJamanImageIv.setVisibility(View.INVISIBLE);
                        }
                        mFamilylist.set(getArguments().getInt("position"), eventFamilyDao);

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            }

            @Override
            public void onCancel(boolean isCanceled) {

            }

        });
        // Only the member's ID and event ID are sent, and neither is URL-encoded.
        String url = "/viewevents-reg.php?faction=deletev&itsid=" + eventFamilyDao.mItesNumber + "&eventid=" + eventFamilyDao.mEventId;
        httpConnector.executeAsync(url, 4, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }
}
