/*
 * Supplies a view pager with fragments from a list the owner fills, page i being fragments.get(i).
 */
package app.autosend.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Starts empty; getCount() reports however many fragments the owner has added.
 */
public final class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * The pager learns the size only through getCount, so changes made after the adapter is
     * attached need notifyDataSetChanged to be seen.
     */
    public final ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from the list itself.
        return this.fragments.get(position);
    }
}
