/*
 * Hosts the expression package detail screen. It reads an Account from the launching intent,
 * reuses or adds an ExpressionPkgDetailFragment in the content container, and wires that fragment
 * to a new ExpressionPkgDetailPresenter. The presenter also gets a use-case handler and a
 * detail-fetching use case from Injection. Page tracking goes through a UserTrackProvider that is
 * entered in onResume and left in onPause; a do-nothing provider is used when ConfigManager
 * supplies none.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Injection;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.Map;

public class ExpressionPkgDetailActivity extends FragmentActivity {

    private ExpressionPkgDetailPresenter mExpressionPkgDetailPresenter;
    private Account account;
    private UserTrackProvider userTrackProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alimp_expression_common_container);
        // This must run before onResume, which calls userTrackProvider without a null check.
        initUserTrackProvider();
        Intent intent = getIntent();
        if (intent != null) {
            // account stays null when the intent is missing or lacks this extra, and that null is
            // passed to the presenter unchanged.
            account = (Account) intent.getSerializableExtra("EXTRA_USER_CONTEXT_KEY");
        }
        ActivityUtils.currentPage = "Expression_Detail";
        //添加fragment
        ExpressionPkgDetailFragment expressionPkgDetailFragment = (ExpressionPkgDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentContainer);
        // After a configuration change the fragment manager already holds the fragment, so a new
        // one is created and added only on a fresh start.
        if (expressionPkgDetailFragment == null) {
            // Create the fragment并显示在UI
            expressionPkgDetailFragment = expressionPkgDetailFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), expressionPkgDetailFragment, R.id.contentContainer);
        }
        //创建presenter，从activity intent里拿参数
        mExpressionPkgDetailPresenter = new ExpressionPkgDetailPresenter(
                Injection.provideUseCaseHandler(), expressionPkgDetailFragment, Injection.provideGetExpressionPkgDetail(getApplicationContext()), account);
    }

    /**
     * UT
     */
    private void initUserTrackProvider() {
        userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        // ConfigManager may return null here; the anonymous fallback ignores every tracking call,
        // so onResume and onPause can call it unconditionally.
        if (userTrackProvider == null) {
            userTrackProvider = new UserTrackProvider() {
                @Override
                public void enterPage(Activity activity, String pageName) {

                }

                @Override
                public void leavePage(Activity activity) {

                }

                @Override
                public void ctrlClick(String pageName, String arg1) {

                }

                @Override
                public void ctrlClick(String pageName, String arg1, Map<String, String> params) {

                }
            };
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        userTrackProvider.enterPage(this,"Expression_Detail");
    }

    @Override
    public void onPause(){
        super.onPause();
        userTrackProvider.leavePage(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
