/*
 * Profile menu with four rows. Three rows open activities, and the language row opens a modal
 * dialog. The dialog checks the radio button that matches the stored language ("Default", "hi" or
 * "gu"). On OK it applies the chosen language, either in place or through Utility.setNewLocale
 * with LogingActivity.
 */
package com.lannetec.aeddubai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Utility.LocaleManager;
import com.Utility.Utility;
import com.lannetec.aeddubai.Base.AENPrefrences;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.Screen.LogingActivity;
import com.lannetec.aeddubai.Screen.MylocationActivity;
import com.lannetec.aeddubai.Screen.ProfileActivity;
import com.lannetec.aeddubai.Screen.QRCOdeActivity;
import com.textUtility.TypefaceUtil;

public class ProfileFragment extends Fragment implements View.OnClickListener{

    private RelativeLayout mMyprofileRL;
    private LinearLayout mMyqrRL;
    private LinearLayout mMylocationRL;
    private LinearLayout language_rl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.profilefragment,container,false);
        mMyprofileRL=view.findViewById(R.id.myprofile_rl);
        mMyqrRL=view.findViewById(R.id.qr_rl);
        mMylocationRL=view.findViewById(R.id.location_rl);
        language_rl=view.findViewById(R.id.language_rl);
        mMyprofileRL.setOnClickListener(this);
        mMyqrRL.setOnClickListener(this);
        mMylocationRL.setOnClickListener(this);
        language_rl.setOnClickListener(this);


        return view;
    }
    /**
     * The rows are told apart by reference equality with the fields set in onCreateView, and each
     * click starts at most one action.
     */
    @Override
    public void onClick(View view) {
        if (view == mMyprofileRL) {
            startActivity(new Intent(getContext(), ProfileActivity.class));
        }
        if(view==mMyqrRL){
            startActivity(new Intent(getContext(), QRCOdeActivity.class));
        }
        if(view==mMylocationRL){
            startActivity(new Intent(getContext(), MylocationActivity.class));
        }
        if(view==language_rl){
            changeLanguageDialgue();
        }
    }
    /**
     * Builds a title-less dialog with a transparent window background, so only the layout's own
     * drawing shows.
     */
    private void changeLanguageDialgue() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps are disabled, so the dialog closes only through the OK or Cancel
        // listeners below.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.change_language_dialog);
        final RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
        final RadioButton rbGujarati = dialog.findViewById(R.id.rbGujarati);
        final RadioButton rbHindi = dialog.findViewById(R.id.rbHindi);
        final AENPrefrences aenPrefrences = new AENPrefrences(getActivity());
        TextView okBtn = dialog.findViewById(R.id.ok_btn_lang);
        TextView cancel = dialog.findViewById(R.id.cancelBtn);
        cancel.setVisibility(View.VISIBLE);



        // The dialog is stored as the OK button's tag, the same convention the tag-based dismiss
        // listeners use. This OK listener closes the captured dialog directly instead.
        okBtn.setTag(dialog);

        // The stored language is read up to three times. A stored value other than the three
        // listed leaves the radios as the layout defines them.
        if (aenPrefrences.getLanguauge(getActivity()).equals("Default")) {
            rbEnglish.setChecked(true);
            rbGujarati.setChecked(false);
            rbHindi.setChecked(false);

        } else if (aenPrefrences.getLanguauge(getActivity()).equals("hi")) {
            rbEnglish.setChecked(false);
            rbGujarati.setChecked(false);
            rbHindi.setChecked(true);

        } else if (aenPrefrences.getLanguauge(getActivity()).equals("gu")) {
            rbEnglish.setChecked(false);
            rbGujarati.setChecked(true);
            rbHindi.setChecked(false);
        }


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If English is chosen and "Default" is already stored, the locale and preference
                // are set again in place. Switching to English from another language goes through
                // Utility.setNewLocale with LogingActivity as the target.
                if (rbEnglish.isChecked()) {
                    if (aenPrefrences.getLanguauge(getActivity()).equals("Default")) {
                        LocaleManager.setNewLocale(getActivity(), "Default");
                        aenPrefrences.setLanguage(getActivity(), "Default");
                    }else {
                        Utility.setNewLocale("Default", true, getActivity(), LogingActivity.class);

                    }
                } else if (rbGujarati.isChecked()) {
                    Utility.setNewLocale("gu", true, getActivity(), LogingActivity.class);
                } else if (rbHindi.isChecked()) {
                    Utility.setNewLocale("hi", true, getActivity(), LogingActivity.class);
                }
            }
        });

        // Fonts are applied before show() so the dialog's first frame already uses them.
        TypefaceUtil.SetFontToView(getActivity(), TypefaceUtil.AVENIRNEXT_REGULAR, rbEnglish, rbGujarati, rbHindi);
        TypefaceUtil.SetFontToView(getActivity(), TypefaceUtil.REGULAR, okBtn);
        TypefaceUtil.SetFontToView(getActivity(), TypefaceUtil.REGULAR, cancel);

        dialog.show();
    }

}
