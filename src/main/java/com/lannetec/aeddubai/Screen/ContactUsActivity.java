/*
 * A contact form. The subject is picked on ContactUsDialogActivity, and the contact number and
 * message are typed in. On submit, attemptSubmition validates the input and stores the three
 * values in fields. The user id is read from AENPrefrences, and ContactDetailRequest sends
 * everything as query parameters of a POST. onResponse reads "status" and "msgTO" from the JSON
 * reply and shows msgTO in a dialog. Only a "success" status closes the screen when that dialog is
 * dismissed.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.server.HTTPRequest;
import com.server.HttpConnector;
import com.validation.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private TextView mSubjectTv;
    private Button mSubmitBT;
    private EditText mContactnoEv, mMessageEv;
    private ArrayList<String> mSubjectList;
    /**
     * Written by attemptSubmition on each submit attempt and read right after in onClick; they
     * hold the last entered values even when validation failed.
     */
    private String Subject, ContactNumbe, Message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);
        Calltoolbar();
        init();
        // Both views route to this activity's onClick, which tells them apart by view id; this
        // runs after init because the fields are null before it.
        mSubjectTv.setOnClickListener(this);
        mSubmitBT.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.subject_tv:
                Intent i = new Intent(this, ContactUsDialogActivity.class);
                // Request code 101 is the one onActivityResult matches to take the chosen subject.
                startActivityForResult(i, 101);
                break;
            case R.id.submit_bt:
                if (attemptSubmition()) {
                    // attemptSubmition fills Subject, ContactNumbe and Message as a side effect,
                    // so it must run before those fields are passed on.
                    String userid = new AENPrefrences(ContactUsActivity.this).getID();
                    ContactDetailRequest(userid, Subject, Message, ContactNumbe);
                }
                break;
        }
    }

    public void ContactDetailRequest(String userid, String subject, String message, String contactnumber) {
        HttpConnector httpConnector = new HttpConnector(ContactUsActivity.this, null, null);
        httpConnector.setHttpResponseListener(ContactUsActivity.this);
        // The subject is sent as "subj". The message, number and subject are URL-encoded.
        String url = "/contact-us.php?faction=" + "contact" + "&comm=" + encodeParam(message) + "&itsid=" + userid + "&cont=" + encodeParam(contactnumber) + "&subj=" + encodeParam(subject);
        httpConnector.executeAsync(url, 1, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

    }

    /**
     * String.valueOf turns a null into the text "null", so URLEncoder never receives null. For
     * example, "Hi there" becomes "Hi+there" and "+971" becomes "%2B971". UTF-8 is a charset every
     * Java platform must support, so the "" fallback is only there to satisfy the checked
     * exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one field shows an error at a
     * time. For example, with both subject and number empty, only the subject error appears. The
     * fields are assigned before any check.
     */
    public boolean attemptSubmition() {
        Subject = mSubjectTv.getText().toString();
        ContactNumbe = mContactnoEv.getText().toString();
        Message = mMessageEv.getText().toString();
        if (TextUtils.isEmpty(Subject)) {
            mSubjectTv.setError(getString(R.string.subj_req));
            return false;
        } else if (TextUtils.isEmpty(ContactNumbe)) {
            mContactnoEv.setError(getString(R.string.contact_num_req));
            return false;
        } else if (!ValidationUtils.isValidMobile(ContactNumbe)) {
            mContactnoEv.setError(getString(R.string.error_invalid_mobile));
            return false;
        } else if (TextUtils.isEmpty(Message)) {
            mMessageEv.setError(getString(R.string.msg_requred));
            return false;
        }
        return true;
    }

    public void Calltoolbar() {
        callToolbarWithITI(getString(R.string.contact_us), R.mipmap.back_icon, 0, new View.OnClickListener() {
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
        mSubmitBT = (Button) findViewById(R.id.submit_bt);
        mSubjectTv = (TextView) findViewById(R.id.subject_tv);
        mContactnoEv = (EditText) findViewById(R.id.contact_ev);
        mMessageEv = (EditText) findViewById(R.id.message_ev);
        mSubjectList = new ArrayList<>();
    }

    @Override
    public void onCancel(boolean cancelBy) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // ContactUsDialogActivity sets RESULT_OK only together with the "subject" extra; a
            // back press leaves the default cancelled result, and the subject is left unchanged.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("subject");
                mSubjectTv.setText(result);
            }
        }

    }

    @Override
    public void onResponse(int requestTag, int statusCode, String data) {
        if (requestTag == 1) {
            try {
                // The reply is parsed directly here rather than through BaseParser, so any JSON
                // object is accepted.
                JSONObject obj = new JSONObject(data);
                String status = obj.optString("status");
                final String msg = obj.optString("msgTO");
                // The comparison ignores case. Any other status, including a missing one
                // (optString gives ""), takes the else branch and keeps the form open.
                if (status.equalsIgnoreCase("success")) {
                    DialogUtils.showOkDialog(ContactUsActivity.this, msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is taken from the clicked view's tag, which this code
                            // expects DialogUtils to have set.
                            Dialog d = (Dialog) v.getTag();
                            d.dismiss();
                            finishActivityWithAnim();
                        }
                    });
                } else {
                    DialogUtils.showOkDialog(ContactUsActivity.this, msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog d = (Dialog) v.getTag();
                            d.dismiss();
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that isn't JSON (a failed connection's text) still gets a dialog.
                DialogUtils.showOkDialog(ContactUsActivity.this, getString(R.string.server_error));
            }
        }
    }

}
