/*
 * Offers two buttons that each open the announcement list. One passes TYPE "C" and the other TYPE
 * "G" as the extra, which AnnoucementActivity compares, ignoring case, with each item's mtype. The
 * toolbar has only a back action.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.server.HttpConnector;

public class AnnoucementTypeActivity extends BaseActivity implements HttpConnector.HttpResponseListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annoucement_type_activity);
        CallToolbarwithText();
        init();
    }


    private void CallToolbarwithText() {
        // Right icon 0 with a null listener leaves just the back button active.
        callToolbarWithITI(getString(R.string.announcement_type), R.mipmap.back_icon, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                },
                null);
    }


    public void init() {
        Button mCbutton = (Button) findViewById(R.id.ctype_button);
        mCbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mBtnIntent = new Intent(AnnoucementTypeActivity.this, AnnoucementActivity.class);
               // The "TYPE" key must match the one AnnoucementActivity reads in onCreate, or that
               // screen gets null and shows no items.
               mBtnIntent.putExtra("TYPE","C");
                startActivity(mBtnIntent);
            }
        });
        Button mGbutton = (Button) findViewById(R.id.gtype_button);
        mGbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mBtnIntent = new Intent(AnnoucementTypeActivity.this, AnnoucementActivity.class);
                mBtnIntent.putExtra("TYPE", "G");
                startActivity(mBtnIntent);
            }
        });

    }

    @Override
    public void onResponse(int reqId, int statusCode, String output) {

    }

    @Override
    public void onCancel(boolean cancelled) {

    }


}
