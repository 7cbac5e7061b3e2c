/*
 * Shows a signed-in member's household dashboard. Once the view exists, it binds the layout's
 * views, selects the first of two tabs and, when the device is online, requests the member's
 * details using the id held in AENPrefrences. The HttpConnector calls back onResponse, which
 * checks the reply with BaseParser, builds a UserDashboardModel into a field and lets
 * setDashBoardData copy its counts and payment figures into text views. Tab clicks flip
 * isSecondTabSelected and call doselectTabs to swap the visible panel. Clicks on the four
 * member-count rows open MemberInfoActivity, passing an isFrom extra that names the group.
 */
package com.lannetec.aeddubai.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Utility.DialogUtils;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.Base.BaseParser;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.MemberInfoActivity;
import com.lannetec.aeddubai.model.UserDashboardModel;
import com.server.HTTPRequest;
import com.server.HttpConnector;
import com.textUtility.TypefaceTextViewBrandenBold;
import com.textUtility.TypefaceTextViewBrandenReg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the single dashboard request; onCancel has an empty body, so that
 * callback changes nothing on screen.
 */
public class UserDahboardFragment extends Fragment implements HttpConnector.HttpResponseListener {

    private LinearLayout linearTab1, linearGharMembers, linearGents, linearLadies, linearChildren, linearTab2;
    private RelativeLayout rlUserDashoad1, rlUserDashoad2;
    private TypefaceTextViewBrandenReg txtWajeBatLabel;
    /**
     * These fields are filled only by setDashBoardData; the label fields such as txtSabil1 and
     * txtFmb2 receive a period or year built from the reply, and the others receive raw strings.
     */
    private TypefaceTextViewBrandenBold txtGentsValue, txtniyaaz1, txtSabil2, txtSabil1, txtFmb2, txtFmb1, txtniyaaz2, txtLadiesValue, txtChildrenValue,
            txtIncompleteValue, txtGharValue, txtWajeBatValue, txtDefaulterValue, txtSabbir18TakmeerValue, txtSabbir18PaidValue, txtSabbir18BalanceValue,
            txtSabbir18PdcValue, txtSabbir19TakmeerValue, txtSabbir19PaidValue, txtSabbir19BalanceValue, txtSabbir19PdcValue, txtTakhmeenNiyyaz41, txtPaidFMB41,
            txtTakhmeenFMB41Value, txtPaidFMB39, txtTakhmeenFMB39Value, txtTakhmeenSaibeeValue, txtPaidSaibeeValue, txtPaidNiyyaz41, txtPaidNiyyaz39,
            txtTakhmeenNiyyaz39, txtGharIdValue, txtGharMembersValue, txtSecondTab, txtFirstTab;
    /**
     * True while the second panel (rlUserDashoad2) is shown; it is written only by initviews and
     * the two tab listeners, which then pass it to doselectTabs.
     */
    private boolean isSecondTabSelected = false;
    /**
     * Replaced on each parsed reply with request code 3 and read only by setDashBoardData; it
     * stays null until such a reply arrives.
     */
    private UserDashboardModel userDashboardModel;
    private View viewTab1, viewTab2;
    /**
     * Reassigned from getActivity() in onCreateView, which runs before onViewCreated, so
     * initviews, the dialogs, the toasts and doselectTabs all use that later value.
     */
    private Context mContext= getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_user_dashboard, container, false);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mContext is already assigned when initviews needs it for
        // colours and dialogs.
        initviews(view);
    }

    /**
     * Every findViewById here finishes before the request starts, because setDashBoardData writes
     * into these fields whenever the reply arrives.
     */
    private void initviews(View view) {
        linearTab1 = view.findViewById(R.id.linearTab1);
        linearGharMembers = view.findViewById(R.id.linearGharMembers);
        linearGents = view.findViewById(R.id.linearGents);
        linearLadies = view.findViewById(R.id.linearLadies);
        linearChildren = view.findViewById(R.id.linearChildren);
        linearTab2 = view.findViewById(R.id.linearTab2);

        rlUserDashoad1 = view.findViewById(R.id.rlUserDashoad1);
        rlUserDashoad2 = view.findViewById(R.id.rlUserDashoad2);

        txtGentsValue = view.findViewById(R.id.txtGentsValue);
        txtniyaaz1 = view.findViewById(R.id.txtniyaaz1);
        txtSabil2 = view.findViewById(R.id.txtSabil2);
        txtSabil1 = view.findViewById(R.id.txtSabil1);
        txtFmb2 = view.findViewById(R.id.txtFmb2);
        txtFmb1 = view.findViewById(R.id.txtFmb1);
        txtniyaaz2 = view.findViewById(R.id.txtniyaaz2);
        txtLadiesValue = view.findViewById(R.id.txtLadiesValue);
        txtChildrenValue = view.findViewById(R.id.txtChildrenValue);
        txtIncompleteValue = view.findViewById(R.id.txtIncompleteValue);
        txtGharValue = view.findViewById(R.id.txtGharValue);
        txtWajeBatValue = view.findViewById(R.id.txtWajeBatValue);
        txtDefaulterValue = view.findViewById(R.id.txtDefaulterValue);
        txtSabbir18TakmeerValue = view.findViewById(R.id.txtSabbir18TakmeerValue);
        txtSabbir18PaidValue = view.findViewById(R.id.txtSabbir18PaidValue);
        txtSabbir18BalanceValue = view.findViewById(R.id.txtSabbir18BalanceValue);
        txtSabbir18PdcValue = view.findViewById(R.id.txtSabbir18PdcValue);
        txtSabbir19TakmeerValue = view.findViewById(R.id.txtSabbir19TakmeerValue);
        txtSabbir19PaidValue = view.findViewById(R.id.txtSabbir19PaidValue);
        txtSabbir19BalanceValue = view.findViewById(R.id.txtSabbir19BalanceValue);
        txtSabbir19PdcValue = view.findViewById(R.id.txtSabbir19PdcValue);
        txtTakhmeenNiyyaz41 = view.findViewById(R.id.txtTakhmeenNiyyaz41);
        txtPaidFMB41 = view.findViewById(R.id.txtPaidFMB41);
        txtWajeBatLabel = view.findViewById(R.id.txtWajeBatLabel);
        txtTakhmeenFMB41Value = view.findViewById(R.id.txtTakhmeenFMB41Value);
        txtPaidFMB39 = view.findViewById(R.id.txtPaidFMB39);
        txtTakhmeenFMB39Value = view.findViewById(R.id.txtTakhmeenFMB39Value);
        txtTakhmeenSaibeeValue = view.findViewById(R.id.txtTakhmeenSaibeeValue);
        txtPaidSaibeeValue = view.findViewById(R.id.txtPaidSaibeeValue);
        txtPaidNiyyaz41 = view.findViewById(R.id.txtPaidNiyyaz41);
        txtPaidNiyyaz39 = view.findViewById(R.id.txtPaidNiyyaz39);
        txtTakhmeenNiyyaz39 = view.findViewById(R.id.txtTakhmeenNiyyaz39);
        txtGharIdValue = view.findViewById(R.id.txtGharIdValue);
        txtGharMembersValue = view.findViewById(R.id.txtGharMembersValue);
        txtSecondTab = view.findViewById(R.id.txtSecondTab);
        txtFirstTab = view.findViewById(R.id.txtFirstTab);
        viewTab1 = view.findViewById(R.id.viewTab1);
        viewTab2 = view.findViewById(R.id.viewTab2);
        // The first tab is selected each time the view is created, whatever was selected before.
        isSecondTabSelected = false;
        doselectTabs(isSecondTabSelected);
        clickListner();
        // When offline, no request is made and only an OK dialog is shown, so every value view
        // keeps its layout default.
        if (Utility.isOnline(mContext)) {
            // The progress dialog built by DialogUtils is handed to the connector together with
            // mContext; no URL-specific state is kept on this fragment.
            HttpConnector connector = new HttpConnector(mContext, null, DialogUtils.createProgressDialog(mContext, 0));
            connector.setHttpResponseListener(this);
            // The member id stored in AENPrefrences is appended to the query. The 3 that follows
            // is the request code onResponse checks for.
            connector.executeAsync("https://community-portal.example/mobileapp/takhmeen_details_new.php?faction=get&itsid="
                    + new AENPrefrences(mContext).getID(), 3, "get", false, null, null, HTTPRequest.URLTYPE_EXTERNAL,
                    true);
        } else {
            DialogUtils.showOkDialog(mContext, R.string.Network_erro, R.string.No_internet_connection, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is read back from the clicked view's tag, so the button must
                    // carry its dialog there for dismiss to reach it.
                    Dialog mDialog = (Dialog) v.getTag();
                    mDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResponse(int requestCode, int statusCode, String result) {
        // The raw reply is logged before the request code or the parse result is checked.
        Log.d("System out", "my check json" + result);
        // Only request code 3 is handled. It matches the 3 passed to executeAsync in initviews, so
        // any other response reaching this listener is ignored.
        if (requestCode == 3) {

            BaseParser parser = new BaseParser();
            // When parse returns false, nothing on screen changes and userDashboardModel keeps
            // whatever it held before.
            if (parser.parse(result)) {
                try {

                    // optJSONObject gives null when "data" is missing or is not an object. Any
                    // exception from building the model or from setDashBoardData is caught below,
                    // and views written before the failure keep their new text.
                    JSONObject jsonObject = parser.getResponseObject().optJSONObject("data");
                    userDashboardModel = new UserDashboardModel(jsonObject);

                    setDashBoardData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Each payment group sits in its own try block, so a missing key stops only the remaining
     * setText calls of that group. For example, a sabil object with "year" but no "pdc" updates
     * the Sabil label and leaves pdc, paid, takhmeen and balance unchanged.
     */
    private void setDashBoardData() {

        txtChildrenValue.setText(userDashboardModel.getTotal_child());
        txtLadiesValue.setText(userDashboardModel.getTotal_ladies());
        txtGentsValue.setText(userDashboardModel.getTotal_gents());
        txtIncompleteValue.setText(userDashboardModel.getTotal_incomplete_locked());
        txtGharMembersValue.setText(userDashboardModel.getTotal_ghar_members());
        txtGharIdValue.setText(userDashboardModel.getGhar_id());
        txtGharValue.setText(userDashboardModel.getGhar_type());

        // This is a substring test: "No" or "No dues" shows " No", and any other text, including
        // an empty string, shows " Yes". The leading space is part of the shown value.
        if(userDashboardModel.getDefaulter_details().contains("No"))
        { txtDefaulterValue.setText(" No");}
        else{ txtDefaulterValue.setText(" Yes");}

        // The result reads as "Sabil (" plus the reply's year plus ")". The same key names are
        // used for the second sabil object below, which fills the other four fields.
        JSONObject jsonObject2018 = userDashboardModel.getSabil_2018();
        try {
            txtSabil1.setText("Sabil " + "(" + jsonObject2018.getString("year") + ")");
            txtSabbir18PdcValue.setText(jsonObject2018.getString("pdc"));
            txtSabbir18PaidValue.setText(jsonObject2018.getString("paid"));
            txtSabbir18TakmeerValue.setText(jsonObject2018.getString("takhmeen"));
            txtSabbir18BalanceValue.setText(jsonObject2018.getString("balance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject2019 = userDashboardModel.getSabil_2019();
        try {
            txtSabil2.setText("Sabil " + "(" + jsonObject2019.getString("year") + ")");
            txtSabbir19PdcValue.setText(jsonObject2019.getString("pdc"));
            txtSabbir19PaidValue.setText(jsonObject2019.getString("paid"));
            txtSabbir19TakmeerValue.setText(jsonObject2019.getString("takhmeen"));
            txtSabbir19BalanceValue.setText(jsonObject2019.getString("balance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The niyaaz and saifee groups read paid_amt and committed_amt, while sabil and FMB read
        // takhmeen. A null group is skipped, and its views keep their earlier text.
        JSONObject niyaaz1440_1441 = userDashboardModel.getNiyaaz_1440_1441();
        if (niyaaz1440_1441 != null) {
            try {
                txtniyaaz2.setText("Niyaaz " + "(" + niyaaz1440_1441.getString("period") + ")");
                txtPaidNiyyaz41.setText(niyaaz1440_1441.getString("paid_amt"));
                txtTakhmeenNiyyaz41.setText(niyaaz1440_1441.getString("committed_amt"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject niyaaz1439_1440 = userDashboardModel.getNiyaaz_1439_1440();
        if (niyaaz1439_1440 != null) {
            try {
                txtniyaaz1.setText("Niyaaz " + "(" + niyaaz1439_1440.getString("period") + ")");
                txtPaidNiyyaz39.setText(niyaaz1439_1440.getString("paid_amt"));
                txtTakhmeenNiyyaz39.setText(niyaaz1439_1440.getString("committed_amt"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The FMB fields ending in 39 come from the 1439_1440 object and those ending in 41 from
        // the 1440_1441 object; the same naming is used for niyaaz.
        JSONObject fmb1439_1440 = userDashboardModel.getFmb_1439_1440();
        if (fmb1439_1440 != null){
            try {
                txtFmb1.setText("FMB " + "(" + fmb1439_1440.getString("period") + ")");
                txtTakhmeenFMB39Value.setText(fmb1439_1440.getString("takhmeen"));
                // The FMB paid field is filled from the "hub" key; the FMB groups read no "paid"
                // key.
                txtPaidFMB39.setText(fmb1439_1440.getString("hub"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This is read straight from the model's field, not through a getter. Only element 0 is
        // shown, and an empty array makes getJSONObject throw JSONException inside the try, which
        // leaves both saifee values unchanged.
        JSONArray saifeeMasjidTameer = userDashboardModel.saifee_masjid_tameer;
        if (saifeeMasjidTameer != null) {
            try {
                JSONObject jsonObject = saifeeMasjidTameer.getJSONObject(0);
                txtPaidSaibeeValue.setText(jsonObject.getString("paid_amt"));
                txtTakhmeenSaibeeValue.setText(jsonObject.getString("committed_amt"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject fmb1440_1441 = userDashboardModel.getFmb_1440_1441();
        if (fmb1440_1441 != null){
            try {
                txtFmb2.setText("FMB " + "(" + fmb1440_1441.getString("period") + ")");
                txtTakhmeenFMB41Value.setText(fmb1440_1441.getString("takhmeen"));
                txtPaidFMB41.setText(fmb1440_1441.getString("hub"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The label becomes "Wajebat " plus the year plus ":". A WSTATUS equal to exactly "P"
        // (case-sensitive) shows " Yes", and any other value shows " No".
        JSONObject wajebat1439 = userDashboardModel.getWajebat_1439();
        if (wajebat1439 != null){
        try {
            txtWajeBatLabel.setText("Wajebat " + wajebat1439.getString("year") + ":");
            if (wajebat1439.getString("WSTATUS").equals("P")) {
                txtWajeBatValue.setText(" Yes");
            } else {
                txtWajeBatValue.setText(" No");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    }

    /**
     * The tab rows set the flag and redraw the tabs. Each of the four count rows reads the number
     * currently shown in its own text view, so before a reply arrives it acts on the layout's
     * default text.
     */
    private void clickListner() {
        linearTab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isSecondTabSelected = false;
                doselectTabs(isSecondTabSelected);
            }
        });
        linearTab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isSecondTabSelected = true;
                doselectTabs(isSecondTabSelected);
            }
        });
        linearGharMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text here does nothing at all, while the gents, ladies and children rows
                // show the no-data toast for empty text. For example, a count of "3" opens
                // MemberInfoActivity and "0" shows the toast.
                if (!txtGharMembersValue.getText().toString().equalsIgnoreCase("")) {
                    if (Integer.parseInt(txtGharMembersValue.getText().toString()) > 0) {
                        // The intent uses getContext() while the toasts use mContext; both come
                        // from the host activity once the fragment is attached.
                        Intent intent = new Intent(getContext(), MemberInfoActivity.class);
                        intent.putExtra("isFrom", "GharMembers");
                        // The isFrom value ("GharMembers", "Gents", "Ladies" or "Children") is the
                        // only thing passed, so MemberInfoActivity decides from it what to list.
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        linearGents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtGentsValue.getText().toString().equalsIgnoreCase("")) {
                    if (Integer.parseInt(txtGentsValue.getText().toString()) > 0) {
                        Intent intent = new Intent(getContext(), MemberInfoActivity.class);
                        intent.putExtra("isFrom", "Gents");
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
        linearLadies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtLadiesValue.getText().toString().equalsIgnoreCase("")) {
                    if (Integer.parseInt(txtLadiesValue.getText().toString()) > 0) {
                        Intent intent = new Intent(getContext(), MemberInfoActivity.class);
                        intent.putExtra("isFrom", "Ladies");
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
        linearChildren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!txtChildrenValue.getText().toString().equalsIgnoreCase("")) {
                    if (Integer.parseInt(txtChildrenValue.getText().toString()) > 0) {
                        Intent intent = new Intent(getContext(), MemberInfoActivity.class);
                        intent.putExtra("isFrom", "Children");
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The parameter shadows the field, and every caller passes the field, so the two always agree.
     * The selected tab gets a colorPrimary underline and colorPrimary text, the other gets a BCXK
     * underline and description_text text, and exactly one of rlUserDashoad1 and rlUserDashoad2 is
     * visible.
     */
    private void doselectTabs(boolean isSecondTabSelected) {
        if (isSecondTabSelected) {
            // Resources.getColor without a theme is used for every colour here, and the values
            // come straight from the app's colour resources.
            viewTab1.setBackgroundColor(mContext.getResources().getColor(R.color.BCXK));
            viewTab2.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            txtSecondTab.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            rlUserDashoad1.setVisibility(View.GONE);
            rlUserDashoad2.setVisibility(View.VISIBLE);
            txtFirstTab.setTextColor(mContext.getResources().getColor(R.color.description_text));
        } else {
            rlUserDashoad1.setVisibility(View.VISIBLE);
            rlUserDashoad2.setVisibility(View.GONE);
            viewTab1.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            viewTab2.setBackgroundColor(mContext.getResources().getColor(R.color.BCXK));
            txtSecondTab.setTextColor(mContext.getResources().getColor(R.color.description_text));
            txtFirstTab.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * This body is empty, so a cancelled request leaves the dashboard and userDashboardModel as
     * they were.
     */
    @Override
    public void onCancel(boolean canceled) {

    }
}
