/*
 * Lists the ads stored on the server for the hofid kept in AENPrefrences. onCreate builds the
 * toolbar and the RecyclerView before getlist sends the request, so the adapter already exists
 * when onResponse fills it. Each object in the reply's msgTO array becomes a ClassifidesinfoDeo
 * added to list, and list is then handed to the adapter.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Adapter.MyAdsAdapter;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.ClassifidesinfoDeo;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAdsActivity extends BaseActivity implements HttpConnector.HttpResponseListener {

	private Context mContext;
	private MyAdsAdapter mClassifiedinfoAdapter;
	private RecyclerView recyclerView;
	/**
	 * Lives as long as the activity, and the same instance goes to the adapter through setlist;
	 * parsed ads are appended to it, never replaced.
	 */
	private ArrayList<ClassifidesinfoDeo> list = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classifieds_activity);
		// This must be set before init and getlist, since both pass mContext on and getlist casts
		// it to the response listener.
		mContext=this;
		CallToolbarwithText();
		init();
		getlist();

	}


	private void CallToolbarwithText() {
		callToolbarWithITI(getString(R.string.my_ads), R.mipmap.back_icon, 0, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onBackPressed();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
		
	}
	/**
	 * Uses a vertical LinearLayoutManager and hides the email_sign_in_button that the
	 * classifieds_activity layout also holds.
	 */
	public void init() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		mClassifiedinfoAdapter = new MyAdsAdapter(mContext);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(mClassifiedinfoAdapter);
		((Button)findViewById(R.id.email_sign_in_button)).setVisibility(View.GONE);
	}


	public void getlist() {
		HttpConnector mHttpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
		// The cast works because this activity implements HttpResponseListener, so the reply
		// arrives in onResponse below.
		mHttpConnector.setHttpResponseListener((HttpConnector.HttpResponseListener) mContext);
		// The stored hofid is appended as-is; for example, hofid 42 gives
		// get-my-ads.php?faction=view&hofid=42.
		String url = "get-my-ads.php?faction=view&hofid=" + new AENPrefrences(mContext).gethofID();
		mHttpConnector.executeAsync(url, 1, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

	}

	@Override
	public void onCancel(boolean cancel) {

	}

	@Override
	public void onResponse(int requestCode, int status, String response) {
		// Only replies tagged 1 are handled; any other request code is ignored.
		if (requestCode == 1) {
			BaseParser parser = new BaseParser();
			// If parse returns false, nothing is added and the adapter keeps what it showed
			// before.
			if (parser.parse(response)) {
				JSONObject responseObj;
				try {
					responseObj = parser.getResponseObject();
					// A reply without msgTO throws here and is caught below. If an element fails
					// partway through the loop, the items already added stay in list but setlist
					// is not called.
					JSONArray array = responseObj.getJSONArray("msgTO");

					for (int n = 0; n < array.length(); n++)
						putIntoList(array.getJSONObject(n));

					mClassifiedinfoAdapter.setlist(list);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	public void putIntoList(JSONObject jsonobject) {
		// Missing keys become empty strings through optString, and a missing or non-numeric status
		// becomes 0.
		ClassifidesinfoDeo deo = new ClassifidesinfoDeo(jsonobject.optString("id"), jsonobject.optString("datep"), jsonobject.optString("ref"), jsonobject.optString("header"));
		deo.status= jsonobject.optInt("status",0);
		list.add(deo);
	}
}
