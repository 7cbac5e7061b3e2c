/*
 * Shared base for the app's screens. On creation it records the screen size in static fields, sets
 * app-wide default fonts, and starts GCM registration when Play services are usable;
 * attachBaseContext passes the context through LocaleManager first. A local receiver for the
 * registration-complete broadcast is registered in onCreate and onResume and unregistered in
 * onPause, and isReceiverRegistered stops it being registered twice. Subclasses call a toolbar
 * helper after setContentView and use the animated start and finish helpers, which all route
 * through BaseAnimation. Static helpers cover dp conversion, number and date parsing, and calendar
 * events.
 */
package com.lannetec.aeddubai.Base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.Utility.FontsOverride;
import com.Utility.LocaleManager;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseAnimation.EFFECT_TYPE;
import com.lannetec.aeddubai.GCM.GCMIntentService;
import com.lannetec.aeddubai.GCM.GCMIntentService.GCMRegisterListener;
import com.lannetec.aeddubai.GCM.QuickstartPreferences;
import com.lannetec.aeddubai.GCM.RegistrationIntentService;
import com.lannetec.aeddubai.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("ResourceType")
public class BaseActivity extends AppCompatActivity implements OnClickListener, GCMRegisterListener {
    /**
     * Currency symbol prefix shared by screens; nothing in this class reads it.
     */
    public static final String CURRENCY = "£";

    /**
     * Pattern meant for getCalendarFromStringDate; h is a 1-12 hour with no AM/PM field, and m is
     * minutes without padding.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd:h:m";

    private static final String TAG = "BaseActivityu";
    private Context mContext;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private TextView headerTxtTv;
    private TextView mRightTv, mLeftTv;
    /**
     * Guards registerReceiver so the onCreate and onResume calls on startup register the receiver
     * only once; onPause resets it.
     */
    private boolean isReceiverRegistered;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private String regid;
    private ProgressDialog dialog;
    private ImageView mLeftIvBarIv, mRightIconIv;

    /**
     * Null until one of the callToolbarWith helpers has run.
     */
    public TextView getHeaderTxtTv() {
        return headerTxtTv;
    }

    /**
     * Static, so each BaseActivity created overwrites them with its own window metrics; they are
     * zero before any onCreate.
     */
    public static int final_Device_Height;
    public static int final_Device_Width;
    /**
     * Static and assigned only in onCreate, so getFormatString needs some BaseActivity to have
     * been created first.
     */
    public static DecimalFormat formatter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so subclasses have to call
        // setContentView after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        formatter = new DecimalFormat("#,###.0");


        mContext = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // widthPixels and heightPixels come from the default display at this moment, so they
        // reflect the orientation at creation time.
        final_Device_Width = displayMetrics.widthPixels;
        final_Device_Height = displayMetrics.heightPixels;

        // Points each of the four default typeface families at the same asset font, so text
        // without an explicit typeface uses it.
        FontsOverride.setDefaultFont(this,
                "DEFAULT", "BRANDON_REG.OTF");
        FontsOverride.setDefaultFont(this,
                "MONOSPACE", "BRANDON_REG.OTF");
        FontsOverride.setDefaultFont(this,
                "SERIF", "BRANDON_REG.OTF");
        FontsOverride.setDefaultFont(this,
                "SANS_SERIF", "BRANDON_REG.OTF");

