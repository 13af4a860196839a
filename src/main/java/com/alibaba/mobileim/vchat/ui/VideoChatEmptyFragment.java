/*
 * Supplies a blank placeholder page. Each onCreateView builds a plain View with no background, so
 * the pager shows nothing at that position.
 */
package com.alibaba.mobileim.vchat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VideoChatEmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sourceView = new View(getActivity());
        sourceView.setBackgroundDrawable(null);
        return sourceView;
    }
}
