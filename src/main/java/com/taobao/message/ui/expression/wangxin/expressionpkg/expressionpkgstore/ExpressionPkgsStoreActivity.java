package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.homeai.R;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.Injection;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

/**
 * The expression package store: hosts the store page in contentContainer, as the manager and
 * detail screens host theirs, with its presenter over the account from the launch intent.
 */
public class ExpressionPkgsStoreActivity extends FragmentActivity {

    private ExpressionPkgStoreFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alimp_expression_common_container);
        ActivityUtils.currentPage = "Expression_Store";
        fragment = (ExpressionPkgStoreFragment) getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        if (fragment == null) {
            fragment = ExpressionPkgStoreFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentContainer);
        }
        new ExpressionPkgsStorePresenter(Injection.provideUseCaseHandler(), fragment,
                Injection.provideGetExpressionPkgs(getApplicationContext()), (Account) getIntent().getSerializableExtra("EXTRA_USER_CONTEXT_KEY"));
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
