/*
 * Supplies a five-page fragment pager and creates a new fragment for each position the
 * FragmentPagerAdapter asks for.
 */
package com.lannetec.aeddubai.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannetec.aeddubai.fragment.HelpFragment;
import com.lannetec.aeddubai.fragment.HomeFragment;
import com.lannetec.aeddubai.fragment.NamaaztimeFragment;
import com.lannetec.aeddubai.fragment.ProfileFragment;
import com.lannetec.aeddubai.fragment.UserDahboardFragment;

/**
 * HomeActivity's pages, in the order its bottom navigation uses: member detail 0, home 1, timer 2,
 * dashboard 3, notifications 4.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so a
     * new instance each time is expected.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ProfileFragment();
            case 1:
                return new HomeFragment();
            case 2:
                return new NamaaztimeFragment();
            case 3:
                return new UserDahboardFragment();
            // Every position not matched above, including 4, gives HelpFragment.
            default:
                return new HelpFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles, 0 to 4, or pages would be cut off or repeated.
        return 5;
    }
}
