package app.autosend.adapter;

import androidx.fragment.app.Fragment;

import e.m.b.d0;
import e.m.b.y;

import java.util.ArrayList;

/**
 * Starts empty; c() reports however many fragments the owner has added.
 */
public final class FragmentTabAdapter extends d0 {
    public final ArrayList<Fragment> fragments;

    public FragmentTabAdapter(y fm, int behavior) {
        super(fm, behavior);
        this.fragments = new ArrayList<>();
    }

    @Override
    public int c() {
        return this.fragments.size();
    }
}
