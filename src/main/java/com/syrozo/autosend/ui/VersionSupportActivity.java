/*
 * Builds a two-tab page, VX and enterprise VX. It adds two `VersionSupportFragment` instances that
 * differ only in their "type" argument (1 or 2) to a fragment pager adapter. It binds that adapter
 * to a ViewPager and links the pager to a SlidingTabLayout with matching titles. A back button
 * listener receives this activity, and no LiveData is observed.
 */
package com.syrozo.autosend.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.syrozo.autosend.base.BaseVmVbActivity;

import app.autosend.adapter.FragmentTabAdapter;
import app.ui.binding2.TabPagerBinding;
import app.ui.listeners.BackClickListener;
import app.ui.listeners.VersionSupportFragment;
import app.autosend.request.ViewInsetsHelper;
import app.config.CommonUtils;
import app.autosend.viewmodel.VersionSupportViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 版本支持页：SlidingTabLayout + ViewPager
public final class VersionSupportActivity extends BaseVmVbActivity<VersionSupportViewModel, TabPagerBinding> {

    public static final int DEFAULT_TAB = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pads the content below the status bar by its height.
        ViewInsetsHelper.applyTopInset(getMBinding().contentLayout, CommonUtils.getStatusBarHeight());
        getMBinding().imageView.setOnClickListener(new BackClickListener(VersionSupportActivity.this));

        FragmentManager fm = getSupportFragmentManager();
        // With this behavior only the visible fragment reaches the resumed state; the other stays
        // started.
        FragmentTabAdapter adapter = new FragmentTabAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // VX Tab
        Bundle bundle1 = new Bundle();
        // The page kind is passed only through this argument; both pages use the same fragment
        // class.
        bundle1.putInt("type", 1);
        Fragment fragment1 = new VersionSupportFragment();
        fragment1.setArguments(bundle1);
        adapter.fragments.add(fragment1);

        // 企业VX Tab
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        Fragment fragment2 = new VersionSupportFragment();
        fragment2.setArguments(bundle2);
        adapter.fragments.add(fragment2);

        getMBinding().viewPager.setAdapter(adapter);
        // A limit of 2 covers every page of this two-page pager, so neither fragment's view is
        // torn down when swiping.
        getMBinding().viewPager.setOffscreenPageLimit(2);

        // 绑定 ViewPager 与标题
        String[] titles = {"VX", "企业VX"};
        SlidingTabLayout tabLayout = getMBinding().tabLayout;
        ViewPager viewPager = getMBinding().viewPager;
        // Fails fast before binding tabs if the pager has no adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Titles and pages must line up one to one; here 2 titles match the 2 fragments added
        // above.
        if (titles.length != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        tabLayout.setViewPager(viewPager, titles);
    }

    /**
     * Nothing to observe on this screen.
     */
    @Override
    public void registerObserver(Bundle savedInstanceState) {
    }
}
