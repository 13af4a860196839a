/*
 * Shows one checkbox that turns association input on or off for a single account, and records an
 * analytics click on each change. onCreate resolves the seller nick and identity, looks up the
 * account and seeds the checkbox from BcAssociationInputHelper.hasClose. The click listener writes
 * the new state back through the same helper, then logs an event tagged with the nick. A custom
 * title view replaces the action bar title, and no options menu is shown.
 */
package com.taobao.message.uibiz.chat.associateinput.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.chatbiz.associationinput.BcAssociationInputHelper;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能输入配置界面
 */

public class BcAssociatingInputSettingActivity extends MessageBaseActivity {
    /**
     * Starting switch state, the inverse of hasClose for the account; it is only read once, during
     * onCreate.
     */
    private boolean associatingInputEnable;

    private IAccount account;
    private CheckBox inputSwitch;

    private TextView leftText;
    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associating_input_setting);

        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_Message");
        ChatTBSUtil.updatePageName("Page_Message");
        UTWrapper.record4Page(this, null);

        initTitleView();
        // Intent extras win; the data URI's query parameters fill in only values that are null or
        // empty, so extra identity "a" with URI ?identity=b keeps "a".
        String sellerNick = getIntent().getStringExtra("SellerNick");
        String identity = getIntent().getStringExtra("identity");
        Uri uri = getIntent().getData();
        if(uri != null) {
            if(TextUtils.isEmpty(sellerNick)) {
                sellerNick = uri.getQueryParameter("SellerNick");
            }
            if(TextUtils.isEmpty(identity)) {
                identity = uri.getQueryParameter("identity");
            }
        }
        account = AccountContainer.getInstance().getAccount(identity);
        inputSwitch = (CheckBox) findViewById(R.id.input_config_switch);
        associatingInputEnable = !BcAssociationInputHelper.getInstance().hasClose(account);
        inputSwitch.setChecked(associatingInputEnable);
        // Final copy so the anonymous listener can capture it; it stays null when neither the
        // extras nor the URI supplied a nick.
        final String finalNick = sellerNick;
        inputSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles itself before click listeners run, so isChecked here is the
                // state the user just chose.
                if(inputSwitch.isChecked()){
                    BcAssociationInputHelper.getInstance().openAssociationInput(account);
                }else{
                    BcAssociationInputHelper.getInstance().closeAssociationInput(account);
                }
                Map<String, String> args = new HashMap<>(1);
                args.put("nick", finalNick);
                // The event name follows the new state, so one click logs exactly one of the two
                // events.
                if(inputSwitch.isChecked()){
                    ChatTBSUtil.ctrlClick("Smartinput-SettingOpen", args);
                }else{
                    ChatTBSUtil.ctrlClick("Smartinput-SettingClose", args);
                }
            }
        });
    }

    /**
     * Inflates the title layout, whose left label finishes the activity, and installs it as a
     * custom action bar view. The support action bar is preferred, then the framework one; with
     * neither, the view is never attached.
     */
    private void initTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_title_layout, null);
        leftText = (TextView) view.findViewById(R.id.left_text);
        titleText = (TextView) view.findViewById(R.id.title_text);
        leftText.setText("\u8fd4\u56de");
        titleText.setText("\u667a\u80fd\u8054\u60f3");
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(view);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        } else if(getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(false);
            getActionBar().setCustomView(view);
            getActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Returning false keeps the options menu from being displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Left empty; this screen does nothing when ready.
     */
    public void onReady() {
    }

}
