/*
 * Holds the backend base URLs, the request codes and URL-type constants that HttpConnector uses,
 * and builds the JSON bodies for the login, card, sign-up, point and offer calls. Each builder
 * passes alternating key and value strings to JSONUtil.getJSONObject, always adding a key entry,
 * and returns the object's text, or an empty string when that call yields null.
 * HttpConnector.executeAsync puts SERVICE_URL, UPLOAD_URL or IMAGE_URL in front of a relative path
 * according to its URL type, then passes the result through toServer.
 */
package com.server;

import com.Utility.JSONUtil;

import org.json.JSONObject;

public class HTTPRequest {

	public static final String SERVICE_URL = "https://www.app-backend.example/mobileapp/";
	public static final String STAGING_URL = "https://www.app-backend.example/mobileapp/";
	public static String LoginSessionKey;

	public static final String UPLOAD_URL = "https://www.app-backend.example/mobileapp/";

	/**
	 * Request codes count up from 0 in steps of one, so LOGIN is 1 and SEARCH is 24. HttpConnector
	 * hands the caller's code back unchanged in onResponse, which is how a listener tells its
	 * replies apart, so a new code needs a value that no other code uses.
	 */
	public static final int REQ_CODE_SIGNUP = 0;
	public static final int REQ_CODE_LOGIN = REQ_CODE_SIGNUP + 1;
	public static final int REQ_CODE_TIMINGS = REQ_CODE_SIGNUP + 2;
	public static final int REQ_CODE_GET_DETAIL = REQ_CODE_SIGNUP + 3;
	public static final int REQ_CODE_GET_CANCEL_DETAIL = REQ_CODE_SIGNUP + 4;
	public static final int REQ_CODE_REWINR_COIN = REQ_CODE_SIGNUP + 5;
	public static final int REQ_CODE_LOGOUT = REQ_CODE_SIGNUP + 6;
	public static final int REQ_CODE_DEAL_DETAIL = REQ_CODE_SIGNUP + 7;
	public static final int REQ_CODE_REWARD_DETAIL = REQ_CODE_SIGNUP + 8;
	public static final int REQ_CODE_DEAL_PURCHASE = REQ_CODE_SIGNUP + 9;
	public static final int REQ_CODE_MY_PURCHASE = REQ_CODE_SIGNUP + 10;
	public static final int REQ_CODE_TRANSACTION = REQ_CODE_SIGNUP + 11;
	public static final int REQ_CODE_PURCHASE_DETAIL = REQ_CODE_SIGNUP + 12;
	public static final int REQ_CODE_REWARD_EXCHANGE = REQ_CODE_SIGNUP + 13;
	public static final int REQ_CODE_SURVEWY_LIST = REQ_CODE_SIGNUP + 14;
	public static final int REQ_CODE_REDEEM_PURCHASE = REQ_CODE_SIGNUP + 15;
	public static final int REQ_CODE_SUBMIT_SURVEWY_LIST = REQ_CODE_SIGNUP + 16;
	public static final int REQ_CODE_EDIT_PROFILE = REQ_CODE_SIGNUP + 17;
	public static final int REQ_CODE_TABLE_UNBOOK_STATUS= REQ_CODE_SIGNUP + 18;
	public static final int REQ_CODE_ = REQ_CODE_SIGNUP + 19;
	public static final int REQ_CODE_XZ_REPORT = REQ_CODE_SIGNUP + 20;
	public static final int REQ_CODE_ONE = REQ_CODE_SIGNUP + 21;
	public static final int REQ_CODE_TWO = REQ_CODE_SIGNUP + 22;
	public static final int REQ_CODE_WATAN = REQ_CODE_SIGNUP + 23;
	public static final int REQ_CODE_SEARCH = REQ_CODE_SIGNUP + 24;

	/**
	 * Computed once when the class loads, and toServer is not applied to it here.
	 */
	protected static String UPLOAD_SERVER_URI=UPLOAD_URL+"upload_image/do_upload";

