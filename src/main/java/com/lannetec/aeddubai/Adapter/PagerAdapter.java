/*
 * Supplies ViewPager pages, one EventUpdateFamilyFragment for each entry in the family list. Every
 * page gets its position together with the whole list, the context, the event and its date.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannetec.aeddubai.fragment.EventUpdateFamilyFragment;
import com.lannetec.aeddubai.model.EventDao;
import com.lannetec.aeddubai.model.EventFamilyDao;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {

  private ArrayList<EventFamilyDao> mFamilylist;
  private Context context;
  private String mNAME;
  private String e_date;
  private EventDao eventDao;

  /**
   * This constructor leaves eventDao and e_date null, and getItem passes those nulls on to each
   * fragment as they are.
   */
  public PagerAdapter(FragmentManager fm, ArrayList<EventFamilyDao> mFamilylist, Context context) {
    super(fm);
    this.mFamilylist = mFamilylist;
    this.context = context;
  }

  public PagerAdapter(FragmentManager fm, ArrayList<EventFamilyDao> mFamilylist, Context context, String NAME, String e_date, EventDao eventDao) {
    super(fm);
    this.mFamilylist = mFamilylist;
    this.context = context;
    this.mNAME = NAME;
    this.e_date = e_date;
    this.eventDao = eventDao;
  }


  @Override
  public int getCount() {
    // A null family list yields no pages instead of a NullPointerException.
    return mFamilylist != null ? mFamilylist.size() : 0;
  }

  @Override
  public Fragment getItem(int position) {
    return EventUpdateFamilyFragment.newInstance(position, mFamilylist, context, eventDao, e_date);
  }


}
