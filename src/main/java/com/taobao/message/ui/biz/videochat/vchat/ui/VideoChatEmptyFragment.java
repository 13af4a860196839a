/*
 * Supplies a plain View with no background as the fragment's whole content, so the page draws
 * nothing of its own. onCreateView first hands off to the static $ipChange hook when it is set.
 * ipc$super has no cases and throws InstantReloadException for every name.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 底层的空白界面
 */
public class VideoChatEmptyFragment extends Fragment {

    public static transient volatile IpChange $ipChange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch(
                    "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    new Object[]{this, inflater, container, savedInstanceState}
            );
        }
        View mViewBlur = new View(getActivity());
        // With no background drawable the view paints nothing, so whatever lies behind the page
        // shows through.
        mViewBlur.setBackgroundDrawable(null);
        return mViewBlur;
    }

    public static Object ipc$super(VideoChatEmptyFragment fragment, String s, Object... args)
            throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/message/ui/biz/videochat/vchat/ui/VideoChatEmptyFragment"));
    }
}
