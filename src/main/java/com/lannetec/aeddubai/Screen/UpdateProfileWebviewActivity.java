/*
 * Opens a profile-update web page, whose address ends with the "nfc_token" extra, in an
 * AdvancedWebView reusing the qibla screen's layout. The "isFrom" extra is kept and handed back to
 * MemberInfoActivity when the user leaves, because back is overridden to start that screen and
 * finish this one. Page-load callbacks show and hide the progress dialog, and check_permission
 * reports grant state for three fixed codes.
 */
package com.lannetec.aeddubai.Screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;

import com.Utility.DialogUtils;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;

import im.delight.android.webview.AdvancedWebView;

public class UpdateProfileWebviewActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * Static, so the value outlives the instance; onCreate rebuilds it whenever an intent is
     * present.
     */
    public static String URL = "";
    private AdvancedWebView webView;
    public String isFrom = "";

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla_finder);

        if (getIntent() != null) {
            // The token becomes the last path segment. If the extra is missing, getStringExtra
            // returns null, which string concatenation turns into the text "null".
            URL = "https://community-portal.example/website/update-dependant-app/" + getIntent().getStringExtra("nfc_token");
            isFrom = getIntent().getStringExtra("isFrom");
        }

        webView = (AdvancedWebView) findViewById(R.id.qbiaWebView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.setListener(this, this);

        if (Utility.isOnline(this)) {
            // Nothing is loaded while URL is still empty.
            if (!URL.equalsIgnoreCase("")) {
                webView.loadUrl(URL);
            }
        } else {
            // The OK view's tag holds the dialog, which the handler dismisses.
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
        callToolbarWithITI(getString(R.string.edit_profile), R.mipmap.back_icon, 0, new View.OnClickListener() {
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
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar back icon and the system back key end here: MemberInfoActivity starts
        // with the same isFrom value, and finish removes this screen from the stack beneath it.
        Intent intent = new Intent(this, MemberInfoActivity.class);
        intent.putExtra("isFrom", isFrom);
        startActivity(intent);
        finish();
    }

    /**
     * Code 1 checks fine location, 2 external storage write and 3 camera; it returns true only
     * when that permission is granted, and false for any other code.
     */
    public boolean check_permission(int req_permission_code) {

        boolean flag = false;
        switch (req_permission_code) {

            case 1:
                if (ContextCompat.checkSelfPermission(UpdateProfileWebviewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                } else {
                    flag = true;
                }
                return flag;

            case 2:
                if (ContextCompat.checkSelfPermission(UpdateProfileWebviewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                } else {
                    flag = true;
                }
                return flag;
            case 3:
                if (ContextCompat.checkSelfPermission(UpdateProfileWebviewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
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
        // Matches only request code 1 with at least one result, reading the first result into a
        // local.
        if (requestCode == 1 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }
}
