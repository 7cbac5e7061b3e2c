/*
 * Sends one HTTP GET or POST per executeAsync call on a new background thread, through the Apache
 * HttpClient built in the constructor, and hands the reply text to an HttpResponseListener on the
 * UI thread. The context must be an Activity, because replies, errors and loader changes are
 * posted with runOnUiThread. Before sending, executeAsync checks connectivity, builds the full URL
 * from the URL type and shows the loader. Afterwards it unwraps double-encoded JSON arrays, turns
 * a 401 into a logout broadcast, and otherwise reports the status code and body, or status 0 with
 * an error message. The error and httpResponse fields belong to the instance and are shared by all
 * its calls.
 */
package com.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.Utility.DialogUtils;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.LogoutBroadcastReceiver;
import com.lannetec.aeddubai.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("DefaultLocale")
public class HttpConnector {
	private static final String USER_AGENT = "Xplorer-android";
	private static final String CONTENT_TYPE = "application/json; charset=utf-8";
	private static final String ACCEPT = "application/json, api_version=1";

	private Context context = null;
	private HttpResponseListener listener = null;
	private Dialog dialog = null;
	private HttpClient httpClient = null;
	private HttpResponse httpResponse = null;
	private String error = null;
	private String accessToken = null;
	private View loaderView = null;
	protected static int counter = 1;
	private Runnable runnable = null;


	public HttpConnector(Context context, HttpResponseListener listener,
			Dialog dialog) {

		HttpParams params = new BasicHttpParams();
		// Waits up to 30 seconds for a pooled connection and 60 seconds each to connect and
		// between reads. A timeout is an IOException, so it reaches the listener as status 0 with
		// its message.
		ConnManagerParams.setTimeout(params, 30000);
		HttpConnectionParams.setConnectionTimeout(params, 60000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpHost httpHost = getProxy(context);
		// A null proxy from getProxy means a direct connection.
		params.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		this.context = context;
		this.listener = listener;
		this.dialog = dialog;
		httpClient = new DefaultHttpClient(params);

		/* Dismiss previous loader */
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}


	public HttpHost getProxy(Context context) {

		HttpHost			proxy = null;
		String				host = null;
		int					port = 0;
		ConnectivityManager cm = null;
		NetworkInfo         info = null;

		cm 		= (ConnectivityManager)context.getSystemService (Context.CONNECTIVITY_SERVICE);
		info 	= cm.getActiveNetworkInfo();

		// A proxy is used only on an available mobile network that has a system default proxy
		// host; Wi-Fi and every other case return null.
		if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			host = android.net.Proxy.getDefaultHost();
			port = android.net.Proxy.getDefaultPort();
			if (host != null) proxy = new HttpHost(host, port);
		}
		return proxy;
	}

	public static interface HttpResponseListener {
		public void onResponse(int requestCode, int statusCode, String result);

		public void onCancel(boolean cancelled);
	}

	public void setHttpResponseListener(HttpResponseListener listener) {
		this.listener = listener;
	}

	public void setLoader(View view) {
		loaderView = view;
	}

	/**
	 * Returns at once and runs the request on a new thread. The method is matched
	 * case-insensitively on whether it contains get or post, and jsonData is sent only as a POST
	 * body.
	 */
	public void executeAsync(final String url, final int reqCode,
			final String method, final boolean runInBg, final String jsonData,
			ArrayList<BasicNameValuePair> arrParams, int urlType, boolean isRetryMechnisam) {
		if(context != null){

			logFullResponse("executeAsync - url=" + url + ", reqCode=" + reqCode + ", method=" + method + ", runInBg=" + runInBg + ", extraFormData=" + arrParams + ":","Request");

			// With no connection the user sees an OK dialog, and dismissing it calls
			// onCancel(true); no request is made and the loader is never shown. The click handler
			// expects the button's tag to hold the Dialog.
			if(getConnectivityStatus(context)==TYPE_NOT_CONNECTED){
				DialogUtils.showOkDialog(context, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((Dialog)v.getTag()).dismiss();
						if (listener != null) {
							listener.onCancel(true);
						}
					}
				});

				return;
			}

