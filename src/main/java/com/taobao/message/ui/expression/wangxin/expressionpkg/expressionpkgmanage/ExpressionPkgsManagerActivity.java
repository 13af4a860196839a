/*
 * Hosts the expression package management screen. On creation it picks a tracking provider,
 * inflates a single-container layout and makes sure one ExpressionPkgsManagerFragment sits in that
 * container. Back presses are handed to that fragment. Each resume and pause reports entering and
 * leaving the "Expression_Shop" page to the provider chosen in onCreate, which the lifecycle runs
 * before onResume uses it.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgmanage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.Map;

public class ExpressionPkgsManagerActivity extends FragmentActivity {

    /**
     * Held so onBackPressed can forward to the fragment found or created in onCreate.
     */
    private ExpressionPkgsManagerFragment expressionPkgsManagerFragment;
    private UserTrackProvider userTrackProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything reports page tracking, so userTrackProvider is set by the time
        // onResume uses it.
        initUserTrackProvider();
        setContentView(R.layout.alimp_expression_common_container);
        // After a configuration change or restore, the fragment manager has already re-attached
        // the fragment, so looking it up first avoids adding a second copy.
        expressionPkgsManagerFragment = (ExpressionPkgsManagerFragment) getSupportFragmentManager()
            .findFragmentById(R.id.contentContainer);
        if (expressionPkgsManagerFragment == null) {
            expressionPkgsManagerFragment = ExpressionPkgsManagerFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                expressionPkgsManagerFragment, R.id.contentContainer);
        }
    }

    private void initUserTrackProvider(){
        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        // fall back to a no-op provider so the page tracking calls never hit null
        if(userTrackProvider == null){
            userTrackProvider = new UserTrackProvider() {
                @Override
                public void enterPage(Activity activity, String pageName) {

                }

                @Override
                public void leavePage(Activity activity) {

                }

                @Override
                public void ctrlClick(String arg1, String arg2) {

                }

                @Override
                public void ctrlClick(String arg1, String arg2, Map<String, String> arg3) {

                }
            };
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes is left to the fragment.
        if (expressionPkgsManagerFragment != null) {
            expressionPkgsManagerFragment.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userTrackProvider.enterPage(this, "Expression_Shop");
    }
    @Override
    public void onPause() {
        super.onPause();
        userTrackProvider.leavePage(this);
    }
}
