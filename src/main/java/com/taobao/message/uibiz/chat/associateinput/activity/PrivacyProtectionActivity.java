/*
 * Displays a fixed layout under a custom title bar whose left label closes the screen. The title
 * view is wired and installed only when a support action bar exists; otherwise no click listener
 * is set and the inflated view is discarded. Options menus are suppressed.
 */
package com.taobao.message.uibiz.chat.associateinput.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.activity.MessageBaseActivity;

public class PrivacyProtectionActivity extends MessageBaseActivity {
    private TextView leftText;
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_protection_taobao);
        initTitleView();
    }

    private void initTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_title_layout, null);

        // There is no framework action bar fallback here, and the home icon is also hidden.
        if(getSupportActionBar() != null) {
            leftText = (TextView) view.findViewById(R.id.left_text);
            titleText = (TextView) view.findViewById(R.id.title_text);
            leftText.setText("\u8fd4\u56de");
            titleText.setText("\u9690\u79c1\u4fdd\u62a4\u6761\u6b3e");
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setCustomView(view);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }

    }

    /**
     * Only delegates to the superclass; no state is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning false from both menu callbacks means no options menu appears.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    public void onReady() {
    }
}
