/*
 * Hosts a public qibla direction web page in an AdvancedWebView and answers the permission prompts
 * that page raises. onCreate enables JavaScript, DOM storage and geolocation, installs a
 * WebChromeClient for web permission requests and geolocation prompts, and registers this activity
 * as the page listener. It then loads the page only when Utility.isOnline reports a connection;
 * otherwise it shows an error dialog. The listener callbacks show a progress dialog when a page
 * starts and hide it when the page finishes or fails.
 */
package com.lannetec.aeddubai.Screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.Utility.DialogUtils;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;

import im.delight.android.webview.AdvancedWebView;

public class QuibaFinderActivity extends BaseActivity implements AdvancedWebView.Listener{

    public static String URL = "https://qiblafinder.withgoogle.com/";
    private AdvancedWebView qbiaWebView;

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla_finder);
        qbiaWebView = (AdvancedWebView) findViewById(R.id.qbiaWebView);

        qbiaWebView.getSettings().setJavaScriptEnabled(true);
        qbiaWebView.getSettings().setDomStorageEnabled(true);
        qbiaWebView.getSettings().setGeolocationEnabled(true);
        qbiaWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Pages loaded from file URLs get no access to other file or cross-origin content, while
        // the remote page keeps its JavaScript and storage.
        qbiaWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        qbiaWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

       qbiaWebView.setWebChromeClient(new WebChromeClient() {
            // Grants web permission requests only to the file:/// origin
            @SuppressLint("NewApi")
            @Override
            public void onPermissionRequest(PermissionRequest request) {
               // The decision is posted to the UI thread. A camera request from the loaded https
               // page fails the origin test, so it is denied.
               QuibaFinderActivity.this.runOnUiThread(new Runnable() {
                   @TargetApi(Build.VERSION_CODES.M)
                    @Override
                  public void run() {
                       if (request.getOrigin().toString().equals("file:///"))
                        {
                           request.grant(request.getResources());
                       }
                       else
                        {
                          request.deny();
                        }
                    }
                  });
            }
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
                // Shows an allow/disallow dialog. Allow grants geolocation to that origin and
                // retains the choice; disallow denies it and retains nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(QuibaFinderActivity.this);
                builder.setMessage(getString(R.string.qibla_pemission_msg));

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            callback.invoke(origin, true, true);
                        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                            callback.invoke(origin, false, false);
                        }
                    }
                };

                builder.setPositiveButton(getString(R.string.allow), dialogClickListener);
                builder.setNegativeButton(getString(R.string.disallow), dialogClickListener);
                builder.show();

                // The superclass call runs right after show() returns, before the user has
                // answered; the answer reaches the page only through the dialog buttons.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }});


        // Registers this activity for the onPage callbacks below.
        qbiaWebView.setListener(this, this);

        if (Utility.isOnline(this))
        {
            qbiaWebView.loadUrl(URL);
        }else{
            // The OK view's tag holds the dialog itself, which the click handler casts and
            // dismisses.
            DialogUtils.showOkDialog(this, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Dialog) v.getTag()).dismiss();
                }
            });
        }
        CallToolbarwithText();
    }
    private void CallToolbarwithText() {
        callToolbarWithITI(getString(R.string.qibla_finder), R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Each page start shows the progress dialog and each finish or error hides it, so every
        // load pairs one show with one hide.
        showProgressDialog(false);
    }

    @Override
    public void onPageFinished(String url) {
        hideProgressDialog();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        hideProgressDialog();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own onDestroy runs.
        qbiaWebView.onDestroy();
        super.onDestroy();
    }
    /**
     * Maps a code to one permission: 1 is fine location, 2 is external storage write and 3 is
     * camera. It returns true only when that permission is granted, and false for any other code,
     * so check_permission(4) is false.
     */
    public boolean check_permission(int req_permission_code) {

        boolean flag = false;
        switch (req_permission_code) {

            case 1:
                if (ContextCompat.checkSelfPermission(QuibaFinderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                } else {
                    flag = true;
                }
                return flag;

            case 2:
                if (ContextCompat.checkSelfPermission(QuibaFinderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                } else {
                    flag = true;
                }
                return flag;
            case 3:
                if (ContextCompat.checkSelfPermission(QuibaFinderActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                } else {
                    flag = true;
                }
                return flag;
            default:
                return false;
        }

    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Matches only request code 1 with at least one result, and reads the first result into a
        // local.
        if (requestCode == 1 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }
}
