/*
 * Feeds a two-page pager. Position 0 is a VideoChatMainFragment created from an empty Bundle, and
 * any other position gets an empty placeholder. FragmentPagerAdapter calls getItem only when the
 * FragmentManager does not already hold a fragment for that position.
 */
package com.alibaba.mobileim.vchat.ui;
import com.taobao.message.ui.biz.videochat.vchat.ui.VideoChatMainFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class VideoChatFragmentAdapter extends FragmentPagerAdapter {

    public VideoChatFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = VideoChatMainFragment.newInstance(new Bundle());
                break;
            // With getCount fixed at 2, this branch serves only position 1.
            default:
                fragment = new VideoChatEmptyFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