			// Prefix the url according to its type
			String tempUrl = url;
			// An EXTERNAL url must already be absolute.
			switch (urlType) {
			case HTTPRequest.URLTYPE_SERVICE:
				tempUrl = HTTPRequest.SERVICE_URL + url;
				break;
			case HTTPRequest.URLTYPE_UPLOAD:
				tempUrl = HTTPRequest.UPLOAD_URL + url;
				break;
			case HTTPRequest.URLTYPE_IMAGE:
				tempUrl = HTTPRequest.IMAGE_URL + url;
				break;
			case HTTPRequest.URLTYPE_EXTERNAL:

				break;
			default:
				tempUrl = HTTPRequest.SERVICE_URL + url;
				break;
			}

			displayLoader(runInBg, true);

			// Spaces become %20 and newlines become %25 before the host override is applied, so
			// the path "a b" turns into "a%20b".
			final String finalUrl = HTTPRequest.toServer(tempUrl.replace(" ", "%20").replace("\n", "%25"));
			runnable = new Runnable() {
				JSONObject mJSObject;

				@Override
				public void run() {

					logFullResponse("executeAsync - url=" + finalUrl,
							"URL");
					// Reset on every run, because the final UI-thread post reports any error that
					// is not null.
					error = null;


					try {
						// GET is chosen when the method contains both words. The OAuth header is
						// added only when accessToken is set, and the session key is read fresh
						// from preferences for each request.
						if (method.toLowerCase().contains("get")) {
							HttpGet getMethod = new HttpGet(finalUrl);
							if (accessToken != null) {
								getMethod.addHeader("Authorization", "OAuth "+ HttpConnector.this.accessToken);
							}
                            String sessionKey = new AENPrefrences(context).getSessionKey();
                            getMethod.setHeader("TOKEN", sessionKey);
							getMethod.addHeader("Accept", ACCEPT);
							httpResponse = httpClient.execute(getMethod);

						} else if (method.toLowerCase().contains("post")) {

                            String sessionKey = new AENPrefrences(context).getSessionKey();

							HttpPost postMethod = new HttpPost(finalUrl);
                            postMethod.setHeader("TOKEN", sessionKey);

							Log.i("HTTPPOST",postMethod.toString());
							if (jsonData != null) {
								StringEntity stringEntity = new StringEntity(jsonData, "UTF-8");
								postMethod.setEntity(stringEntity);
							}

							httpResponse = httpClient.execute(postMethod);
						}

						HttpEntity httpEntity = httpResponse.getEntity();

						int statusCode = HttpConnector.this.httpResponse.getStatusLine().getStatusCode();
						InputStream inputStream = null;
						try {
							// If the body cannot be opened, inputStream stays null and
							// readStreamFully returns an empty string.
							inputStream = httpEntity.getContent();
						} catch (Exception e) {
						}
						String response = readStreamFully(inputStream);
						logFullResponse(response, "Response");

						Utility.showLog(response);

						// A string holding a JSON array (the server's double encoding) is unwrapped into that
						// array; every other string keeps its escapes.
						Matcher stringMatcher = Pattern.compile("\"(?:[^\"\\\\]++|\\\\.)*+\"").matcher(response);
						StringBuffer unwrapped = new StringBuffer();
						while (stringMatcher.find()) {
							String token = stringMatcher.group();
							// The possessive pattern matches each double-quoted JSON string
							// together with its escapes. For example {"data":"[1,2]"} becomes
							// {"data":[1,2]}: JSONTokener decodes the quoted token to its raw
							// text, and quoteReplacement keeps $ and backslashes literal.
							stringMatcher.appendReplacement(unwrapped, Matcher.quoteReplacement(token.startsWith("\"[") && token.endsWith("]\"")
									? (String) new JSONTokener(token).nextValue() : token));
						}
						// Trimming removes the newline that readStreamFully adds after the last
						// line.
						final String responsttmp = stringMatcher.appendTail(unwrapped).toString().trim();

						if (responsttmp != null) {
							try {
								// The 401 check runs only when the body parses as a JSON object;
								// optString never returns null here, so every parsed object
								// reaches it. A 401 whose body is not JSON goes to the listener
								// like any other reply.
								JSONObject res = new JSONObject(responsttmp);
								String status = res.optString("status", "");
								if (status != null) {

									if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
										displayLoader(runInBg, false);
										Intent intent = new Intent(
												context,
												LogoutBroadcastReceiver.class);
										intent.putExtra("logout", true);
										intent.putExtra("reason", "May be logged in with other device");
										context.sendBroadcast(intent);
										// Returning skips both the listener and the final error
										// post; the loader was already hidden just above.
										return;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (listener != null) {


							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {

									displayLoader(runInBg, false);
									// statusCode and responsttmp are effectively final locals of
									// this run, so the listener gets the code that matches this
									// body.
									listener.onResponse(reqCode, statusCode,
											responsttmp);
								}
							});
						}
					} catch (UnknownHostException e) {
						// Any failure, including a decode error while unwrapping, stores its
						// message in error for the post below.
						error = e.getLocalizedMessage();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						error = e.getLocalizedMessage();
					} catch (IOException e) {
						e.printStackTrace();
						error = e.getLocalizedMessage();
					} catch (Exception e) {
						try {
							e.printStackTrace();
							error = e.getLocalizedMessage();
						} catch (Exception ex) {
							e.printStackTrace();
							error = e.getLocalizedMessage();
						}
					}

					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							displayLoader(runInBg, false);
							if (error != null && listener != null) {
								listener.onResponse(reqCode, 0, error);
							}
						}
					});
				}
			};
			new Thread(runnable).start();
		}
	}

	/**
	 * Reads all text from the stream and closes it.
	 * @param inputStream
	 * @return the text, or an empty string for a null stream
	 */
	private String readStreamFully(InputStream inputStream) {
		if (inputStream == null) {
			System.out.println("inputStream null, returning blank");
			return "";
		}
		// Each line gets a trailing newline, and bytes are decoded with the platform default
		// charset.
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();
		String line = "";
		try {
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Logs full response in chunks of 4000 characters
	 * @param text
	 */
	public void logFullResponse(String text, String tag) {

		if (text != null && text.length() > 4000) {
			// A 9500-character text gives ceil(2.375) = 3 chunks: 0 to 4000, 4000 to 8000, and
			// 8000 to 9500.
			int chunkCount = (int) Math.ceil(text.length() / 4000.0);
			for (int i = 1; i <= chunkCount; i++) {
				int max = 4000 * i;
				if (i != chunkCount) {
					Log.i(tag, "logResponse - response=" + text.substring(max - 4000, max));
				} else {
					Log.i(tag, "logResponse - response=" + text.substring(max - 4000, text.length()));
				}
			}
		} else {
			Log.i(tag, "logResponse - response=" + text);
		}
	}

	public static final int TYPE_NOT_CONNECTED = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;
	private static final int TYPE_BLUETOOTH = 3;
	private static int TYPE_ETHERNET = 4;
	private static int TYPE_VPN = 5;

	public static int getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		Log.d("Helper", "getConnectivityStatus status: "
				+ (activeNetwork == null ? "Unknown or not connected"
						: activeNetwork.getState()));

		if (null != activeNetwork) {
			if (activeNetwork.isConnected()) {
				Log.d("NetworkChangeReceiver",
						"getConnectivityStatus type: " + activeNetwork.getType());
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
					return TYPE_WIFI;

				// A connected network of a type not listed here falls through to
				// TYPE_NOT_CONNECTED, as does a null or disconnected one.
				if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
					return TYPE_MOBILE;

				else if (activeNetwork.getType() == ConnectivityManager.TYPE_BLUETOOTH)
					return TYPE_BLUETOOTH;

				else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET)
					return TYPE_ETHERNET;

				else if (activeNetwork.getType() == ConnectivityManager.TYPE_VPN)
					return TYPE_VPN;

			}

		}
		return TYPE_NOT_CONNECTED;

	}

	public void displayLoader(boolean runInBg, final boolean show) {
		// Nothing happens for background requests or when no dialog was given, even if a loader
		// view is set. When both exist, the view is toggled and the dialog is left alone.
		if (!runInBg && context != null) {
			if(dialog != null){


				Activity curActivity = (Activity)context;
				// A finishing Activity gets no UI post, so the loader keeps its current state.
				if(curActivity.isFinishing()){
					return;
				}

				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (loaderView != null) {
							loaderView.setVisibility(show ? View.VISIBLE : View.GONE);
						}
						else if(dialog != null){
							if(show && !dialog.isShowing()){
								dialog.show();
							}else if(!show && dialog != null && dialog.isShowing()){
								dialog.dismiss();
							}
						}
					}
				});
			}

		}
	}
}
