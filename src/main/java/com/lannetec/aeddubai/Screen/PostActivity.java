/*
 * Lets a user post a classified ad with a category, a title, a description and a display duration.
 * On creation it requests the category list under request code 21 and fills categoryList from the
 * reply. Tapping the category or duration field opens a picker activity, and the picked value
 * comes back through onActivityResult as the "cname" extra. Submit checks the fields in order and,
 * if all are filled, posts them URL-encoded with the stored head-of-family id under request code
 * 1. A success reply shows a dialog whose OK closes the screen, and onResponse branches on the
 * request code to tell the two replies apart.
 */
package com.lannetec.aeddubai.Screen;

import android.app.Dialog;
import android.content.Context;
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
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ClassifidesDao;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends BaseActivity implements HttpConnector.HttpResponseListener {
    private Context mContext;
    private TextView mCategoryTv;
    private EditText mTitleEv;
    private EditText mDescriptionEv;
    private TextView mDisplayfortv;
    private Button mSubmitBt;

    private ArrayList<ClassifidesDao> categoryList;
    /**
     * Reused for whichever picker was opened last.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_ads_activity);
        Calltoolbar();
        mContext = PostActivity.this;
        // Runs after mContext is set, which the connector and the listener cast need.
        getListJson();
        init();
        // The activity itself listens to all three views, and onClick tells them apart by
        // reference.
        mSubmitBt.setOnClickListener(this);
        mCategoryTv.setOnClickListener(this);
        mDisplayfortv.setOnClickListener(this);
    }

    public void Calltoolbar() {
        callToolbarWithITI(getString(R.string.post_ad), R.mipmap.back_icon, 0, new View.OnClickListener() {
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

    public void getListJson() {
        // Starts a fresh empty list before the request, so the picker sees an empty list until the
        // reply arrives.
        categoryList = new ArrayList<ClassifidesDao>();
        HttpConnector connector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        connector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
        connector.executeAsync("get-list.php?type=category", 21, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);
    }


    public void attemptSubmition() {
        String category = mCategoryTv.getText().toString();
        String mTitle = mTitleEv.getText().toString();
        String mDescription = mDescriptionEv.getText().toString();
        // Strips the word "days" and trims, so a picked "30 days" is sent as "30".
        String dispalyfor = mDisplayfortv.getText().toString().replace("days", "").trim();
        // Checks stop at the first empty field, so only one error shows per tap; later fields are
        // checked on a later tap once the earlier ones are filled.
        if (TextUtils.isEmpty(category)) {
            mCategoryTv.setError(getString(R.string.cat_required));
        } else if (TextUtils.isEmpty(mTitle)) {
            mTitleEv.setError(getString(R.string.title_req));
        } else if (TextUtils.isEmpty(mDescription)) {
            mDescriptionEv.setError(getString(R.string.desc_req));
        } else if (TextUtils.isEmpty(dispalyfor)) {
            mDisplayfortv.setError(getString(R.string.disp_days_req));
        } else {
            HttpConnector connector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
            connector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
            // The hofid from the stored preferences is turned into a string before encoding; every
            // value is URL-encoded, so spaces or ampersands in the title or description cannot
            // split the query.
            connector.executeAsync("postca.php?faction=pca&hofid=" + encodeParam(String.valueOf(new AENPrefrences(this).gethofID())) + "&cheader=" + encodeParam(mTitle) + "&cdesc=" + encodeParam(mDescription) + "&adcategory=" + encodeParam(category) + "&adduration=" + encodeParam(dispalyfor), 1, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

        }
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


    public void init() {
        mCategoryTv = (TextView) findViewById(R.id.category_tv);
        mTitleEv = (EditText) findViewById(R.id.title_ev);
        mDescriptionEv = (EditText) findViewById(R.id.description_ev);
        mDisplayfortv = (TextView) findViewById(R.id.days_tv);
        mSubmitBt = (Button) findViewById(R.id.submit_bt);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mCategoryTv) {
            intent = new Intent(this, PostsearchActivity.class);
            // The category list goes over through a static field rather than the intent, so the
            // picker shows whatever this list object holds.
            PostsearchActivity.searchList = categoryList;
            startActivityForResult(intent, 101);
        }
        if (v == mDisplayfortv) {
            intent = new Intent(this, DisplaysearchActivity.class);
            startActivityForResult(intent, 102);
        }
        if (v == mSubmitBt) {
            attemptSubmition();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers return their choice in the same "cname" extra, and the request code tells
        // which field it fills; a cancelled pick leaves the field unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String mPposition = data.getStringExtra("cname");
            mCategoryTv.setText(mPposition);
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            String mPposition = data.getStringExtra("cname");
            mDisplayfortv.setText(mPposition);
        }
    }


    @Override
    public void onCancel(boolean isUserCancelled) {

    }

    @Override
    public void onResponse(int requestCode, int statusCode, String result) {
        if (requestCode == 1) {
            BaseParser parser = new BaseParser();
            if (parser.parse(result)) {
                try {
                    // The reply is read again as plain JSON to get the top-level status and the
                    // msgTO message text.
                    JSONObject resultJsonObject = new JSONObject(result);
                    String status = resultJsonObject.optString("status");
                    final String message = resultJsonObject.optString("msgTO");
                    // A status other than success shows nothing, so the form stays as it was.
                    if (status.equalsIgnoreCase("success")) {
                        DialogUtils.showOkDialog(mContext, message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((Dialog) v.getTag()).dismiss();
                                // The clicked view's tag is cast to Dialog and dismissed before
                                // the activity closes.
                                finishActivityWithAnim();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else {
            if (requestCode == 21) {
                BaseParser parser = new BaseParser();
                if (parser.parse(result)) {
                    try {
                        // Each msgTO entry becomes one category; an error partway through keeps
                        // the entries added before it.
                        JSONArray categoriesJsonArray = parser.getResponseObject().getJSONArray("msgTO");
                        int count = categoriesJsonArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject categoryJsonObject = categoriesJsonArray.getJSONObject(i);
                            putCategoryList(categoryJsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }


    }

    /**
     * Keys missing from an entry are stored as empty strings, since optString defaults to one; the
     * null check creates the list if it does not yet exist.
     */
    private void putCategoryList(JSONObject jsonObject) {
        if (categoryList == null)
            categoryList = new ArrayList<ClassifidesDao>();
        categoryList.add(new ClassifidesDao(jsonObject.optString("id"), jsonObject.optString("value"), jsonObject.optString("count")));
    }

}
