/*
 * Home menu screen that inflates a layout of tappable rows, looks each one up by id and sends all
 * their clicks to one onClick, which starts the matching activity. The events row and the
 * self-attendance row first need the device to use automatic network time. If it is off, a dialog
 * offers the date settings screen, opened with a request code, and onActivityResult opens the
 * intended screen when the user comes back. init must run before setlistner, because the listeners
 * are attached to the fields that init fills.
 */
package com.lannetec.aeddubai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.AnnoucementTypeActivity;
import com.lannetec.aeddubai.Screen.ClassifiedsActivity;
import com.lannetec.aeddubai.Screen.EventAttendenceListActivity;
import com.lannetec.aeddubai.Screen.EventListActivity;
import com.lannetec.aeddubai.Screen.MohallaInfoActivity;
import com.lannetec.aeddubai.Screen.WhitepagesActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private LinearLayout mAnnoucementRl;
    private LinearLayout info_rl;
    private LinearLayout mWhitePagesRl;
    private LinearLayout mClassifieRl;
    private LinearLayout mEventsRl;
    private LinearLayout mLocatioRl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.homefragment, container, false);
        init(mView);
        setlistner();
        return mView;
    }

    public void init(View view) {
        mAnnoucementRl = view.findViewById(R.id.annoucement_rl);
        info_rl = view.findViewById(R.id.info_rl);
        mWhitePagesRl = view.findViewById(R.id.whitepages_rl);
        mClassifieRl = view.findViewById(R.id.classifieds_rl);
        mEventsRl = view.findViewById(R.id.events_rl);
        mLocatioRl = view.findViewById(R.id.location_rl);
    }

    /**
     * Every row shares this fragment as its listener, and onClick tells the rows apart by
     * comparing references.
     */
    public void setlistner() {
        mAnnoucementRl.setOnClickListener(this);
        info_rl.setOnClickListener(this);
        mWhitePagesRl.setOnClickListener(this);
        mClassifieRl.setOnClickListener(this);
        mLocatioRl.setOnClickListener(this);
        mEventsRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs rather than else-ifs, but a click comes from one view, so at
        // most one branch runs.
        if (view == mAnnoucementRl) {
            startActivity(new Intent(getContext(), AnnoucementTypeActivity.class));
        }
        if (view == mWhitePagesRl) {
            startActivity(new Intent(getContext(), WhitepagesActivity.class));
        }
        if (view == mClassifieRl) {
            startActivity(new Intent(getContext(), ClassifiedsActivity.class));
        }
        // The row found as location_rl opens the attendance list, not a location screen, and it is
        // gated on automatic time like the events row.
        if (view == mLocatioRl) {
            if (isTimeAutomatic(getActivity())) {
                startActivity(new Intent(getContext(), EventAttendenceListActivity.class));
            } else {
                changetimesettingDialogue(getActivity(), "selfAttendance");
            }


        }
        if (view == mEventsRl) {
            if (isTimeAutomatic(getActivity())) {
                startActivity(new Intent(getContext(), EventListActivity.class));
            } else {
                changetimesettingDialogue(getActivity(), "Events");
            }

        }
        if (view == info_rl) {
            startActivity(new Intent(getContext(), MohallaInfoActivity.class));

        }
    }

    /**
     * Reads AUTO_TIME from Settings.Global on API 17 and later and from Settings.System below
     * that. If the setting is absent, the default 0 makes this return false, which sends the user
     * to the settings dialog.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    /**
     * isFromWhichTab picks both the message and the request code: "Events", in any case, gives
     * 15123, and any other value gives 1512.
     */
    private void changetimesettingDialogue(Activity activity, final String isFromWhichTab) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (isFromWhichTab.equalsIgnoreCase("Events")) {
            builder.setMessage(getActivity().getResources().getString(R.string.change_setting_event));
        } else {
            builder.setMessage(getActivity().getResources().getString(R.string.change_setting_self_attendance));
        }

        // Back or an outside tap closes the dialog without launching settings, so no result comes
        // back and no screen opens.
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.change_setting),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (isFromWhichTab.equalsIgnoreCase("Events")) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                            // 15123 is mapped to EventListActivity in onActivityResult, and 1512
                            // to EventAttendenceListActivity.
                            startActivityForResult(intent, 15123);
                        } else {
                            Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                            startActivityForResult(intent, 1512);
                        }

                    }
                });

        builder.show();
    }

    /**
     * resultCode is ignored, so coming back from date settings opens the target screen even if
     * automatic time is still off. Other request codes go only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1512) {
            startActivity(new Intent(getContext(), EventAttendenceListActivity.class));
        } else if (requestCode == 15123) {
            startActivity(new Intent(getContext(), EventListActivity.class));
        }
    }
}
