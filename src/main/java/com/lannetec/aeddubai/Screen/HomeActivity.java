/*
 * Hosts a five-page ViewPager under a bottom navigation bar and keeps the two in step both ways.
 * Tapping a menu item moves the pager to its mapped page. Swiping to a page checks the menu item
 * at the same index and unchecks the item tracked in mPrevMenuItem. init must run before the
 * adapter is set, because it binds mViewPager and attaches the menu listener.
 */
package com.lannetec.aeddubai.Screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.lannetec.aeddubai.Adapter.ViewPagerAdapter;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;

public class HomeActivity extends BaseActivity {

    private ViewPager mViewPager;
    private BottomNavigationView navigation;
    /**
     * Last item checked by onPageSelected; it is null until the first page change.
     */
    private MenuItem mPrevMenuItem;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Menu items map to page indexes: member detail 0, home 1, timer 2, dashboard 3,
            // notifications 4. The menu lists them in this order, which onPageSelected relies on.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mViewPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_dashboard:
                    mViewPager.setCurrentItem(3);
                    return true;
                case R.id.navigation_notifications:
                    mViewPager.setCurrentItem(4);
                    return true;
                case R.id.navigation_timer:
                    mViewPager.setCurrentItem(2);
                    return true;
                case R.id.navigation_member_detail:
                    mViewPager.setCurrentItem(0);
                    return true;
            }
            // Unknown item ids return false, so the bar does not show them as selected.
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Views are bound first so the pager exists before the adapter is attached.
        init();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),this);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mPrevMenuItem != null) {
                    mPrevMenuItem.setChecked(false);
                } else {
                    // On the first page change no item is tracked yet, so item 0 is unchecked
                    // instead.
                    navigation.getMenu().getItem(0).setChecked(false);
                }
                // The page index is used directly as the menu index, which only works because the
                // menu order matches the page order.
                navigation.getMenu().getItem(position).setChecked(true);
                mPrevMenuItem = navigation.getMenu().getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void init()
    {
        mViewPager = (ViewPager)findViewById(R.id.content);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    }

}
