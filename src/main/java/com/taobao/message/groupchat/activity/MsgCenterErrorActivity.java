/*
 * Shows a configurable error page, built from intent extras: an action-bar title, an optional
 * layout resource, icon text, a title and a subtitle. Any extra that is missing or empty leaves
 * the layout's default text. The subtitle view is made visible only when a subtitle is given. The
 * public constants are the extra keys that callers such as GroupScanCodeResultActivity use.
 */
package com.taobao.message.groupchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.ut.mini.UTAnalytics;

public class MsgCenterErrorActivity extends MessageBaseActivity {

    public transient static volatile IpChange $ipChange;

    /**
     * onCreate reads the title with the literal "title", which equals this key, so changing one
     * means changing both.
     */
    public static final String TITLE_CONVERSION = "title";
    public static final String ERROR_ICON_CONVERSION = "error_icon";
    public static final String ERROR_TITLE_CONVERSION = "error_title";
    public static final String ERROR_SUB_TITLE_CONVERSION = "error_subtitle";
    /**
     * Integer layout resource id that replaces the default activity_error. Any layout passed here
     * must contain every view id that onCreate looks up.
     */
    public static final String SPECIAL_LAYOUT="special_layout";
    private View mRoot;

    private TIconFontTextView mErrorIcon;

    private TextView mErrorTitle;

    private TextView mErrorSubTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this,savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Reports this screen to UT analytics under the "MyQRCode" page name.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "MyQRCode");
        final Intent intent = getIntent();

        if (this instanceof AppCompatActivity && this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(intent.getStringExtra("title"));
        } else if (this.getActionBar() != null) {
            this.getActionBar().setTitle(intent.getStringExtra("title"));
        }
        setContentView(intent.getIntExtra(SPECIAL_LAYOUT,R.layout.activity_error));
        mRoot = findViewById(R.id.msgcenter_empty_layout);
        // The root is made visible explicitly, so a layout that hides it by default still shows
        // the error.
        mRoot.setVisibility(View.VISIBLE);
        mErrorIcon = (TIconFontTextView) findViewById(R.id.msgcenter_error_icon);
        mErrorTitle = (TextView) findViewById(R.id.msgcenter_error_title);
        mErrorSubTitle = (TextView) findViewById(R.id.msgcenter_error_sub_title);

        String errorIcon = intent.getStringExtra(ERROR_ICON_CONVERSION);
        String errorTitle = intent.getStringExtra(ERROR_TITLE_CONVERSION);
        String errorSubTitle = intent.getStringExtra(ERROR_SUB_TITLE_CONVERSION);

        if (!TextUtils.isEmpty(errorIcon)){
            mErrorIcon.setText(errorIcon);
        }

        if (!TextUtils.isEmpty(errorTitle)){
            mErrorTitle.setText(errorTitle);
        }
        if (!TextUtils.isEmpty(errorSubTitle)){
            // The subtitle view is shown only when there is text, so pages without one keep the
            // layout's own visibility.
            mErrorSubTitle.setVisibility(View.VISIBLE);
            mErrorSubTitle.setText(errorSubTitle);
        }
    }

    public void onReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReady.()V", new Object[]{this});
            return;
        }
    }

}
