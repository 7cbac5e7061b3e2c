/*
 * Builds an about screen: a toolbar with a back button, the installed version name, a clickable
 * developer line, and tap targets that open a web page, a WhatsApp chat link and an e-mail
 * composer. onCreate inflates the layout before initViews, because every findViewById lookup there
 * needs the inflated views. All text and listeners are set once during creation. The view fields
 * are the only state the methods share.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.textUtility.TypefaceTextViewBrandenBold;

import java.util.List;

public class AboutUsAppActivity extends BaseActivity {

    private TypefaceTextViewBrandenBold txtAppDevBy;
    private TypefaceTextViewBrandenBold txtAppDevWhatsapp;
    private TypefaceTextViewBrandenBold txtAppDevVersion;
    private TypefaceTextViewBrandenBold txtAppDevEmail;
    private TypefaceTextViewBrandenBold txtAppLastUpdatedValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, or each findViewById would return null and
        // the later setText calls would fail.
        setContentView(R.layout.about_us_activity);
        initViews();
    }


    private void initViews() {
        // The toolbar is set up before the text views so its title and back action exist even if a
        // later lookup fails.
        Calltoolbar();
        txtAppDevBy = (TypefaceTextViewBrandenBold) findViewById(R.id.txtAppDevBy);
        txtAppDevWhatsapp = (TypefaceTextViewBrandenBold) findViewById(R.id.txtAppDevWhatsapp);
        txtAppDevVersion = (TypefaceTextViewBrandenBold) findViewById(R.id.txtAppDevVersion);
        txtAppDevEmail = (TypefaceTextViewBrandenBold) findViewById(R.id.txtAppDevEmail);
        txtAppLastUpdatedValue = (TypefaceTextViewBrandenBold) findViewById(R.id.txtAppLastUpdatedValue);

        //Last updated date
        txtAppLastUpdatedValue.setText(" 16/06/2019");

        //Make the developer name clickable
        txtAppDevBy.setClickable(true);
        // LinkMovementMethod lets link spans inside the text take touches. The click listener
        // below handles taps anywhere on the view.
        txtAppDevBy.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml(String, int) exists only from API 24 (N); older devices need the
        // one-argument form. Both render "&amp;" as "&".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtAppDevBy.setText(Html.fromHtml("Sample Dev Studio &amp; Co", Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtAppDevBy.setText(Html.fromHtml("Sample Dev Studio &amp; Co"));
        }

        //Click listener to open the developer site in a browser
        txtAppDevBy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_VIEW with an http URI is handled by whichever app the system resolves for
                // web links, usually a browser.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/"));
                startActivity(intent);
            }
        });

        //Application Version
        try {
            // Flags 0 ask for basic package info only, which is enough for versionName. The
            // leading space in the next line separates the value from its label. If
            // NameNotFoundException is thrown, the version view keeps the text it was given by the
            // layout.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            txtAppDevVersion.setText(" " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Click listener for WhatsApp
        txtAppDevWhatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // This send link carries the phone number as a query parameter. It is opened by
                // any app that handles such https links, such as WhatsApp or a browser.
                browserIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=15550100000"));
                startActivity(browserIntent);
            }
        });

        //Click listener for Email Id
        txtAppDevEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // EXTRA_EMAIL expects a String array, so the single address is wrapped in a
                // one-element array.
                String emailTo[] = new String[1];
                emailTo[0] = "info@developer.example";

                shareToGMail(emailTo, AboutUsAppActivity.this);
            }
        });
    }

    public void Calltoolbar() {
        // The right icon is 0 and its listener has an empty body, so only the back action does
        // anything.
        callToolbarWithITI(getString(R.string.about_us), R.mipmap.back_icon, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    // Opens an e-mail composer for the given addresses, preferring Gmail when it is installed.
    public void shareToGMail(String[] emailList, Context context) {

        // ACTION_SEND with type text/plain matches any app that shares plain text, not only mail
        // apps. The loop below narrows the target when it can.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailList);

        emailIntent.setType("text/plain");

        PackageManager pm = context.getPackageManager();

        // Returns every activity able to handle this send intent. An empty list skips the loop and
        // leaves bestMatch null.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo bestMatch = null;

        for (ResolveInfo info : resInfos) {
            // An activity matches if its package name ends in ".gm" or its class name contains
            // "gmail" in any case. There is no break, so when two activities match, the last one
            // in the list wins.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                bestMatch = info;
            }
        }

        // With no match the intent stays implicit and the system picks a handler or shows a
        // chooser. With a match, setClassName makes it explicit to that activity.
        if (bestMatch != null)
            emailIntent.setClassName(bestMatch.activityInfo.packageName, bestMatch.activityInfo.name);

        context.startActivity(emailIntent);
    }

}
