/*
 * Collects an 8-character ITS number and forwards it, along with the event details this screen
 * received, to GuestDetailActivity. onCreate copies the event object and the ITS, PLACE, VENUE,
 * YEAR and ID extras into fields. A click on the detail button validates the input and passes
 * everything on under the same keys plus "ITSNUMBER".
 */
package com.lannetec.aeddubai.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;

public class EventAddInfoActivity extends BaseActivity{
    private EditText mAddItsIdEt;
    private Button mGuestDetailBtn,mAddBtn,mCancelBtn;
    private String mItsNumberStr,mItsId,mPlace,mVenueListStr,mYear,mEventId;
    private EventDao eventDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.update_add_activity);
        CallToolbarwithText();

        eventDao=(EventDao)getIntent().getSerializableExtra("OBJ");
        mItsId=getIntent().getStringExtra("ITS");
        mPlace=getIntent().getStringExtra("PLACE");
        mVenueListStr=getIntent().getStringExtra("VENUE");
        mYear=getIntent().getStringExtra("YEAR");
        mEventId=getIntent().getStringExtra("ID");

        init();

    }

    private void CallToolbarwithText() {
        callToolbarWithITI(getString(R.string.guest_detail), R.mipmap.back_icon,0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }

        );

    }

    public void init() {


        mGuestDetailBtn=(Button)findViewById(R.id.get_detail_btn);
        mAddBtn=(Button)findViewById(R.id.event_add_btn);
        mCancelBtn=(Button)findViewById(R.id.event_cancel_button);
        mAddItsIdEt=(EditText)findViewById(R.id.add_itsid_et);

        // This activity's onClick override handles the tap. Only this button is given a listener
        // in the code shown.
        mGuestDetailBtn.setOnClickListener( this);

    }

   //onclick listener for the guest detail button

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.get_detail_btn:
                mItsNumberStr=mAddItsIdEt.getText().toString();
                // Clears any earlier error first, so a corrected entry does not keep a stale
                // message.
                mAddItsIdEt.setError(null);
                // Only the length is checked: "1234567" gets the error and "12345678" passes,
                // whatever the characters are.
                if(mItsNumberStr==null || mItsNumberStr.length()!=8){

                    mAddItsIdEt.setError(getString(R.string.enter_8_dgit_num));

                }
                else {
                    Intent intent = new Intent(EventAddInfoActivity.this, GuestDetailActivity.class);
                    intent.putExtra("ITSNUMBER", mItsNumberStr);
                    intent.putExtra("ITS",mItsId);
                    intent.putExtra("VENUE",mVenueListStr);
                    intent.putExtra("PLACE", mPlace);
                    intent.putExtra("YEAR",mYear);
                    intent.putExtra("OBJ",eventDao);
                    // Reads "ID" from the incoming intent again, which is the same value already
                    // stored in mEventId.
                    intent.putExtra("ID",getIntent().getStringExtra("ID"));
                    startActivityWithAnim(intent);
                    // Finishing here means Back from the guest detail screen skips this one.
                    finishActivityWithAnim();
                }
                break;

        }

    }
}
