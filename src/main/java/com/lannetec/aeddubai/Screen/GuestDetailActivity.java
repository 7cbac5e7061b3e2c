/*
 * Shows one guest of an event and lets the user register that guest at a chosen venue with a
 * yes/no jaman flag. onCreate reads the event object and several strings from the launching
 * intent, then binds views, fills the venue spinner from the comma-separated PLACE extra, and
 * wires the update button. It then asks the server for the guest's name and id under request code
 * 3, and onResponse writes them into the text views. Pressing update sends the registration as a
 * separate request, also coded 3, to its own listener, so the two replies never meet in one
 * handler. On success the shown guest is added to EventFamilyDao's list and the screen closes.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.DateTimeUtils;
import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.EventFamilyDao;
import com.lannetec.aeddubai.model.GuestDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestDetailActivity  extends BaseActivity implements HttpConnector.HttpResponseListener{


  private Context mContext;
  private TextView mNameTv;
  private TextView mItsNumberTv;
  private Button mUpdateBtn;
  private Button mCancelBtn;
  private ArrayList<GuestDao> mArrayList;
  private String mGuestIts;
  /**
   * Jaman flag sent to the server: "1" for yes, "0" for no. init sets "0" to match the No button
   * it checks by default.
   */
  private String mSelectedStr=null;
  private RadioGroup mJamanYesNoRg;
  private RadioButton mYesRb,mNoRb;
  private Spinner mVenueSpn;
  private String mPlace,mItsId;
  private String mVenueListStr;
  /**
   * Venue names in spinner order; onItemSelected reads an entry by position, so this list must be
   * the one the adapter was built from.
   */
  private  ArrayList<String> values;
  /**
   * mVenuSelectedStr stays null until the spinner reports a selection, and isValid blocks the
   * update while it is null.
   */
  private String mVenuSelectedStr,mYear,mEventId;
  private EventDao eventDao;
  private LinearLayout jaman_layout_llma;



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guest_detail);
      CallToolbarwithText();
    Intent intent = getIntent();
    // init reads eventDao.e_enddate, so the launching intent must carry the OBJ extra.
    eventDao= (EventDao) getIntent().getSerializableExtra("OBJ");
    mGuestIts = intent.getStringExtra("ITSNUMBER");
    mItsId = getIntent().getStringExtra("ITS");
    mPlace = getIntent().getStringExtra("PLACE");
    mVenueListStr = getIntent().getStringExtra("VENUE");
    mYear = getIntent().getStringExtra("YEAR");
    mEventId = getIntent().getStringExtra("ID");
    mContext = GuestDetailActivity.this;
    // init must run first because setAdapter and clickEvent use the spinner and button it binds.
    init();
    setAdapter();
    clickEvent();
    // The detail request starts only after the views exist, since its reply is written into
    // mNameTv and mItsNumberTv.
    getGuestDetailReq();
  }

    private void CallToolbarwithText() {
        callToolbarWithITI(getString(R.string.guest_detail), R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestDetailActivity.this.onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void setAdapter() {
    values = new ArrayList<>();
    // A PLACE of "Hall A,Hall B" gives two entries in that order; a value with no comma becomes
    // the single entry. Spaces after a comma are kept, so "Hall A, Hall B" yields " Hall B".
    if(mPlace.contains(","))
    {
      String[] venueList = mPlace.split(",");

      for(int i=0;i<venueList.length;i++)
      {
        values.add(venueList[i]);
      }
    }else
    {
      values.add(mPlace);
    }


    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item,values);
    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
    mVenueSpn.setAdapter(adapter);
  }

  private void setData() {

    mItsNumberTv.setText(mItsId);

  }

  public void clickEvent() {
    mUpdateBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // isValid only checks that a venue is chosen; the jaman flag always has a value.
        if(isValid()) {
          getEventUpdate();
        }

      }
    });
  }

  public void getGuestDetailReq()
  {
    HttpConnector httpConnector=new HttpConnector(mContext,null, DialogUtils.createProgressDialog(mContext,0));
    // mContext is this activity, so the reply comes to onResponse below.
    httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
    // The view action sends the head-of-family id from getID and the guest number as gid.
    httpConnector.executeAsync("viewevents-reg.php?faction=vieweg&hofid=" + new AENPrefrences(mContext).getID() + "&gid=" + mGuestIts, 3, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

  }
  public void init()
  {
    mArrayList = new ArrayList<>();
    jaman_layout_llma= (LinearLayout) findViewById(R.id.jaman_layout_ll);
    mVenueSpn = (Spinner) findViewById(R.id.venue_spn);
    mNameTv = (TextView) findViewById(R.id.person_name_tv);
    mItsNumberTv = (TextView) findViewById(R.id.its_id_tv);
    mUpdateBtn = (Button) findViewById(R.id.event_update_button);
    mCancelBtn = (Button) findViewById(R.id.event_cancel_button);
    mJamanYesNoRg = (RadioGroup) findViewById(R.id.jaman_yes_no_rg);
    mYesRb = (RadioButton) findViewById(R.id.yes_rb);
    mNoRb = (RadioButton) findViewById(R.id.no_rb);
    // The default is set before the listener is attached, so no callback is needed to make
    // mSelectedStr match the UI.
    mNoRb.setChecked(true);
    mSelectedStr="0";
    mJamanYesNoRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.yes_rb)
        {
          mSelectedStr = "1";
        }else if(i ==R.id.no_rb)
        {
          mSelectedStr = "0";
        }
      }
    });
    mVenueSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        mVenuSelectedStr = values.get(i);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });

    // show the jaman view only while the event end time is still in the future


        Calendar endcalendar = DateTimeUtils.getCalendarFromStringDate(eventDao.e_enddate,"yyyy-MM-dd HH:mm:ss");
        // The end time is parsed with the pattern yyyy-MM-dd HH:mm:ss and compared with the
        // current time once, while init runs.
        if(endcalendar.after(Calendar.getInstance()))
    {

      jaman_layout_llma.setVisibility(View.VISIBLE);
    }else
    {
      jaman_layout_llma.setVisibility(View.GONE);
    }

  }

  @Override
  public void onResponse(int requestCode, int responseCode, String content) {

    // Only the detail request reports to this listener, because the update request registers its
    // own.
    if (requestCode == 3) {

      BaseParser mBaseParser = new BaseParser();
      if(mBaseParser.parse(content))
      {
        try {
          // Each object in the msgTO array goes to setText, so with several entries the last one's
          // name and id stay on screen.
          JSONArray mJsonArray = mBaseParser.getResponseObject().getJSONArray("msgTO");
          for(int i=0;i<mJsonArray.length();i++)
          {
            setText(mJsonArray.getJSONObject(i));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
      else {
          // On failure the server's msgTO text is shown, and dismissing the dialog closes the
          // screen.
          String error = mBaseParser.getResponseObject().optString("msgTO");
          DialogUtils.showOkDialog(mContext, error, new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ((Dialog) v.getTag()).dismiss();
                  GuestDetailActivity.this.finishActivityWithAnim();
              }
          });
      }
    }
  }

  public void setText(JSONObject jsonObject)
  {
    mNameTv.setText(jsonObject.optString("guestname"));
    // setGuestObjecttoList later reads these two views, so the server's name and id become the
    // stored guest's values.
    mItsNumberTv.setText(jsonObject.optString("guestid"));

  }

  @Override
  public void onCancel(boolean cancelled) {

  }

  private boolean isValid()
  {
    if(mVenuSelectedStr==null)
    {

        return false;
    }



    return true;
  }

  public void getEventUpdate()
  {
    HttpConnector httpConnector=new HttpConnector(mContext,null, DialogUtils.createProgressDialog(mContext,0));
    httpConnector.setHttpResponseListener(new HttpConnector.HttpResponseListener() {
      @Override
      public void onResponse(int requestCode, int responseCode, String content) {
        if (requestCode == 3) {
          BaseParser mBaseParser = new BaseParser();


          if (mBaseParser.parse(content)) {

            try {

              // The toast shows the server's msgTO text. The guest is then recorded while the
              // views still hold its data, and only after that does the screen close.
              String status=mBaseParser.getResponseObject().optString("msgTO");
              Toast.makeText(mContext,status, Toast.LENGTH_LONG).show();
              setGuestObjecttoList();
              finishActivityWithAnim();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }else
          {
            try
            {
              String error = mBaseParser.getResponseObject().optString("msgTO");
                DialogUtils.showOkDialog(mContext, error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                        finishActivityWithAnim();
                    }
                });

            }catch (Exception e)
            {
              e.printStackTrace();
            }

          }
        }
      }

      @Override
      public void onCancel(boolean cancelled) {

      }
    });
    // The update sends the head-of-family id from gethofID, the guest, event id, year, jaman flag
    // and the venue. The venue is passed through Uri.encode, so "Hall A" is sent as "Hall%20A".
    httpConnector.executeAsync("viewevents-reg.php?faction=reguest&hofid="+ new AENPrefrences(mContext).gethofID()+"&gid="+mGuestIts+"&eventid="+mEventId+"&e_year="+mYear+"&e_venue="+Uri.encode(mVenuSelectedStr)+"&jaman="+mSelectedStr, 3, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

  }

  private void setGuestObjecttoList() {

    ArrayList<EventFamilyDao> familyList = new EventFamilyDao().getArrayList();
    // Builds the entry from the shown id and name, the jaman flag both as a boolean and as a
    // string, the chosen venue, the full place list, the year, the ID extra and "YES".
    EventFamilyDao mEventFamilyDao = new EventFamilyDao(mItsNumberTv.getText().toString(),mNameTv.getText().toString(),getbooleanValue(mSelectedStr),mSelectedStr,true,mVenuSelectedStr,mPlace,mYear,getIntent().getStringExtra("ID"),"YES");
    familyList.add(mEventFamilyDao);
    EventFamilyDao mEventFamilyDaoList = new EventFamilyDao();
    // The list read from EventFamilyDao plus this guest is passed to setArrayList on a fresh
    // instance.
    mEventFamilyDaoList.setArrayList(familyList);

  }

    private boolean getbooleanValue(String mSelectedStr) {

      // "1" in any case gives true; "0" and every other value give false.
      if(mSelectedStr.equalsIgnoreCase("1"))
      {
        return true;
      }
        return false;

    }

}
