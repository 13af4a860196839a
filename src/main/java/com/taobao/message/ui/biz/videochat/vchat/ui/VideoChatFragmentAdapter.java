/*
 * Feeds a two-page pager: page 0 is a new VideoChatMainFragment built from an empty Bundle, and
 * page 1 is a blank VideoChatEmptyFragment. getCount returns 2 unless the static $ipChange hook is
 * set, in which case the hook supplies every result. ipc$super has no cases and throws
 * InstantReloadException for every name.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class VideoChatFragmentAdapter extends FragmentPagerAdapter {

    public static transient volatile IpChange $ipChange;


    public VideoChatFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Fragment) ipChange.ipc$dispatch(
                    "getItem.(I)Landroid/support/v4/app/Fragment;",
                    new Object[]{this, new Integer(position)}
            );
        }
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
        // each page is built once and then reused by the fragment manager.
        if (position == 0) {
            return VideoChatMainFragment.newInstance(new Bundle());
        } else {
            return new VideoChatEmptyFragment();
        }
    }

    public static Object ipc$super(VideoChatFragmentAdapter adapter, String s, Object... args)
            throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/message/ui/biz/videochat/vchat/ui/VideoChatFragmentAdapter"));
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch(
                    "getCount.()I",
                    new Object[]{this}
            )).intValue();
        }
        return 2;
    }
}
