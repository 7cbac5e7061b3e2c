/*
 * Builds the help screen, whose rows open the About, Call Us, Contact Us and Doctor screens. The
 * qibla row asks whether to open a web qibla finder in the browser or the in-app finder screen.
 * The logout row is hidden on creation; when shown, its confirmation calls getLogoutUser, which
 * posts a logout request with the stored user ID. A parsed success broadcasts a logout intent to
 * LogoutBroadcastReceiver, and a failed parse shows the server's message in an OK dialog.
 */
package com.lannetec.aeddubai.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Utility.DialogUtils;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.Base.LogoutBroadcastReceiver;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.AboutUsAppActivity;
import com.lannetec.aeddubai.Screen.CallusActivity;
import com.lannetec.aeddubai.Screen.ContactUsActivity;
import com.lannetec.aeddubai.Screen.DoctorActivity;
import com.lannetec.aeddubai.Screen.QuibaFinderActivity;
import com.lannetec.aeddubai.Utility.Appconstant;
import com.server.HTTPRequest;
import com.server.HttpConnector;

import org.json.JSONObject;

public class HelpFragment extends Fragment {


    /**
     * Opened in onCreateView from the file named by Appconstant.SHARED_PREFERENCE_NAME, in private
     * mode.
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    private RelativeLayout mlogoutRl;

    private LinearLayout mCallUsRl;
    private LinearLayout mContactUsRl;
    private LinearLayout mDoctorRl, about_rl, qilbla_finder_rl;
    /**
     * The hosting activity, captured at the start of onCreateView, so dialogs and the HTTP
     * connector have it before any click handler runs.
     */
    private Context mContext;


    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getActivity();
        View view = inflater.inflate(R.layout.helpfragment, container, false);
        mPref = getContext().getSharedPreferences(Appconstant.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mPref.edit();
        mlogoutRl = (RelativeLayout) view.findViewById(R.id.logout_rl);
        // Hidden here, so the logout listener attached below only runs if the row is made visible
        // again.
        mlogoutRl.setVisibility(View.GONE);
        mCallUsRl = (LinearLayout) view.findViewById(R.id.callus_rl);
        mContactUsRl = (LinearLayout) view.findViewById(R.id.contact_rl);
        mDoctorRl = (LinearLayout) view.findViewById(R.id.doctor_rl);
        qilbla_finder_rl = (LinearLayout) view.findViewById(R.id.qilbla_finder_rl);
        about_rl = (LinearLayout) view.findViewById(R.id.about_rl);

        about_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), AboutUsAppActivity.class);
                startActivity(i);
            }
        });

        qilbla_finder_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first listener, for "Browser", opens the qibla finder site through
                // ACTION_VIEW; the second, for "ANDubai", opens QuibaFinderActivity. Each one
                // first dismisses the dialog taken from the clicked view's tag.
                DialogUtils.showOkCancelDialog(mContext, "", "Qibla finder Open with", "Browser", "ANDubai", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog dialog = (Dialog) view.getTag();
                        dialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qiblafinder.withgoogle.com"));
                        startActivity(browserIntent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = (Dialog) v.getTag();
                        dialog.dismiss();
                        Intent i = new Intent(getContext(), QuibaFinderActivity.class);
                        startActivity(i);
                    }
                });


            }
        });
        mlogoutRl.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Only one listener is passed, and it calls getLogoutUser when the logout-labelled
                // button is chosen.
                DialogUtils.showOkCancelDialog(getContext(), "Are you Sure you want to logout", "", mContext.getResources().getString(R.string.logout), "Cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getLogoutUser();
                    }
                });

            }
        });


        mCallUsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), CallusActivity.class);
                startActivity(i);
            }
        });
        mContactUsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), ContactUsActivity.class);
                startActivity(i);
            }
        });
        mDoctorRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), DoctorActivity.class);
                startActivity(i);
            }
        });
        return view;
    }


    /**
     * Posts the logout as request type 3 with a progress dialog built from mContext.
     */
    public void getLogoutUser() {
        HttpConnector httpConnector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
        httpConnector.setHttpResponseListener(new HttpConnector.HttpResponseListener() {

            @Override

            public void onResponse(int requestType, int responseCode, String response) {

                // Matches the type passed to executeAsync below; replies of any other type are
                // ignored.
                if (requestType == 3) {
                    BaseParser parser = new BaseParser();
                    if (parser.parse(response)) {
                        // If the fragment is no longer attached, a successful logout is not
                        // broadcast and nothing else happens.
                        if (getActivity() != null) {
                            // An explicit intent to LogoutBroadcastReceiver with logout set to
                            // true and a reason string.
                            Intent mIntent = new Intent(getActivity(), LogoutBroadcastReceiver.class);
                            mIntent.putExtra("logout", true);
                            mIntent.putExtra("reason", "May be logged in with other device");
                            getActivity().sendBroadcast(mIntent);

                        }

                    } else {
                        try {
                            // On a failed parse, the server's msgTO is shown only if a response
                            // object exists. Its dialog's OK button just dismisses it, and a
                            // missing key gives an empty message through optString.
                            JSONObject object = parser.getResponseObject();
                            if (object != null) {
                                String msg_msgTO = object.optString("msgTO");
                                DialogUtils.showOkDialog(mContext, msg_msgTO, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Dialog dialog = (Dialog) view.getTag();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } catch (Exception ex) {

                            ex.printStackTrace();
                        }
                    }
                }

            }

            @Override

            public void onCancel(boolean isCanceled) {

            }

        });
        // The user ID from AENPrefrences is appended without URL encoding.
        String url = "logout.php?faction=logout&itsid=" + new AENPrefrences(mContext).getID();
        httpConnector.executeAsync(url, 3, "post", false, null, null, HTTPRequest.URLTYPE_SERVICE, true);

    }

}
