/*
 * Runs the sign-in screen. onCreate wires the views, records device details (model or
 * manufacturer, phone identifier, Wi-Fi MAC) into AENPrefrences, then waits for a logo slide
 * animation, or an 800 ms delay before Lollipop. After that it either shows the form or, when the
 * saved login flag is set, resends the stored credentials. LoginRequest posts the credentials plus
 * those stored device values through HttpConnector, and onResponse, called back because this class
 * is the listener, parses the JSON and saves profile and token data. It then opens HomeActivity,
 * or asks for an app update when the server's Android_version is higher than the installed version
 * code. serverVersionCode is kept so onRestart can ask again.
 */
package com.lannetec.aeddubai.Screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.Utility.LocaleManager;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ProfileDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;
import com.textUtility.TypefaceTextViewBrandenReg;
import com.textUtility.TypefaceUtil;
import com.validation.ValidationUtils;

import java.io.IOException;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing HttpResponseListener lets LoginRequest register this activity, so the connector
 * delivers login results to onResponse and cancellations to onCancel.
 */
public class LogingActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private static final String TAG = "LoginAc";
    /**
     * Used to post the 150 ms follow-up that runs after the logo slide finishes.
     */
    private Handler handler = new Handler();
    private LinearLayout mViewLayout;
    /**
     * Itsnumber and password are captured by attemptLogin, and the manual-login branch of
     * onResponse saves them, so they must be set before that request is sent.
     */
    private String Itsnumber, password, hofid;
    /**
     * Request codes passed to isPermissionGranted along with each permission it checks.
     */
    private static final int REQUEST_READ_PHONE_STATUS = 0;
    private static final int REQUEST_WRITE_SECURE_SETTINGS = 1;
    private static final int REQUEST_READ_WIFI_STATUS = 2;
    private ImageView mLogoIv;
    private Button mSignInButton;
    private AutoCompleteTextView mItsNumberView;
    private EditText mPasswordView;
    private ProfileActivity profileActivity;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Gets one ProfileDao for each msgTO entry of every successful login response.
     */
    ArrayList<ProfileDao> mList = new ArrayList<>();
    /**
     * Holds the installed version code, refreshed on each getVersionCode call.
     */
    private int versionCode;
    /**
     * Set from the first msgTO entry's Android_version on a successful login; while it is still 0,
     * onRestart compares the installed version against 0.
     */
    private int serverVersionCode;
    /**
     * Always this activity; onCancel casts it back to AppCompatActivity to check isFinishing.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loging_activity);
        mContext = this;
        // Must run first, because both the animation and the delayed runnable read mLogoIv,
        // mViewLayout and the two text fields that init assigns.
        init();
        // Device details are stored before any login is possible, because LoginRequest reads them
        // back from preferences rather than recomputing them.
        getDeviceName();
        populatePhoneStatus();
        populateWIFiStatus();
        // Lollipop and later get the animated entrance; older versions skip it and make the same
        // login-or-show-form decision after a plain 800 ms delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initAndShowLogoAnim();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With the saved login flag set, the stored ITS number and password are sent
                    // automatically; offline, a dialog appears whose OK button reveals the form so
                    // the user can retry by hand.
                    if (new AENPrefrences(mContext).getIsLOGIN()) {
                        if (Utility.isOnline(LogingActivity.this)) {
                            LoginRequest(new AENPrefrences(mContext).getmITSnumber(), new AENPrefrences(mContext).getmPassword());
                        } else {
                            DialogUtils.showOkDialog(mContext, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((Dialog) view.getTag()).dismiss();
                                    mViewLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        // Without a saved login, the form is shown prefilled with whatever
                        // credentials are stored.
                        mViewLayout.setVisibility(View.VISIBLE);
                        mItsNumberView.setText(new AENPrefrences(mContext).getmITSnumber());
                        mPasswordView.setText(new AENPrefrences(mContext).getmPassword());
                        // The language picker appears only when no language has been saved yet.
                        if (new AENPrefrences(LogingActivity.this).getLanguauge(LogingActivity.this).equals("")) {
                            changeLanguageDialogue();
                        }
                    }
                }
            }, 800);
        }
    }

    /**
     * Shows a modal picker with English preselected, so pressing OK always applies one of the
     * three choices. English is set through LocaleManager and saved as "Default"; the other two
     * pass their language code and this activity class to Utility.setNewLocale.
     */
    private void changeLanguageDialogue() {
        final Dialog dialog = new Dialog(LogingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, the dialog can only be left through the OK button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.change_language_dialog);
        final RadioButton rbEnglish = (RadioButton) dialog.findViewById(R.id.rbEnglish);
        final RadioButton rbGujarati = (RadioButton) dialog.findViewById(R.id.rbGujarati);
        final RadioButton rbHindi = (RadioButton) dialog.findViewById(R.id.rbHindi);
        TextView okBtnLang = (TextView) dialog.findViewById(R.id.ok_btn_lang);
        okBtnLang.setTag(dialog);

        rbEnglish.setChecked(true);

        okBtnLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the locale changes, so no dialog is still showing when the new
                // locale is applied.
                dialog.dismiss();
                if (rbEnglish.isChecked()) {
                    LocaleManager.setNewLocale(LogingActivity.this, "Default");
                    new AENPrefrences(LogingActivity.this).setLanguage(LogingActivity.this,"Default");
                } else if (rbGujarati.isChecked()) {
                    Utility.setNewLocale("gu", true, LogingActivity.this, LogingActivity.class);
                } else if (rbHindi.isChecked()) {
                    Utility.setNewLocale("hi", true, LogingActivity.this, LogingActivity.class);
                }
            }
        });
        TypefaceUtil.SetFontToView(LogingActivity.this, TypefaceUtil.AVENIRNEXT_REGULAR, rbEnglish, rbGujarati, rbHindi);
        TypefaceUtil.SetFontToView(LogingActivity.this, TypefaceUtil.BOLD, okBtnLang);
        dialog.show();

    }

    /**
     * Shows a modal notice whose only button sends the user to this app's store listing;
     * cancelling is turned off, so the user cannot close it without leaving for the store.
     */
    private void askForUpdateAppDialgue() {
        final Dialog dialog = new Dialog(LogingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ok_dialog);
        TypefaceTextViewBrandenReg title_tv = (TypefaceTextViewBrandenReg) dialog.findViewById(R.id.title_tv);
        TypefaceTextViewBrandenReg message_tv = (TypefaceTextViewBrandenReg) dialog.findViewById(R.id.message_tv);
        TypefaceTextViewBrandenReg ok_btn = (TypefaceTextViewBrandenReg) dialog.findViewById(R.id.ok_btn);
        ok_btn.setText(getString(R.string.OK));
        title_tv.setText(getString(R.string.update_app));
        message_tv.setText(getString(R.string.update_app_message));
        ok_btn.setTag(dialog);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // Tries the market: scheme first, which is handled by an installed store app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                try {
                    startActivity(intent);
                } catch (Throwable tr) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        TypefaceUtil.SetFontToView(LogingActivity.this, TypefaceUtil.AVENIRNEXT_REGULAR, title_tv, message_tv, ok_btn);
        TypefaceUtil.SetFontToView(LogingActivity.this, TypefaceUtil.BOLD, ok_btn);
        dialog.show();
    }

    /**
     * Does not prompt for the permission: on Marshmallow and later, without it the method returns
     * quietly and the stored MAC keeps its previous value.
     */
    private void populateWIFiStatus() {
        if (!isPermissionGranted(Manifest.permission.ACCESS_WIFI_STATE, REQUEST_READ_WIFI_STATUS)) {
            return;
        }
        GetWifiMacAdd();
    }

    /**
     * Both steps write the same preference: getMacAddr stores the wlan0 hardware address first,
     * then the WifiManager value overwrites it, so the WifiManager result is the one kept.
     */
    private void GetWifiMacAdd() {
        getMacAddr();
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String address = info.getMacAddress();
        new AENPrefrences(LogingActivity.this).setLoginMacAdd(address);

    }

    /**
     * Looks only at the interface named wlan0, in any letter case. It returns "" when that
     * interface is absent, has no hardware address, or enumeration throws; otherwise it stores and
     * returns the colon-separated hex address.
     */
    public String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon; a negative byte such as
                // -1 prints as FF, because %X treats a Byte as unsigned.
                for (int i = 0; i <= macBytes.length - 1; i++) {
                    res1.append(String.format("%02X:", macBytes[i]));
                }

                // Drops the trailing colon: bytes 0x0A and 0x1B first build "0A:1B:", which
                // becomes "0A:1B". The length check covers a zero-length address.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                new AENPrefrences(mContext).setLoginMacAdd(res1.toString());
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Like the Wi-Fi check, this never prompts; without the permission the session key preference
     * is left unchanged.
     */
    private void populatePhoneStatus() {
        if (!isPermissionGranted(Manifest.permission.READ_PHONE_STATE, REQUEST_READ_PHONE_STATUS)) {
            return;
        }
        GetIMEINumber();
    }

    /**
     * Stores the phone's device identifier as the login session key, which LoginRequest later
     * sends as the IMEI parameter.
     */
    private void GetIMEINumber() {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A single-slot phone re-checks the permission and reads the default identifier; a
            // multi-slot phone reads slot 0; below Marshmallow the plain call is used.
            if (telephonyManager.getPhoneCount() == 1) {
                if (ActivityCompat.checkSelfPermission(LogingActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Utility.showLog(telephonyManager.getDeviceId() + "");
                new AENPrefrences(LogingActivity.this).setLoginSessionKey(telephonyManager.getDeviceId());
            } else {
                new AENPrefrences(LogingActivity.this).setLoginSessionKey(telephonyManager.getDeviceId(0));
            }
        } else {
            new AENPrefrences(LogingActivity.this).setLoginSessionKey(telephonyManager.getDeviceId());
        }
    }

    public void getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.PRODUCT;
        // Stores only one of the two values. With manufacturer "acme" and product "acme_x1" the
        // product is saved; with product "x1" the manufacturer is saved instead, and the other
        // preference keeps whatever it held before.
        if (model.startsWith(manufacturer)) {
            new AENPrefrences(LogingActivity.this).setLoginmodelName(model);
        } else {
            new AENPrefrences(LogingActivity.this).setLoginmanufacturer(manufacturer);
        }

    }

    /**
     * Below Marshmallow, permissions are granted at install time, so it returns true; otherwise it
     * only reports the current grant and never asks the user.
     */
    private boolean isPermissionGranted(final String permission, final int perCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (this.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Only called from the Lollipop-and-later branch of onCreate.
     */
    @SuppressLint("NewApi")
    private void initAndShowLogoAnim() {
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout container_rl = (RelativeLayout) findViewById(R.id.container_rl);
        int statusBarOffset = dm.heightPixels - container_rl.getMeasuredHeight();
        final int originalPos[] = new int[2];
        final View view = mLogoIv;
        // Waits for the first layout pass, since before it the logo's height is still 0 and the
        // start offset would be wrong.
        mLogoIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int height = mLogoIv.getHeight();
                int width = mLogoIv.getWidth();
                int left = mLogoIv.getLeft();
                int top = mLogoIv.getTop();
                // Removing the listener at once makes the animation start only once, even though
                // layout passes keep happening.
                mLogoIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.getLocationOnScreen(originalPos);
                int xDest = dm.widthPixels / 2;
                xDest -= (view.getMeasuredWidth() / 2);
                int yDest = dm.heightPixels / 2;
                int logoHeight = mLogoIv.getMeasuredHeight() / 2;
                // Slide the logo up from the vertical centre of the screen
                TranslateAnimation anim = new TranslateAnimation(0, 0, dm.heightPixels / 2 - height, 0);


                // On a 1920 px tall screen with a 200 px logo, the slide starts 760 px below the
                // logo's laid-out place and reaches it over 2000 ms.
                anim.setDuration(2000);
                try {
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            AlphaAnimation loAnim = new AlphaAnimation(0f, 1f);
                            loAnim.setDuration(600);
                            loAnim.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    mViewLayout.setVisibility(View.VISIBLE);
                                }
                            });
                            // Once the slide ends, the same decision as the pre-Lollipop path runs
                            // after 150 ms: log in again with stored credentials, or show the
                            // prefilled form and maybe the language picker.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (new AENPrefrences(mContext).getIsLOGIN()) {
                                        if (Utility.isOnline(LogingActivity.this)) {
                                            LoginRequest(new AENPrefrences(mContext).getmITSnumber(), new AENPrefrences(mContext).getmPassword());
                                        } else {
                                            DialogUtils.showOkDialog(mContext, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ((Dialog) view.getTag()).dismiss();
                                                    mViewLayout.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    } else {
                                        // Fields are filled before the form is made visible, so
                                        // the user never sees them empty.
                                        mItsNumberView.setText(new AENPrefrences(mContext).getmITSnumber());
                                        mPasswordView.setText(new AENPrefrences(mContext).getmPassword());
                                        mViewLayout.setVisibility(View.VISIBLE);
                                        if (new AENPrefrences(LogingActivity.this).getLanguauge(LogingActivity.this).equals("")) {
                                            changeLanguageDialogue();
                                        }
                                    }
                                }
                            }, 150);

                        }
                    });
                } catch (Exception E) {
                    E.printStackTrace();
                }

                // Started only after the end listener is attached, so the login decision always
                // follows the slide.
                mLogoIv.startAnimation(anim);

            }

        });

    }

    /**
     * Finds the views, sets up the underlined password-recovery link and the sign-in button, and
     * hides the form until a later step reveals it.
     */
    private void init() {

        TextView ForgetPassword_btn = (TextView) findViewById(R.id.forget_password_tv);
        ForgetPassword_btn.setText(setString(getString(R.string.forgot_password)));
        ForgetPassword_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/website/members/forgot_password"));
                // Opens the password-recovery page in an external browser.
                startActivity(browserIntent);
            }
        });

        profileActivity = new ProfileActivity();
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mItsNumberView = (AutoCompleteTextView) findViewById(R.id.itsnumber);
        mPasswordView = (EditText) findViewById(R.id.password);
        mViewLayout = (LinearLayout) findViewById(R.id.email_login_form);
        // INVISIBLE rather than GONE keeps the form's space reserved in the layout while it is
        // hidden.
        mViewLayout.setVisibility(View.INVISIBLE);
        mSignInButton = (Button) findViewById(R.id.button3);
        // Each tap runs the full field validation in attemptLogin before any network request.
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

    }

    /**
     * Plays a bundled sound, then posts a high-priority notification whose tap reopens this
     * activity. Only an IOException from loading or preparing the sound is caught, and the
     * notification is still posted after one.
     */
    public void showNotification(String description) {
        try {
            //getting the alert
            AssetFileDescriptor afd = getAssets().openFd("iphone.mp3");
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, LogingActivity.class);
        intent.putExtra("value", "");
        intent.putExtra("PRODUCTID", "0");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be used only once; with CLEAR_TOP, an existing
        // instance of this activity is brought forward and the activities above it are closed.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // The vibrate pattern alternates waiting and vibrating for 1000 ms each, starting with a 1
        // s wait: wait, buzz, wait, buzz, wait.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("AnDubai Message")
                        .setContentText(description)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setLights(Color.RED, 3000, 3000)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 means each call replaces the previous notification instead of adding
        // another one.
        notificationManager.notify(0, notificationBuilder.build());
    }


    /**
     * Wraps the text in underline tags followed by a space, so "Forgot password" shows underlined,
     * with a trailing space.
     */
    private Spanned setString(String title) {
        return Html.fromHtml("<u>" + title + "</u> ");
    }

    /**
     * Checks both fields in turn so both can show errors at once, and sends the request only if
     * neither check failed and the device is online.
     */
    private void attemptLogin() {
        // Reset errors.
        mItsNumberView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        Itsnumber = mItsNumberView.getText().toString();
        password = mPasswordView.getText().toString();
        boolean cancel = false;
        View focusView = null;
        // Check for a valid ITS number.
        if (TextUtils.isEmpty(Itsnumber)) {
            // An empty ITS number gets the required-field error; only a non-empty one goes to the
            // format check.
            mItsNumberView.setError(getString(R.string.error_field_required));
            focusView = mItsNumberView;
            cancel = true;
        } else if (!ValidationUtils.isValidITSnumber(Itsnumber)) {
            mItsNumberView.setError(getString(R.string.enter_8_dgit_num));
            focusView = mItsNumberView;
            cancel = true;
        }

        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!ValidationUtils.isValidString(password, 1)) {
            mPasswordView.setError(getString(R.string.password_Invalid));
            focusView = mPasswordView;
            cancel = true;
        }

        if (!cancel) {
            if (Utility.isOnline(LogingActivity.this)) {
                LoginRequest(Itsnumber, password);
            } else {
                // The form is already visible here, so dismissing the offline dialog is enough for
                // the user to try again.
                DialogUtils.showOkDialog(mContext, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Dialog) view.getTag()).dismiss();
                    }
                });
            }
        }
    }

    /**
     * True for any password with at least one character: "a" passes and "" fails.
     */
    private boolean isPasswordValid(String password) {
        if (password.length() >= 1)
            return true;
        return false;
    }

    /**
     * Builds the login query: the password and id are URI-encoded, and the stored device values
     * are appended as they are. The model parameter is manufacturer, then a hyphen, then model
     * name, although getDeviceName stores only one of the two. The progress dialog stays up until
     * the connector calls back.
     */
    public void LoginRequest(String id, String password) {
        HttpConnector connector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        connector.setHttpResponseListener(LogingActivity.this);
        connector.executeAsync(
                "dlogin.php?faction=gmsg&passw=" + Uri.encode(password) + "&itsid=" + Uri.encode(id) + "&Model_No=" + new AENPrefrences(this).getLoginmanufacturer() + "-" + new AENPrefrences(this).getLoginmodelName() + "&MAC=" + new AENPrefrences(this).getLoginMacAdd() + "&uniqueID=" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID) + "&IMEI=" + new AENPrefrences(LogingActivity.this).getLoginSessionKey() + "&token=" + new AENPrefrences(this).getDeviceId(),
                HTTPRequest.REQ_CODE_LOGIN, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true

        );
    }

    @Override
    public void onResponse(int requestType, int resultCode, String responseString) {
        // Only login responses are handled; any other request type is ignored.
        if (requestType == HTTPRequest.REQ_CODE_LOGIN) {
            try {
                JSONObject json = new JSONObject(responseString);
                String status = json.optString("status");
                hofid = "hofid";
                // The saved login flag tells the two cases apart: when it is set, this is an
                // automatic re-login using stored credentials; otherwise the values typed into
                // attemptLogin are saved.
                if (new AENPrefrences(mContext).getIsLOGIN()) {
                    if (status.equalsIgnoreCase("success")) {
                        Log.d("system out", "autoonresponse" + json.toString());
                        // On success msgTO must be an array; if it is not, getJSONArray throws a
                        // JSONException, and the catch below reveals the form.
                        JSONArray array = json.getJSONArray("msgTO");
                        new AENPrefrences(LogingActivity.this).setmPassword(new AENPrefrences(mContext).getmPassword());
                        new AENPrefrences(LogingActivity.this).setmITSnumber(new AENPrefrences(this).getmITSnumber());
                        new AENPrefrences(this).setJsonProfile(responseString);
                        new AENPrefrences(this).setID(new AENPrefrences(mContext).getmITSnumber());
                        new AENPrefrences(this).setIsLOGIN(true);
                        // Each entry goes through putIntoList, and each one overwrites the same
                        // hofid, token and session preferences, so the last entry's values are
                        // kept.
                        for (int i = 0; i < array.length(); i++) {
                            putIntoList(array.getJSONObject(i));
                        }
                        // The version comes from the first entry, so an empty array throws a
                        // JSONException here. For example, installed 12 against server "13" shows
                        // the update dialog, while server "12" opens Home.
                        serverVersionCode = Integer.parseInt(array.getJSONObject(0).optString("Android_version"));
                        if (getVersionCode() < Integer.parseInt(array.getJSONObject(0).optString("Android_version"))) {
                            askForUpdateAppDialgue();
                        } else {
                            // The automatic path starts Home without the task-clearing flags used
                            // by the manual path below.
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        }
                    } else {
                        // On failure msgTO is an object, and its error text, or a generic
                        // fallback, is shown. If the text contains the invalid-password message,
                        // cleanData wipes the stored credentials first, so the next start does not
                        // resend them.
                        final JSONObject object = json.getJSONObject("msgTO");
                        DialogUtils.showOkDialog(mContext, object.optString("error", getString(R.string.something_went_wrong)), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (object.optString("error", getString(R.string.something_went_wrong)).contains("Entered password is invalid")) {
                                    cleanData(LogingActivity.this);
                                    ((Dialog) view.getTag()).dismiss();
                                    mViewLayout.setVisibility(View.VISIBLE);
                                } else {
                                    ((Dialog) view.getTag()).dismiss();
                                    mViewLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } else {
                    if (status.equalsIgnoreCase("success")) {
                        Log.d("system out", "onresponse" + json.toString());
                        JSONArray array = json.getJSONArray("msgTO");
                        new AENPrefrences(LogingActivity.this).setmPassword(password);
                        new AENPrefrences(LogingActivity.this).setmITSnumber(Itsnumber);
                        new AENPrefrences(this).setJsonProfile(responseString);
                        new AENPrefrences(this).setID(Itsnumber);
                        new AENPrefrences(this).setIsLOGIN(true);
                        for (int i = 0; i < array.length(); i++) {
                            putIntoList(array.getJSONObject(i));
                        }
                        serverVersionCode = Integer.parseInt(array.getJSONObject(0).optString("Android_version"));
                        if (getVersionCode() < Integer.parseInt(array.getJSONObject(0).optString("Android_version"))) {
                            askForUpdateAppDialgue();
                        } else {
                            // CLEAR_TASK with NEW_TASK starts Home in a fresh task, so Back from
                            // Home does not come back to this login screen.
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The manual path only dismisses on other errors, because the form is
                        // already showing.
                        final JSONObject object = json.getJSONObject("msgTO");
                        DialogUtils.showOkDialog(mContext, object.optString("error", getString(R.string.something_went_wrong)), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (object.optString("error", getString(R.string.something_went_wrong)).contains("Entered password is invalid")) {
                                    cleanData(LogingActivity.this);
                                    ((Dialog) view.getTag()).dismiss();
                                    mViewLayout.setVisibility(View.VISIBLE);
                                } else {
                                    ((Dialog) view.getTag()).dismiss();
                                }
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mViewLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * optString returns "" for any missing key, so a partial entry still produces a ProfileDao and
     * overwrites the stored ids with empty values.
     */
    private void putIntoList(JSONObject jsonObject) {
        new AENPrefrences(mContext).sethofID(jsonObject.optString("hofid"));
        mList.add(new ProfileDao(jsonObject.optString("gmap"),
                jsonObject.optString("hofid"),
                jsonObject.optString("itsid"),
                jsonObject.optString("fullname")));
        new AENPrefrences(mContext).settokenID(jsonObject.optString("token"));
        new AENPrefrences(mContext).setSessionKey(jsonObject.optString("session_token"));

    }

    /**
     * Shows the error only while the activity is not finishing, so no dialog is opened on a window
     * that is going away.
     */
    @Override
    public void onCancel(boolean isCanceled) {
        if (!((AppCompatActivity) mContext).isFinishing()) {
            DialogUtils.showOkDialog(mContext, "Database Error", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Dialog) view.getTag()).dismiss();
                }
            });
        }
    }

    /**
     * Formats the calendar's time of day on a 24-hour clock, for example 14:05:09, and prints it
     * to standard output.
     */
    public static void getCurrentTimeUsingCalendar(Calendar cal) {
        Date date = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = formatter.format(date);
        System.out.println("Current time of the day using Calendar - 24 hour format: " + formattedDate);
    }

    /**
     * If the package lookup fails, the last cached value is returned, which is 0 before any
     * successful lookup.
     */
    private int getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Coming back to this screen without having updated, for example after leaving the store,
     * brings the update dialog up again, since its OK button had dismissed it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (getVersionCode() < serverVersionCode) {
            askForUpdateAppDialgue();
        }
    }


    /**
     * The parameter hides the field of the same name. The whole preference store is cleared, and
     * then the stored password and ITS number are set to empty strings.
     */
    private void cleanData(Context mContext) {
        new AENPrefrences(mContext).setClearPrefrence();
        new AENPrefrences(mContext).setmPassword("");
        new AENPrefrences(mContext).setmITSnumber("");
    }
}
