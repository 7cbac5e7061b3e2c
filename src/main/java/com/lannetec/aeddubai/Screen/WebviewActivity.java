/*
 * Shows one announcement's detail page in a plain WebView, titled by the "text" extra. The address
 * is built from a fixed base, the "url" extra as the announcement id and the saved ID from
 * AENPrefrences as the hofid parameter. Both the toolbar back icon and the back key read the
 * "COMING" extra: "LIST", in any case, returns to the previous screen, and any other value
 * restarts HomeActivity in a fresh task.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;

public class WebviewActivity extends BaseActivity {
    private Context context;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        context = this;
        Intent mIntent = getIntent();
        String url = mIntent.getStringExtra("url");
        String titile = mIntent.getStringExtra("text");
        callToolbarWithITI(titile, R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the rule in onBackPressed: "LIST" goes back normally, anything else
                // restarts HomeActivity.
                if(getIntent().getStringExtra("COMING").equalsIgnoreCase("LIST")){
                    onBackPressed();
                }else {
                    // CLEAR_TASK together with NEW_TASK empties the current task, so HomeActivity
                    // becomes its only screen.
                    Intent intent = new Intent(context,HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityWithAnim(intent);
                    finishActivityWithAnim();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        WebView mywebview = (WebView) findViewById(R.id.webView);
        String mUrl = "https://community-portal.example/mobileapp/retrieve-announcements-detail.php?faction=gmsg&aid=";
        // With "url" = 42 and a saved ID of 7, the query ends in aid=42&hofid=7.
        String stringUrl = mUrl + mIntent.getStringExtra("url") + "&hofid=";
        String queryParam = stringUrl + new AENPrefrences(context).getID();
        mywebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // This call replaces the mode set on the line above, so compatibility mode is the one in
        // effect.
        mywebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mywebview.getSettings().setDomStorageEnabled(true);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.getSettings().setBuiltInZoomControls(true);
        mywebview.getSettings().setSupportZoom(true);
        mywebview.loadUrl(queryParam);

    }
    @Override
    public void onBackPressed() {
        if(getIntent().getStringExtra("COMING").equalsIgnoreCase("LIST")){
            super.onBackPressed();
        }else {
            Intent intent = new Intent(context,HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithAnim(intent);
            finishActivityWithAnim();
        }
    }
}
