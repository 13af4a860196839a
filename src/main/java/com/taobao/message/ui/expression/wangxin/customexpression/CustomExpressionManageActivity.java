package com.taobao.message.ui.expression.wangxin.customexpression;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.custom.YWExpressionPkgCustomizer;

/**
 * The custom (or team) expressions of a package, as YWExpressionPkgCustomizer opens it (the account
 * and the package id as extras): the package's name and count in the title, its expressions in a
 * grid (the presenter's list, shown by CustomExpressionManageAdapter), a progress line while it
 * works.
 */
public class CustomExpressionManageActivity extends FragmentActivity implements CustomExpressionManagePresenter.ActivityView {

    private CustomExpressionManagePresenter presenter;
    private TextView titleText;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliwx_custom_expression_manage);
        titleText = (TextView) findViewById(R.id.title_text);
        progress = findViewById(R.id.progress_rela);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Account account = (Account) getIntent().getSerializableExtra("EXTRA_USER_CONTEXT_KEY");
        long packageId = getIntent().getLongExtra(YWExpressionPkgCustomizer.PACKAGEID, 0);
        presenter = new CustomExpressionManagePresenter(this, account, packageId);
        CustomExpressionManageAdapter adapter = new CustomExpressionManageAdapter(this, presenter.getExpressionList());
        presenter.init(this, adapter);
        RecyclerView grid = (RecyclerView) findViewById(R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);
        updateExpressionCount();
    }

    @Override
    public void showProgressBar(int count) {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void dismissPopupWindow() {
    }

    @Override
    public void updateExpressionCount() {
        titleText.setText(presenter.getPackageName() + "(" + presenter.getExpressionCount() + ")");
    }
}