        //For GCM
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false);
                if (sentToken) {
                    Utility.showLog(getString(R.string.gcm_send_message));
                } else {
                    Utility.showLog(getString(R.string.token_error_message));
                }
            }
        };
        // Registers for REGISTRATION_COMPLETE before the registration service starts, so its
        // completion broadcast can be received.
        registerReceiver();
        // Registration only starts when checkPlayServices returns true; otherwise the activity
        // carries on without it, or is finished inside checkPlayServices.
        if (checkPlayServices()) {
            startService(new Intent(this, RegistrationIntentService.class));
            // This activity becomes a listener, and onRegistered later receives the token.
            GCMIntentService.addGCMRegisterListener(this);
            GCMIntentService.register(this);
        }
    }

    @Override
    protected void attachBaseContext(Context newBaseContext) {
        // The base context is replaced by whatever LocaleManager.setLocale returns, so resources
        // this activity loads come from that context.
        super.attachBaseContext(LocaleManager.setLocale(newBaseContext));
        Log.d("attachBaseContext", "attachBaseContext");
    }

    /**
     * This method will shows the progress dialog
     */
    public void showProgressDialog(boolean cancellable) {
        // Only one dialog reference is kept, so a dialog that is still showing is dismissed first;
        // otherwise it would stay on screen with nothing left to dismiss it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(BaseActivity.this);
        dialog.setMessage(getString(R.string.msg_please_wait));
        dialog.setCancelable(cancellable);
        dialog.show();
    }

    /**
     * This method will hides the progress dialog
     */
    public void hideProgressDialog() {
        // Dismisses whether or not the dialog is showing, and keeps the reference for the next
        // showProgressDialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    protected void onPause() {
        // Unregistering in onPause and clearing the flag means onResume registers again, so the
        // receiver is active only while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        isReceiverRegistered = false;
        super.onPause();
    }

    /**
     * Hides the soft keyboard when the given view or any of its children is touched.
     *
     * @param view
     * @param mSearchView
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupUI(View view, final SearchView mSearchView) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // EditText views are skipped, so touching a text field does not hide the keyboard.
            // Returning false leaves the touch unconsumed, so the view's own click and touch
            // handling still runs.
            view.setOnTouchListener(new OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    Utility.hideSoftKeyboard(BaseActivity.this);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Walks the tree depth-first; a ViewGroup gets its own listener and also passes the
            // search view to each child.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, mSearchView);
            }
        }
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false. The activity is finished only when the
        // error is not user-resolvable, so a resolvable error still leaves the screen open.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!apiAvailability.isUserResolvableError(resultCode)) {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private void registerReceiver() {
        if (!isReceiverRegistered) {
            // Uses LocalBroadcastManager, so only in-process broadcasts with action
            // REGISTRATION_COMPLETE reach the receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
            isReceiverRegistered = true;
        }
    }

    /**
     * Set toolbar icon type ITI
     *
     * @param title
     * @param leftResIcon
     * @param rightResIcon
     * @param leftIconListener
     * @param rightIconListener
     */
    protected void callToolbarWithITI(String title, int leftResIcon, int rightResIcon, OnClickListener leftIconListener, OnClickListener rightIconListener) {
        // Every view id looked up here must exist in the current content view, so call this after
        // setContentView.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRightIconIv = (ImageView) findViewById(R.id.right_iv);
        mLeftIvBarIv = (ImageView) findViewById(R.id.left_iv);
        mRightTv = (TextView) findViewById(R.id.right_text);
        mLeftTv = (TextView) findViewById(R.id.left_text);
        // Both text slots are hidden (GONE) in the icon-title-icon layout.
        mRightTv.setVisibility(View.GONE);
        mLeftTv.setVisibility(View.GONE);

        // A resource id of 0 means no left icon. INVISIBLE keeps its space in the layout, while
        // the right icon below uses GONE and gives its space up.
        if (leftResIcon == 0) {
            mLeftIvBarIv.setVisibility(View.INVISIBLE);
        } else {
            mLeftIvBarIv.setVisibility(View.VISIBLE);
            mLeftIvBarIv.setOnClickListener(leftIconListener);
            mLeftIvBarIv.setImageResource(leftResIcon);
        }
        if (rightResIcon == 0) {
            mRightIconIv.setVisibility(View.GONE);
        } else {
            mRightIconIv.setVisibility(View.VISIBLE);
            mRightIconIv.setOnClickListener(rightIconListener);
            mRightIconIv.setImageResource(rightResIcon);
        }
        headerTxtTv = (TextView) findViewById(R.id.global_toolbar_title);
        // Selecting the title lets it scroll if the layout gives it marquee ellipsizing.
        headerTxtTv.setSelected(true);
        headerTxtTv.setText(title);
    }

    /**
     * Set toolbar text type
     *
     * @param title
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     */
    protected void callToolbarWithTTT(String title, String leftText, String rightText, OnClickListener leftListener, OnClickListener rightListener) {
        // Text-title-text variant: both icons are GONE and a null string hides its text slot with
        // INVISIBLE.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRightIconIv = (ImageView) findViewById(R.id.right_iv);
        mLeftIvBarIv = (ImageView) findViewById(R.id.left_iv);
        mRightTv = (TextView) findViewById(R.id.right_text);
        mLeftTv = (TextView) findViewById(R.id.left_text);
        mRightIconIv.setVisibility(View.GONE);
        mLeftIvBarIv.setVisibility(View.GONE);
        if (leftText == null) {
            mLeftTv.setVisibility(View.INVISIBLE);
        } else {
            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setOnClickListener(leftListener);
            mLeftTv.setText(leftText);
        }
        if (rightText == null) {
            mRightTv.setVisibility(View.INVISIBLE);
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setOnClickListener(rightListener);
            mRightTv.setText(rightText);
        }
        headerTxtTv = (TextView) findViewById(R.id.global_toolbar_title);
        headerTxtTv.setSelected(true);
        headerTxtTv.setText(title);
    }

    /**
     * Set toolbar icon and text type
     *
     * @param title
     * @param leftResIcon
     * @param rightText
     * @param leftIconListener
     * @param rightTextListener
     */
    protected void callToolbarWithITT(String title, int leftResIcon, String rightText, OnClickListener leftIconListener, OnClickListener rightTextListener) {
        // Icon-title-text variant: left icon plus right text, and 0 or null hides the matching
        // slot.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRightIconIv = (ImageView) findViewById(R.id.right_iv);
        mLeftIvBarIv = (ImageView) findViewById(R.id.left_iv);
        mRightTv = (TextView) findViewById(R.id.right_text);
        mLeftTv = (TextView) findViewById(R.id.left_text);
        mRightIconIv.setVisibility(View.GONE);
        mLeftTv.setVisibility(View.GONE);
        if (leftResIcon == 0) {
            mLeftIvBarIv.setVisibility(View.INVISIBLE);
        } else {
            mLeftIvBarIv.setVisibility(View.VISIBLE);
            mLeftIvBarIv.setOnClickListener(leftIconListener);
            mLeftIvBarIv.setImageResource(leftResIcon);
        }
        if (rightText == null) {
            mRightTv.setVisibility(View.INVISIBLE);
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setOnClickListener(rightTextListener);
            mRightTv.setText(rightText);
        }
        headerTxtTv = (TextView) findViewById(R.id.global_toolbar_title);
        headerTxtTv.setSelected(true);
        headerTxtTv.setText(title);
    }

    public String getFormatString(String data) {
        // Throws NumberFormatException for non-numeric input and NullPointerException for null.
        // With "#,###.0", 1234567.89 becomes "1,234,567.9" and 1234 becomes "1,234.0".
        double value = Double.parseDouble(data);
        return formatter.format(value);

    }

    /**
     * Start activity with transition
     *
     * @param zoomInIntent
     */
    public void startActivityWithAnim(Intent zoomInIntent) {
        // Uses EFFECT_TYPE.TAB_DEAFULT as the default effect.
        startActivityWithAnim(zoomInIntent, EFFECT_TYPE.TAB_DEAFULT);
    }

    /**
     * Start activity with transition
     *
     * @param zoomInIntent
     * @param effectType
     */
    public void startActivityWithAnim(Intent zoomInIntent, EFFECT_TYPE effectType) {
        // In each of these helpers the transition is applied right after the start or finish call.
        startActivity(zoomInIntent);
        setAnimationTransition(effectType);
    }

    /**
     * Start activity with request code and default transition
     *
     * @param zoomInIntent
     */
    public void startActivityWithResultAnim(Intent zoomInIntent, int requestCode) {
        startActivityWithResultAnim(zoomInIntent, requestCode, EFFECT_TYPE.TAB_DEAFULT);
    }

    /**
     * Start activity with request code
     *
     * @param zoomInIntent
     * @param requestCode
     * @param effectType
     */
    public void startActivityWithResultAnim(Intent zoomInIntent, int requestCode, EFFECT_TYPE effectType) {
        startActivityForResult(zoomInIntent, requestCode);
        setAnimationTransition(effectType);
    }

    /**
     * Finish current activity with animation
     */
    public void finishActivityWithAnim() {
        // onBackPressed comes through here, so Back uses the default effect.
        finishActivityWithAnim(EFFECT_TYPE.TAB_DEAFULT);
    }

    /**
     * Finish current activity with animation
     */
    public void finishActivityWithAnim(EFFECT_TYPE effectType) {
        finish();
        setAnimationTransition(effectType);
    }

    /**
     * Override transition method for current activity
     *
     * @param effectType
     */
    private void setAnimationTransition(EFFECT_TYPE effectType) {
        BaseAnimation.setAnimationTransition(this, effectType);
    }

    /**
     * Check string is not null or have atleast 1 character
     *
     * @param str - {@link String}
     * @return true, if string is not null and have atleast 1
     */
    public boolean checkNullNLength(String str) {
        // Whitespace counts as content, so " " returns true.
        return (str != null && str.length() > 0);
    }

    @Override
    public void onClick(View v) {
        // Only content_hamburger is handled, as a Back press; subclasses that set this activity as
        // a listener get every other id ignored.
        switch (v.getId()) {
            case R.id.content_hamburger:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back always finishes this activity with the
        // animation instead of using the default back handling.
        finishActivityWithAnim();
    }

    /**
     * This method is basically used to convert dp to pixel
     *
     * @param dp
     * @param context
     * @return
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast to float avoids integer division: at 240 dpi the factor is 240/160 = 1.5, not
        // 1. At 480 dpi, 16 dp becomes 16 × 3 = 48 px.
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * This method is basically used to convert pixel to dp
     *
     * @param px
     * @param context
     * @return
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: at 480 dpi, 48 px becomes 48 / 3 = 16 dp.
        float dp = px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }


    @Override
    public void onRegistered(String token) {
        // A new token is only logged here; sending it elsewhere is left to
        // RegistrationIntentService.
        Log.v("", "Regi New: " + token);
    }

    @Override
    public void onErrored() {
    }

    public static Calendar getCalendarFromStringDate(String strDate, String format) {
        // Creates a new SimpleDateFormat on each call and hides the static formatter field inside
        // this method.
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        Date date;
        try {
            // Formats such as FORMAT_DATE have no seconds, so parsed seconds are zero.
            // Non-matching input throws ParseException, which falls through to the current time
            // below.
            date = formatter.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a parse failure, so callers cannot tell a bad string from a date that
        // happens to be now.
        return Calendar.getInstance();
    }


    public static void setCalendarReminder(Context context, Calendar beginTime, Calendar endTime, String title, String desc) {

        long startMillis = beginTime.getTimeInMillis();
        long endMillis = endTime.getTimeInMillis();

        // ACTION_EDIT with the event item type opens a calendar app's event editor filled in with
        // these extras; the user saves the event there.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis);
        intent.putExtra(Events.ALL_DAY, false);
        intent.putExtra(Events.DESCRIPTION, desc);
        // The RRULE makes the event repeat daily from the begin time.
        intent.putExtra(Events.RRULE, "FREQ=DAILY");
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
        intent.putExtra(Events.TITLE, title);
        intent.putExtra(Events.HAS_ALARM, 1);

        context.startActivity(intent);
    }


    public static void addReminder(Calendar beginTime, Calendar endTime, String title, String desc) {

        // Both calendars are read as epoch milliseconds, matching the DTSTART and DTEND columns
        // below.
        long startMillis = beginTime.getTimeInMillis();
        long endMillis = endTime.getTimeInMillis();

        ContentValues event = new ContentValues();

        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, desc);


        event.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
        event.put(CalendarContract.Events.HAS_ALARM, true); // Add an alarm on for the event
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        event.put("visibility", 3);
        event.put("transparency", 0);
        event.put(CalendarContract.Events.HAS_ALARM, 1);


        ContentValues reminders = new ContentValues();

        reminders.put(CalendarContract.Reminders.MINUTES, 1);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);


    }

}
