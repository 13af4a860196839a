package com.taobao.message.ui.messageflow.view.extend.text.textdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A text message shown on its own, full screen (the chat text detail screen's page): its text, large
 * and selectable; a tap on the page closes the screen.
 */
public class ChatTextDetailFragment extends Fragment {
    private static final String KEY_IDENTIFIER = "key_identifier";
    private static final String KEY_BIZ_TYPE = "key_biz_type";
    private static final String KEY_CONTENT = "key_text_detail_content";
    private static final String KEY_PAGE_NAME = "key_text_detail_pagename";

    public static ChatTextDetailFragment newInstance(String identifier, String bizType, String content, String pageName) {
        Bundle args = new Bundle();
        args.putString(KEY_IDENTIFIER, identifier);
        args.putString(KEY_BIZ_TYPE, bizType);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_PAGE_NAME, pageName);
        ChatTextDetailFragment fragment = new ChatTextDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(getArguments() == null ? null : getArguments().getString(KEY_CONTENT));
        text.setTextSize(24);
        text.setTextIsSelectable(true);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        ScrollView page = new ScrollView(inflater.getContext());
        page.setFillViewport(true);
        page.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.OnClickListener close = v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        };
        page.setOnClickListener(close);
        text.setOnClickListener(close);
        return page;
    }
}
