/*
 * Shows the details of one ad, named by the "id" and "header" extras. getAds posts a view-ads
 * request for that id. onResponse parses "msgTO", and putIntolist builds a ClassifiedsviewinfOdeo
 * from each element, replacing the previous one and saving its "cheader" in AENPrefrences.
 * showAdDetails then reveals the labels and fills the text views. Tapping the contact opens the
 * dialer, and tapping the email opens a mail app chooser.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ClassifiedsviewinfOdeo;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private TextView mDateTv, mResfTv, mdescTv, mPostedbyTv, mEmailTv, mContectTv;
    private Context mContext;
    private  String mHeader;
    /**
     * Null until an element of the response has been parsed; composeCall and showAdDetails both
     * check for that.
     */
    private ClassifiedsviewinfOdeo classifiedsviewinfOdeo;
    private String id;
    private TextView mPostedByLabelTv,mContactLabelTv,mEmailLabelTv;
    private static final int CALL = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.description);
        mContext = this;
        Intent i = getIntent();
        id = i.getStringExtra("id");
        mHeader = i.getStringExtra("header");
        CallToolbarwithText(mHeader);
        init();
        getAds();
    }

    private void CallToolbarwithText(String title) {
        callToolbarWithITI(title, R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void init() {
        mDateTv = (TextView) findViewById(R.id.date_tv);
        mResfTv = (TextView) findViewById(R.id.ref_tv);
        mdescTv = (TextView) findViewById(R.id.description_tv);
        mPostedbyTv = (TextView) findViewById(R.id.postedby_tv);
        mContectTv = (TextView) findViewById(R.id.contact_tv);
        mEmailTv = (TextView) findViewById(R.id.email_tv);
        mPostedByLabelTv=(TextView)findViewById(R.id.pos);
        // The three label views stay hidden until showAdDetails runs after the response.
        mPostedByLabelTv.setVisibility(View.GONE);
        mContactLabelTv=(TextView)findViewById(R.id.con);
        mContactLabelTv.setVisibility(View.GONE);
        mEmailLabelTv=(TextView)findViewById(R.id.email);
        mEmailLabelTv.setVisibility(View.GONE);
        // Both views share this activity's onClick, which dispatches on view id.
        mContectTv.setOnClickListener(this);
        mEmailTv.setOnClickListener(this);


    }

    public void getAds() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        // id is appended unencoded; a missing extra makes it "cid=null".
        String targetString = "/view-ads.php?cid=" + id;
        httpConnector.executeAsync(targetString, 1, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

    }

    @Override
    public void onCancel(boolean cancelBy) {

    }

    public void showAdDetails(ClassifiedsviewinfOdeo classifiedsviewinfOdeo) {
        mPostedByLabelTv.setVisibility(View.VISIBLE);
        mContactLabelTv.setVisibility(View.VISIBLE);
        mEmailLabelTv.setVisibility(View.VISIBLE);
        // With no parsed ad the labels still become visible, but the value views keep their layout
        // text.
        if (classifiedsviewinfOdeo != null) {
            mDateTv.setText(classifiedsviewinfOdeo.dop);
            mResfTv.setText(classifiedsviewinfOdeo.ref);
            // The description is rendered as HTML, so markup in cdesc shows as formatted text
            // rather than tags.
            mdescTv.setText(Html.fromHtml(classifiedsviewinfOdeo.cdesc));
            mPostedbyTv.setText(classifiedsviewinfOdeo.cpostby);
            mEmailTv.setText(classifiedsviewinfOdeo.cemail);
            mContectTv.setText(classifiedsviewinfOdeo.ccont);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.contact_tv:
                composeCall();
                break;
            case R.id.email_tv:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" type limits the chooser to apps that handle email messages.
                // The address is whatever the email view currently displays.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmailTv.getText().toString()});
                startActivity(Intent.createChooser(intent, getString(R.string.choose_client)));
                break;
        }
    }

    @Override
    public void onResponse(int requestTag, int statusCode, String data) {
        if (requestTag == 1) {
            BaseParser baseParser = new BaseParser();
            if (baseParser.parse(data)) {
                try {
                    JSONObject responseObject = baseParser.getResponseObject();
                    JSONArray jsonArray = responseObject.getJSONArray("msgTO");
                    // Each element overwrites the same field, so with elements [A, B] only B is
                    // shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        putIntolist(jsonArray.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs for any tag and after a failed parse too, so the labels always appear once a reply
        // arrives.
        showAdDetails(classifiedsviewinfOdeo);

    }

    private void putIntolist(JSONObject innerobject) {
        classifiedsviewinfOdeo = new ClassifiedsviewinfOdeo(innerobject.optString("dop"),
                innerobject.optString("ref"), innerobject.optString("catname"), innerobject.optString("cheader"),
                innerobject.optString("cdesc"), innerobject.optString("ccont"),
                innerobject.optString("cemail"), innerobject.optString("cpostby"));
        // The header of every element is stored in turn, so the last element's "cheader" is what
        // stays saved.
        new AENPrefrences(mContext).setcheadeName(innerobject.optString("cheader"));
    }

    public void composeCall() {
        // Nothing to dial until the ad details have loaded
        if (classifiedsviewinfOdeo == null) {
            return;
        }

        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed; an empty ccont gives just "tel:".
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + classifiedsviewinfOdeo.ccont));
        // Verify it resolves
        if (i.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(i);
        }

    }

}
