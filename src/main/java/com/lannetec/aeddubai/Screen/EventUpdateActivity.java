/*
 * Shows an event's update pages in a ViewPager with dot tabs and offers an add-guest action.
 * onCreate reads the start page and event details from the intent, and onStart builds the pager
 * adapter from those values and the static mFamilylist, then moves to the start page. The
 * toolbar's right button passes the same details on to EventAddInfoActivity.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.EventFamilyDao;

import java.util.ArrayList;

public class EventUpdateActivity extends BaseActivity {

    private ViewPager mViewPager;
    private com.lannetec.aeddubai.Adapter.PagerAdapter adapter;
    private Context mContext;
    private int mPosition = 0;
    private String ITSID;
    public String mPlace;
    public String mNAME;
    public String mVenueListStr;
    public String mItsId;
    public String mYear;
    public String mEventId;
    private EventDao eventDao;
    private String e_date;
    /**
     * Static list read by onStart and not assigned in this class; whatever it holds when onStart
     * runs is what the pages show.
     */
    public static ArrayList<EventFamilyDao> mFamilylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_update);
        CallToolbarwithText();
        mContext = this;
        Utility.showLog("EventUpdate Activity Start ");
        mPosition = getIntent().getIntExtra("POS",0);


        init();
        // The pager has no adapter yet at this point; onStart sets the page again after attaching
        // one.
        mViewPager.setCurrentItem(mPosition);
        // These extras are read in onCreate, before onStart passes mNAME, e_date and eventDao to
        // the adapter.
        e_date=getIntent().getStringExtra("e_date");
        mItsId = getIntent().getStringExtra("ITS");
        mPlace = getIntent().getStringExtra("PLACE");
        mNAME = getIntent().getStringExtra("NAME");
        mVenueListStr = getIntent().getStringExtra("VENUE");
        mYear = getIntent().getStringExtra("YEAR");
        mEventId = getIntent().getStringExtra("ID");
        eventDao = (EventDao) getIntent().getSerializableExtra("OBJ");

    }

    private void CallToolbarwithText() {
        callToolbarWithITT(getString(R.string.event_update), R.mipmap.back_icon, getString(R.string.add_guest), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the extras received in onCreate under the same keys, except POS.
                Intent intent = new Intent(EventUpdateActivity.this, EventAddInfoActivity.class);
                intent.putExtra("ITS", mItsId);
                intent.putExtra("VENUE", mVenueListStr);
                intent.putExtra("PLACE", mPlace);
                intent.putExtra("NAME", mNAME);
                intent.putExtra("e_date", e_date);
                intent.putExtra("YEAR", mYear);
                intent.putExtra("OBJ",eventDao);
                intent.putExtra("ID",mEventId);
                startActivityWithAnim(intent);
            }
        });
    }

    public void init() {
        mViewPager = (ViewPager) findViewById(R.id.content);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabDots);
        tabLayout.setupWithViewPager(mViewPager, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt each time the activity starts, so coming back from EventAddInfoActivity shows
        // the current contents of mFamilylist.
        adapter = new com.lannetec.aeddubai.Adapter.PagerAdapter(getSupportFragmentManager(),mFamilylist, mContext, mNAME,e_date,eventDao);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mPosition);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishActivityWithAnim is called after the default back handling.
        finishActivityWithAnim();
    }
}
