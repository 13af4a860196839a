/*
 * Shows the user feedback page. onCreate makes the status bar transparent with dark icons, copies
 * every query parameter of the launching Uri into a Bundle, and loads HomeFeedbackFragment with it
 * as the root fragment. Back presses are replaced by a confirmation dialog; confirming records a
 * click, resets the ReleasableHolder singleton and finishes. onResume and onPause report page
 * enter and leave under pageName, so each visible period is framed by one pair of tracking calls.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.dialog.AlertDialogFragment;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.ReleasableHolder;

public class HomeFeedbackActivity extends SupportActivity {
    /**
     * Page name shared by the lifecycle tracking and the dialog's click tracking; being a
     * non-final static, a change applies to every instance.
     */
    public static String pageName = "Page_iHomeAPP_UserPortrait";

    public static transient volatile IpChange $ipChange;

    static {
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.homepage")
                .a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // ORs onto the existing flags rather than replacing them: light status bar asks for dark
        // icons, layout stable keeps insets steady while bars change.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, hence the check.
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_content_feeds);

        Bundle bundle = new Bundle();
        ///data参数
        if (getIntent().getData() != null) {
            // Each query parameter becomes a String entry of the same name; for a repeated name
            // getQueryParameter keeps only its first value. With no data Uri the Bundle stays
            // empty.
            Set<String> params = getIntent().getData().getQueryParameterNames();
            for (String param : params) {
                bundle.putString(param, getIntent().getData().getQueryParameter(param));
            }
        }
        // source=login in any letter case, e.g. source=LOGIN, turns off the opening animation.
        if (bundle.containsKey("source") && "login".equalsIgnoreCase(bundle.getString("source"))) {
            overridePendingTransition(0, 0);
        }

        // The fragment receives the launch parameters only through this Bundle.
        final HomeFeedbackFragment fragment =  HomeFeedbackFragment.newInstance(bundle);

        loadRootFragment(R.id.fl_fragment_container, fragment);
    }

    @Override
    public void onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressedSupport.()V", new Object[]{this});
            return;
        }

        // super.onBackPressedSupport is never called, so Back alone never closes the page; leaving
        // goes through the dialog's confirm button.
        final AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(ResourceConfig.getStringRes(R.string.feedback_dialog_title))
                .setConfirmText("确认").setConfirmListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }

                // Confirming is recorded as a cancel click under pageName, then the shared
                // ReleasableHolder is reset before the activity closes.
                TrackingUtils.trackClickEvent(pageName, "cancel", null);
                ReleasableHolder.getInstance().reset();
                HomeFeedbackActivity.this.finish();
            }


        }).setCancelText("取消").setCancelListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if(ipChange instanceof IpChange){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this,view});
                    return;
                }
                // Cancel only closes the dialog and keeps the user on the page.
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "feedback");

    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        // true marks page entry; the matching false call is in onPause.
        TrackingUtils.trackPageEvent(this, pageName, true, "userportrait");
    }


    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
        TrackingUtils.trackPageEvent(this, pageName, false, "userportrait");
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        super.finish();
    }

    /**
     * Hash-code dispatch to the super$ helpers for onResume, onCreate, onPause and finish; any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(HomeFeedbackActivity activity, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/homeai/homepage/feedback/ihome/HomeFeedbackActivity"));
        }
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$finish() {
        super.finish();
    }
}
