/*
 * Shows and edits one person's contact details. On creation it reads the person's identifier and
 * head-of-family flag from the launching intent, posts a view request, and fills five editable
 * fields from the reply. The update button validates the fields and, if all pass, posts every
 * field as URL-encoded query parameters. Both requests go through HttpConnector with request code
 * 3 and this activity as listener, so onResponse handles the reply to either one the same way and
 * writes each returned record into the fields. The head-of-family flag decides whether the extra
 * detail container is shown and whether residence and office numbers are checked.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ProfileContectDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;
import com.validation.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersoninfoActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private Context mContext;
    /**
     * Identifier sent as itsid in every request; a missing extra leaves it null, which encodeParam
     * turns into the text "null".
     */
    private String mName, ITSID;
    private EditText mPrimarynumberTv, mEmailTv, mResidenceTv, mSecondarynumberTv, mOfficenumberTv;
    private LinearLayout mDetailLl;
    private String mPrimarynumber, mSecondarynumber, mOfficenumber, mEmail, mResidence;
    private AbstractList<ProfileContectDao> mPersonContectlist;
    private Button mUpdateInfoBtn;
    /**
     * Head-of-family flag from the intent extra "HOF". It picks utype=hof or utype=dep for the
     * view request, shows or hides the detail container, and turns on the residence and office
     * checks.
     */
    private boolean mIsHOF = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = PersoninfoActivity.this;
        setContentView(R.layout.personinfo_activity_new);
        Calltoolbar();
        mName = getIntent().getStringExtra("Name");
        ITSID = getIntent().getStringExtra("ITSID");
        mIsHOF = getIntent().getBooleanExtra("HOF", false);
        // The view request starts before init assigns the EditTexts, and SetText, reached from
        // onResponse, needs them to be set by then.
        getDetailProfile(mIsHOF);
        init();

    }

    /**
     * Copies one record into the five fields; when the reply holds several records, the last one
     * written is what stays on screen.
     */
    public void SetText(ProfileContectDao dao) {
        mPrimarynumberTv.setText(dao.mobile);
        mEmailTv.setText(dao.email);
        mResidenceTv.setText(dao.residence);
        mSecondarynumberTv.setText(dao.mobiles);
        mOfficenumberTv.setText(dao.office);

    }

    public void init() {
        mPrimarynumberTv = (EditText) findViewById(R.id.primarynumber_tv);
        mEmailTv = (EditText) findViewById(R.id.email_tv);
        mResidenceTv = (EditText) findViewById(R.id.residence_tv);
        mSecondarynumberTv = (EditText) findViewById(R.id.secondarynumber_tv);
        mOfficenumberTv = (EditText) findViewById(R.id.officenumber_tv);

        mDetailLl = (LinearLayout) findViewById(R.id.container_detail_ll);
        if (mIsHOF) {
            mDetailLl.setVisibility(View.VISIBLE);
        } else {
            mDetailLl.setVisibility(View.GONE);
        }
        mUpdateInfoBtn = (Button) findViewById(R.id.update_info_btn);
        mUpdateInfoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Errors from the previous click are cleared first; otherwise the getError checks
                // below would see stale messages and block sending.
                mPrimarynumberTv.setError(null);
                mEmailTv.setError(null);
                mResidenceTv.setError(null);
                mSecondarynumberTv.setError(null);
                mOfficenumberTv.setError(null);

                mPrimarynumber = mPrimarynumberTv.getText().toString();
                mEmail = mEmailTv.getText().toString();
                mResidence = mResidenceTv.getText().toString();
                mSecondarynumber = mSecondarynumberTv.getText().toString();
                mOfficenumber = mOfficenumberTv.getText().toString();
                // Every check runs, so each invalid field gets its own message at once rather than
                // stopping at the first.
                if (!ValidationUtils.isValidMobile(mPrimarynumber)) {
                    mPrimarynumberTv.setError(getString(R.string.enter_primary_num));

                }
                if (!ValidationUtils.isValidEmail(mEmail)) {
                    mEmailTv.setError(getString(R.string.enter_valid_email));
                }
                // Residence and office are checked only for a head of family; for a dependant an
                // empty residence, for example, gets no error and is still sent.
                if (mIsHOF && !ValidationUtils.isValidMobile(mResidence)) {
                    mResidenceTv.setError(getString(R.string.enter_valid_residence_num));

                }
                if (!ValidationUtils.isValidMobile(mSecondarynumber)) {
                    mSecondarynumberTv.setError(getString(R.string.enter_sec_number));

                }
                if (mIsHOF && !ValidationUtils.isValidMobile(mOfficenumber)) {
                    mOfficenumberTv.setError(getString(R.string.enter_valid_offcie_num));

                }
                // Sent once, and only when no field got an error above.
                if (mPrimarynumberTv.getError() == null && mEmailTv.getError() == null && mResidenceTv.getError() == null
                        && mSecondarynumberTv.getError() == null && mOfficenumberTv.getError() == null) {
                    getUpdateProfileRequest(true);
                }



            }
        });
    }

    public void Calltoolbar(){
        callToolbarWithITI(getString(R.string.my_profile), R.mipmap.back_icon, 0, new View.OnClickListener() {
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

    /**
     * Builds the update query with each value URL-encoded, so an email of "a b@c" goes as a+b%40c.
     * The isHof argument alone selects utype, and the values are read again from the EditTexts
     * rather than from the strings saved in onClick.
     */
    public void getUpdateProfileRequest(boolean isHof) {

        HttpConnector connector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        // The cast works because mContext is this activity, which implements HttpResponseListener,
        // so the reply comes back to onResponse.
        connector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        connector.executeAsync(new StringBuilder().append("contact-details.php?faction=updatec&itsid=").append(encodeParam(ITSID)).append(isHof ? "&utype=hof" : "&utype=dep").append("&mobile=").append(encodeParam(mPrimarynumberTv.getText().toString())).append("&email=").append(encodeParam(mEmailTv.getText().toString())).append("&residence=").append(encodeParam(mResidenceTv.getText().toString())).append("&office=").append(encodeParam(mOfficenumberTv.getText().toString())).append("&mobiles=").append(encodeParam(mSecondarynumberTv.getText().toString())).toString(), 3, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

    }

    /**
     * String.valueOf turns null into "null" before encoding; on UnsupportedEncodingException the
     * parameter is sent empty.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


    public void getDetailProfile(boolean isHof) {

        HttpConnector connector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        connector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        connector.executeAsync(new StringBuilder().append("contact-details.php?faction=viewc&itsid=").append(encodeParam(ITSID)).append(isHof ? "&utype=hof" : "&utype=dep").toString(), 3, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

    }

    @Override
    public void onCancel(boolean isUserCancelled) {

    }

    @Override
    public void onResponse(int requestCode, int statusCode, String result) {
        // The view and update requests both use code 3, so any reply is read as a list of contact
        // records under msgTO.
        if (requestCode == 3) {
            BaseParser parser = new BaseParser();
            if (parser.parse(result)) {
                try {
                    JSONArray membersJsonArray = parser.getResponseObject().getJSONArray("msgTO");
                    int count = membersJsonArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject memberJsonObject = membersJsonArray.getJSONObject(i);
                        ProfileContectDao profileContectDao = new ProfileContectDao(memberJsonObject);
                        SetText(profileContectDao);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }


    }


}
