/*
 * Settings screen with one checkbox that turns association input on or off for the current
 * account. onCreate builds a custom title bar, reads the stored state through
 * BcAssociationInputHelper to set the checkbox, then registers a click listener. The listener
 * writes the new state back through the helper and records a click event tagged with the seller
 * nick from the launching intent. onResume recolors the title texts each time the screen returns,
 * and both menu callbacks return false so no options menu is shown.
 */
package com.taobao.message.chatbiz.associationinput.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.taobao.TBActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taobao.android.festival.FestivalMgr;
import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.chatbiz.associationinput.BcAssociationInputHelper;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.track.UTWrapper;

import java.util.HashMap;
import java.util.Map;

public class BcAssociatingInputSettingActivity extends MessageBaseActivity {

    /**
     * Set once in onCreate from the helper; clicks do not update it, so it holds only the state at
     * screen creation.
     */
    private boolean associatingInputEnable;
    private CheckBox inputSwitch;
    private IAccount account;

    /*自定义标题栏*/
    private TextView leftText;
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置内容*/
        setContentView(R.layout.activity_associating_input_setting);
        setUTPageName("Page_Message");
        ChatTBSUtil.updatePageName("Page_Message");
        UTWrapper.record4Page(this, null);
        initTitleView();
        // Final so the click listener can capture it; it is used only as the "nick" tracking
        // argument and is null if the intent lacks the extra.
        final String sellerNick = getIntent().getStringExtra("SellerNick");
        // The same account is passed to the helper for both the initial read and every later open
        // or close call.
        account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        inputSwitch = (CheckBox) findViewById(R.id.input_config_switch);
        // hasClose reports the closed state, so it is negated: a checkbox that starts checked
        // means the feature is not closed.
        associatingInputEnable = !BcAssociationInputHelper.getInstance().hasClose(account);
        inputSwitch.setChecked(associatingInputEnable);


        // A CheckBox toggles its checked state before calling the click listener, so isChecked
        // here already gives the value the user just chose.
        inputSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputSwitch.isChecked()){
                    BcAssociationInputHelper.getInstance().openAssociationInput(account);
                }else{
                    BcAssociationInputHelper.getInstance().closeAssociationInput(account);
                }

                // Capacity 1 fits the single "nick" entry.
                Map<String,String> arg = new HashMap<>(1);
                arg.put("nick",sellerNick);
                // The event name follows the new state: checked records Smartinput-SettingOpen,
                // unchecked Smartinput-SettingClose.
                if (inputSwitch.isChecked()){
                    ChatTBSUtil.ctrlClick("Smartinput-SettingOpen",arg);
                }else{
                    ChatTBSUtil.ctrlClick("Smartinput-SettingClose",arg);
                }

            }
        });
    }

    /**
     * When there is no support action bar, nothing is set up and leftText and titleText stay null,
     * which is why onResume checks them.
     */
    private void initTitleView(){

        /*自定义标题栏*/
        final View view = LayoutInflater.from(this).inflate(R.layout.custom_title_layout, null);
        if (getSupportActionBar() != null) {
            leftText = (TextView) view.findViewById(R.id.left_text);
            titleText = (TextView) view.findViewById(R.id.title_text);
            leftText.setText("返回");
            titleText.setText("智能联想");
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                }
            });
            // The default up arrow and title are turned off so that only the custom view is shown
            // in the bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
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
        // With the global skin on, the skin's actionbarTextColor is used, falling back to white;
        // otherwise the theme's abc_title_color resource is used.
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

    /**
     * Returning false here and in onCreateOptionsMenu keeps the options menu from being displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
