/*
 * Shows the privacy protection terms from a fixed layout under a custom title bar. onCreate sets
 * the content and builds the bar with a back text that finishes the activity. onResume recolors
 * the title texts to match the current skin, and both menu callbacks return false so no options
 * menu appears.
 */
package com.taobao.message.chatbiz.associationinput.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.taobao.TBActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.festival.FestivalMgr;
import com.taobao.homeai.R;
import com.taobao.message.activity.MessageBaseActivity;

public class PrivacyProtectionActivity extends MessageBaseActivity {

    /*自定义标题栏*/
    private TextView leftText;
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置内容*/
        setContentView(R.layout.activity_privacy_protection_taobao);
        initTitleView();
    }

    /**
     * Runs only when a support action bar exists; otherwise the two text fields stay null, which
     * onResume guards against.
     */
    private void initTitleView(){

        /*自定义标题栏*/
        final View view = LayoutInflater.from(this).inflate(R.layout.custom_title_layout, null);
        if (getSupportActionBar() != null) {
            leftText = (TextView) view.findViewById(R.id.left_text);
            titleText = (TextView) view.findViewById(R.id.title_text);
            leftText.setText("返回");
            titleText.setText("隐私保护条款");
            // Tapping the back text closes this screen with finish.
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
            // Up arrow, default title and home icon are all turned off so the custom view alone
            // fills the bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setCustomView(view);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /*换肤*/
        FestivalMgr.getInstance().applyActionBarStyle(this, TBActionBar.ActionBarStyle.NORMAL);
        int color;
        // Skin enabled uses the skin's actionbarTextColor with white as fallback; otherwise the
        // theme's abc_title_color resource.
        if (FestivalMgr.getInstance().isSkinEnabled("global")) {
            color = FestivalMgr.getInstance().getSkinColor("actionbarTextColor", Color.WHITE);
        }else{
            color = ResourcesCompat.getColor(getResources(), R.color.abc_title_color, getTheme());
        }
        if (titleText != null) {
            titleText.setTextColor(color);
        }
        if (leftText != null){
            leftText.setTextColor(color);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