	/** When the JVM system property "aeddubai.server" is set (a base URL such as http://127.0.0.1:8080), every request
	 *  goes there instead of the scheme and host written in the code; path and query stay. Unset, the URL stays. */
	public static String toServer(String url) {
		String server = System.getProperty("aeddubai.server");
		return server == null || url == null ? url : url.replaceFirst("^[A-Za-z]+://[^/]+", server);
	}

	public static void setLoginSessionKey(String session){
		// Static, so one value is shared by every caller; HttpConnector reads its TOKEN header
		// from AENPrefrences, not from this field.
		HTTPRequest.LoginSessionKey = session;
	}

	public static final boolean REMOVE_HEADER = true;
	public static final boolean ADD_HEADER = true;
	/**
	 * The URL type chooses the prefix executeAsync adds: SERVICE, UPLOAD and IMAGE add their base
	 * URL, EXTERNAL keeps the URL as given, and any other value, EMR_SERVICE included, falls back
	 * to SERVICE_URL.
	 */
	public final static int URLTYPE_SERVICE = 1;
	public final static int URLTYPE_UPLOAD = 2;
	public final static int URLTYPE_IMAGE = 3;
	public final static int URLTYPE_EXTERNAL = 4;
	public final static int URLTYPE_EMR_SERVICE = 5;

	public static final String USER_TYPE_ID = "3";
	public static final String DEVICE_TYPE = "2";

	public static final String DAEFAULT_FILTER_ORDER = "season_scheduled_date";
	/**
	 * Both image bases are joined when the class loads, so they follow SERVICE_URL.
	 */
	public static final String IMAGE_URL = SERVICE_URL+"img/";
	public static final String IMAGE_PROFILEURL = SERVICE_URL+"upload/logo/";

	public static String getLoginRequest(String email, String password) {

		// The empty-string prefix turns a null email into the text "null" rather than a null
		// value; the password goes in as given.
		JSONObject jObj = JSONUtil.getJSONObject("userName", "" + email, "password",
				password,"key","YOUR_API_KEY");

		return (jObj == null) ? "" : jObj.toString();
	}

	public static String getAddCardRequest(String cardName, String cardNo, String CustomerId) {

		JSONObject jObj = JSONUtil.getJSONObject("CardName", cardName, "customer_ID",
				CustomerId, "cardno", cardNo, "key","YOUR_API_KEY");

		return (jObj == null) ? "" : jObj.toString();
	}


	public static String getGetCardRequest(String CustomerId) {

		JSONObject jObj = JSONUtil.getJSONObject("customer_ID",
				CustomerId,"key","YOUR_API_KEY");

		return (jObj == null) ? "" : jObj.toString();
	}


	public static String getSignUpJSON(String firstName, String lastName, String email, String mobile, String date ) {

		// Each field is trimmed first, so any null argument throws NullPointerException before any
		// JSON is built.
		JSONObject jObj = JSONUtil.getJSONObject("firstName", firstName.trim(), "lastName", lastName.trim(),
				"key","YOUR_API_KEY", "email", email.trim(), "mobile", mobile.trim(), "date", date.trim());

		return (jObj == null) ? "" : jObj.toString();
	}

	public static String getPointJson(String customerId) {

		// The empty-string prefix turns a null id into the text "null".
		JSONObject jObj = JSONUtil.getJSONObject("customer_ID", "" + customerId,"key","YOUR_API_KEY");

		return (jObj == null) ? "" : jObj.toString();
	}

	public static String getOfferJson(String customerId) {

		// The customer id is sent under the cardno key, and the empty-string prefix turns null
		// into "null".
		JSONObject jObj = JSONUtil.getJSONObject("cardno", "" + customerId,"key","YOUR_API_KEY");

		return (jObj == null) ? "" : jObj.toString();
	}
}
