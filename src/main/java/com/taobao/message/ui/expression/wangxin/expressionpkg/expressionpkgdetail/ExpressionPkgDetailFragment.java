/*
 * Shows one expression package's detail screen. It reads the user Account and the "kspi" id from
 * the host activity's intent and hands them to the presenter. As the presenter calls back through
 * the contract's View methods, it switches between a progress panel, a RecyclerView backed by
 * ExpressionPkgDetailAdapter, and an error hint panel. The presenter must be injected with
 * setPresenter before onCreateView, because view setup, the adapter and the first load all use it.
 * Leaving through finish() returns the adapter's current package to the caller under "rs".
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.IMClickManager;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.Utils;

public class ExpressionPkgDetailFragment extends Fragment implements ExpressionPkgDetailContract.View{

    /**
     * Set only through setPresenter; every load request and the empty-image lookup go through it.
     */
    private ExpressionPkgDetailContract.Presenter mPresenter;
    public RecyclerView recyclerView;
    private ExpressionPkgDetailAdapter mExpressionPackageStoreAdapter;
    private View mView;

    private Account account;
    private RelativeLayout titleView;
    private TextView titleText;

    private RelativeLayout progress_rela;
    private RelativeLayout hint_rela;
    private ImageView hint_image;
    private TextView hint_text;

    private ProgressBar progressBar;

    public static ExpressionPkgDetailFragment newInstance() {

        return new ExpressionPkgDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        account = (Account) getActivity().getIntent().getSerializableExtra("EXTRA_USER_CONTEXT_KEY");
        // Without an Account no request can be made, so the screen closes at once; recyclerView is
        // still null here, so finish() sends back a null "rs" extra.
        if(account == null){

            finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.content_expression_package_detail_layout_st,container,false);

        // Views must exist before the load starts, since the presenter's callbacks show and hide
        // them.
        initViews();

        loadExpressionDeetail();

        return mView;
    }

    /**
     * Also used as the retry action from the error panel, so the id is re-read from the intent on
     * each call.
     */
    public void loadExpressionDeetail() {

        // A missing "kspi" extra becomes 0, and that 0 is still sent to the presenter.
        long kspi = getActivity().getIntent().getLongExtra("kspi",0l);
        mPresenter.getExpressionPkgDetail(account,kspi);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the detail request issued in onCreateView.
        mPresenter.start();
    }

    @Override
    public void setPresenter(ExpressionPkgDetailContract.Presenter presenter) {
        // Passes the presenter through ActivityUtils.checkNotNull before storing it.
        mPresenter = ActivityUtils.checkNotNull(presenter);
    }

    private void initViews() {

        // initRecyclerView needs mView and mPresenter, and initProgressFailView also reads the
        // presenter's empty image id, so all three depend on mView being inflated first.
        initTitleView();
        initRecyclerView();
        initProgressFailView();
    }

    private void initTitleView() {
        titleView = (RelativeLayout) mView.findViewById(R.id.aliwx_title);

        View back_imag = mView.findViewById(R.id.title_back);
        back_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result, unlike finish() below.
                getActivity().finish();
            }
        });


        titleText = (TextView) mView.findViewById(R.id.title_text);
        // Left blank until refreshBanner supplies the package title.
        titleText.setText("");

        // Kept INVISIBLE rather than GONE, so it still occupies its space in the title layout.
        mView.findViewById(R.id.title_button).setVisibility(View.INVISIBLE);


    }

    private void initRecyclerView() {

        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        // The adapter receives the account, this fragment and the presenter; onDestroy later
        // unregisters the adapter's broadcast receiver.
        mExpressionPackageStoreAdapter = new ExpressionPkgDetailAdapter(account,this,mPresenter);
        recyclerView.setAdapter(mExpressionPackageStoreAdapter);

        LinearLayoutManager mLayoutManager0 = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager0);

        // Starts hidden with the progress panel shown; showRecycleView reveals it later.
        recyclerView.setVisibility(View.GONE);

        showProgressBar(200);
    }

    private void initProgressFailView(){

        hint_rela = (RelativeLayout) mView.findViewById(R.id.hint_rela);
        hint_rela.setVisibility(View.GONE);
        hint_image = (ImageView) mView.findViewById(R.id.hint_image);
        int emptyImageResId = mPresenter.getEmptyImageResId();
        hint_image.setImageResource(emptyImageResId);
        hint_text = (TextView) mView.findViewById(R.id.hint_text);
        // The retry target depends on Utils.isTB(): the error button when the layout has one,
        // otherwise the whole hint panel.
        if(Utils.isTB()){
            View uik_errorButtonPos = mView.findViewById(R.id.uik_errorButtonPos);
            if(uik_errorButtonPos != null)
                uik_errorButtonPos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads only when IMClickManager.isClickable700ms(R.id.title_button)
                        // returns true.
                        if(IMClickManager.getInstance().isClickable700ms(R.id.title_button)){
                            loadExpressionDeetail();
                        }
                    }
                });
        }else {
            hint_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(IMClickManager.getInstance().isClickable700ms(R.id.title_button)){
                        loadExpressionDeetail();
                    }
                }
            });
        }

    }

    @Override
    public void refreshBanner(ExpressionPkg expressionPkg) {

        titleText.setText(expressionPkg.getTitle());
    }

    public Account getAccount() {
        return account;
    }

    public void finish() {
        Intent intent = new Intent();
        // Uses the adapter's current package, or null if the views were never created; the caller
        // receives it as "rs" together with RESULT_OK.
        ExpressionPkg expressionPkg = recyclerView == null ? null : ((ExpressionPkgDetailAdapter) recyclerView.getAdapter()).getExpressionPkg();
        intent.putExtra("rs",expressionPkg);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Home behaves like the title back button: the activity closes with no result set.
                getActivity().finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void dismissProgressBar() {
        // progress_rela is looked up lazily on first use, so both progress methods need mView to
        // exist.
        if(progress_rela == null)
            progress_rela = (RelativeLayout) mView.findViewById(R.id.progress_rela);
        if (progress_rela != null)
            progress_rela.setVisibility(View.GONE);
    }
    @Override
    public void showProgressBar(int delayed) {

        if(progress_rela == null)
            progress_rela = (RelativeLayout) mView.findViewById(R.id.progress_rela);
        if (progress_rela != null)
            progress_rela.setVisibility(View.VISIBLE);
    }
    @Override
    public void showRecycleView() {
        if(recyclerView!=null)
            recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHintRelaView() {

        if(hint_rela!=null)
            hint_rela.setVisibility(View.GONE);
    }
    @Override
    public void showHintRelaView() {

        if(hint_rela!=null)
            hint_rela.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecycleView() {

        if(recyclerView!=null)
            recyclerView.setVisibility(View.GONE);
    }



    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showExpressionPkgDetail(ResponseGetExpressionPkgDetail responseGetExpressionPkgDetail) {
        return;
    }

    @Override
    public void showLoadingExpressionPkgDetailError() {

        // getString needs an attached fragment, so a failure callback that arrives after detach is
        // ignored.
        if (isAdded()) {
            // Swaps the list for the hint panel and hides progress; the TB variant also fills a
            // second subtitle line when the layout has one.
            recyclerView.setVisibility(View.GONE);
            if(Utils.isTB()){
                hint_text.setText(getString(R.string.uik_error_title_2));
                TextView tv = (TextView) mView.findViewById(R.id.hint_text_2);
                if(tv != null)
                    tv.setText(getString(R.string.uik_error_subtitle));
            }else {
                hint_text.setText(getString(R.string.expressionpkg_store_failed));
            }
            hint_rela.setVisibility(View.VISIBLE);
            dismissProgressBar();
        }

    }

    @Override
    public void showNoNetWork() {
        // Same panel swap as the load error, but with network-specific text.
        recyclerView.setVisibility(View.GONE);
        if(Utils.isTB()){
            hint_text.setText(getString(R.string.uik_error_title));
            TextView tv = (TextView) mView.findViewById(R.id.hint_text_2);
            if(tv != null)
                tv.setText(getString(R.string.uik_error_subtitle));
        }else {
            hint_text.setText(getString(R.string.no_network));
        }
        hint_rela.setVisibility(View.VISIBLE);
        dismissProgressBar();
    }

    @Override
    public void showNoExpressionPkgDetail() {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {

        return recyclerView.getAdapter();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }



    @Override
    public void onDestroy() {

        // The adapter is null if the view was never created; its receiver is unregistered against
        // the activity before the fragment is torn down.
        if(mExpressionPackageStoreAdapter != null){
            mExpressionPackageStoreAdapter.unRegisterBroadcastReceiver(getActivity());
        }
        super.onDestroy();
    }
}
