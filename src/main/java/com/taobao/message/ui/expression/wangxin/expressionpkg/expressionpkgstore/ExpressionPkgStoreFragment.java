/*
 * Displays a scrollable store of expression packages that an ExpressionPkgsContract presenter
 * supplies, and switches between a progress overlay, the package list and a hint panel for errors
 * or no network. A presenter must be installed through setPresenter before the view is created,
 * because onCreateView builds the adapter with it, reads its empty image and requests the first
 * page, and onResume calls its start. Pages come back through showExpressionPkgs, which fills or
 * extends the adapter, while a scroll listener asks for further pages near the end of the list.
 * Every method first checks the static $ipChange hook and, when it is set, hands the call to it
 * instead of running its own body.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.Presenter;
import com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.IMClickManager;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.Utils;

import java.util.Map;

public class ExpressionPkgStoreFragment extends Fragment implements View {

    /**
     * Shared by every instance; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set while a page request is outstanding (in initView and by the scroll listener) and cleared
     * when showExpressionPkgs receives a page; while it is set, scrolling never asks for another
     * page.
     */
    private boolean loadMoreList = false;

    /**
     * Must be non-null before onCreateView and onResume, which both dereference it without a
     * check.
     */
    private Presenter mPresenter;

    /**
     * Holds this same instance, assigned in onCreate.
     */
    private ExpressionPkgStoreFragment fragment;

    private RecyclerView recyclerView;

    /**
     * The hosting activity, captured in onCreate and later used as the context for the list's
     * layout manager.
     */
    private Activity ctx;

    private android.view.View mView;

    private ExpressionPkgsStoreAdapter mExpressionPackageStoreAdapter;

    private RelativeLayout titleView;

    private RelativeLayout progress_rela;

    private RelativeLayout hint_rela;

    private TextView hint_text;

    private ImageView hint_image;

    private ProgressBar progressBar;

    /**
     * Never left null after onCreate, so the settings click can call it without a check.
     */
    private UserTrackProvider userTrackProvider;

    /**
     * Creates a fresh fragment with no arguments; the caller still has to attach a presenter with
     * setPresenter before the view is built.
     */
    public static ExpressionPkgStoreFragment newInstance() {
        // When the hook is present it produces the instance, so no constructor call happens here.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ExpressionPkgStoreFragment) ipChange.ipc$dispatch("newInstance.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgstore/ExpressionPkgStoreFragment;", new Object[0]);
        }
        return new ExpressionPkgStoreFragment();
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // getActivity is non-null at this point because onCreate runs after the fragment is
        // attached.
        this.ctx = getActivity();
        this.fragment = this;
        String kl = getActivity().getIntent().getStringExtra("kl");
        String kn = getActivity().getIntent().getStringExtra("kn");
        // Must run here, before any click listener can fire, so that userTrackProvider already
        // holds a usable object.
        initUserTrackProvider();
    }

    /**
     * Takes the user-track provider from ConfigManager and, if none is configured, installs a
     * local provider so that later calls never dereference null.
     */
    private void initUserTrackProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initUserTrackProvider.()V", new Object[]{this});
            return;
        }
        this.userTrackProvider = ConfigManager.getInstance().getUserTrackProvider();
        if (this.userTrackProvider == null) {
            // Each method of this fallback does nothing unless its own $ipChange hook is set, so
            // tracking calls are silently dropped.
            this.userTrackProvider = new UserTrackProvider() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void enterPage(Activity activity, String pageName) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("enterPage.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[]{this, activity, pageName});
                    }
                }

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void leavePage(Activity activity) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("leavePage.(Landroid/app/Activity;)V", new Object[]{this, activity});
                    }
                }

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void ctrlClick(String ctrlName, String pageName) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, ctrlName, pageName});
                    }
                }

                @Override // com.taobao.message.kit.provider.UserTrackProvider
                public void ctrlClick(String ctrlName, String pageName, Map<String, String> properties) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, ctrlName, pageName, properties});
                    }
                }
            };
        }
    }

    /**
     * Restarts the presenter each time the page returns to the foreground and redraws every row,
     * so changes made on other screens show up.
     */
    @Override // android.support.v4.app.Fragment
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        this.mPresenter.start();
        // recyclerView is null if the view was never created, and its adapter is null before
        // initRecyclerView runs; both checks guard that case.
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null) {
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.BaseView
    public void setPresenter(@NonNull Presenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPresenter.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgstore/ExpressionPkgsContract$Presenter;)V", new Object[]{this, presenter});
            return;
        }
        // checkNotNull rejects a null presenter here instead of letting a later lifecycle call
        // fail.
        this.mPresenter = ActivityUtils.checkNotNull(presenter);
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (android.view.View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // The superclass result is discarded; the returned view is the one that initView inflates.
        super.onCreateView(inflater, container, savedInstanceState);
        initView(inflater, container, savedInstanceState);
        return this.mView;
    }

    /**
     * Inflates the layout without attaching it to the container, wires title, list and hint views,
     * then starts the first load.
     */
    private void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)V", new Object[]{this, inflater, container, savedInstanceState});
            return;
        }
        this.mView = inflater.inflate(R.layout.content_expression_package_store_layout_st, container, false);
        // The order matters: the list must exist before the first page arrives in
        // showExpressionPkgs, and hint_rela must exist before any error callback.
        initTitleView();
        initRecyclerView();
        initProgressFailView();
        // Setting the flag before the request stops the scroll listener from firing a second load
        // while the first page is in flight.
        this.loadMoreList = true;
        this.mPresenter.loadExpressionPkgs(true);
    }

    /**
     * Looks up the hint panel, gives it the presenter's empty-state image, and wires a retry click
     * whose target depends on the Utils.isTB branch.
     */
    private void initProgressFailView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initProgressFailView.()V", new Object[]{this});
            return;
        }
        this.hint_rela = (RelativeLayout) this.mView.findViewById(R.id.hint_rela);
        // The hint stays hidden until an
        // error or empty first page shows it.
        this.hint_rela.setVisibility(android.view.View.GONE);
        this.hint_image = (ImageView) this.mView.findViewById(R.id.hint_image);
        // The image comes from the presenter, so mPresenter must already be set.
        int emptyImageResId = this.mPresenter.getEmptyImageResId();
        this.hint_image.setImageResource(emptyImageResId);
        this.hint_text = (TextView) this.mView.findViewById(R.id.hint_text);
        // In the isTB layout only the dedicated error button retries; the method returns early, so
        // hint_rela gets no click listener on this path.
        if (Utils.isTB()) {
            android.view.View findViewById = this.mView.findViewById(R.id.uik_errorButtonPos);
            if (findViewById != null) {
                findViewById.setOnClickListener(new android.view.View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(android.view.View v) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else if (IMClickManager.getInstance().isClickable700ms(R.id.title_button)) {
                            ExpressionPkgStoreFragment.this.mPresenter.loadExpressionPkgs(true);
                        }
                    }
                });
                return;
            }
            return;
        }
        // Outside the isTB branch the whole hint panel is the retry target, with the same debounce
        // and the same forced reload.
        this.hint_rela.setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(android.view.View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (IMClickManager.getInstance().isClickable700ms(R.id.title_button)) {
                    ExpressionPkgStoreFragment.this.mPresenter.loadExpressionPkgs(true);
                }
            }
        });
    }

    /**
     * Builds a vertical list whose adapter forwards item clicks to the presenter, adds paging on
     * scroll, and starts with the list hidden behind the progress overlay.
     */
    private void initRecyclerView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initRecyclerView.()V", new Object[]{this});
            return;
        }
        this.recyclerView = (RecyclerView) this.mView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.ctx);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the presenter and this fragment; its callback reports clicks by package
        // id, and onItemClick passes that id on to the presenter unchanged.
        this.mExpressionPackageStoreAdapter = new ExpressionPkgsStoreAdapter(this.mPresenter, this, new ExpressionPkgsStoreAdapter.AdapterCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsStoreAdapter.AdapterCallBack
            public void onItemClick(long itemId) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onItemClick.(J)V", new Object[]{this, new Long(itemId)});
                } else {
                    ExpressionPkgStoreFragment.this.mPresenter.onItemClick(itemId);
                }
            }
        });
        this.recyclerView.setAdapter(this.mExpressionPackageStoreAdapter);
        // The paging check runs only when the scroll state changes, not on every scrolled pixel.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;
            // Cached from the adapter on each check; used only inside this listener.
            public int lastVisibleItemPos;
            public int totalItemCount;

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                IpChange ipChange2 = $ipChange;
                if (!(ipChange2 instanceof IpChange)) {
                    // Paging needs three conditions: no request already open, the presenter
                    // reporting more data, and a list that is not empty.
                    if (!ExpressionPkgStoreFragment.this.loadMoreList && ExpressionPkgStoreFragment.this.mPresenter.hasMore() && ExpressionPkgStoreFragment.this.mExpressionPackageStoreAdapter.getItemCount() > 0) {
                        this.totalItemCount = ExpressionPkgStoreFragment.this.mExpressionPackageStoreAdapter.getItemCount();
                        this.lastVisibleItemPos = ExpressionPkgStoreFragment.this.mExpressionPackageStoreAdapter.getLastItemPos();
                        // Loads early, within 10 rows of the end; for example, with 30 items a
                        // last visible position of 21 gives 31 > 30 and loads, while position 20
                        // gives 30, which is not greater, and waits.
                        if (this.lastVisibleItemPos + 10 > this.totalItemCount) {
                            // The flag is set before the request so that scroll events arriving
                            // before the reply do not trigger duplicates.
                            ExpressionPkgStoreFragment.this.loadMoreList = true;
                            ExpressionPkgStoreFragment.this.mPresenter.loadExpressionPkgs(true);
                        }
                    }
                } else {
                    ipChange2.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                }
            }
        });
        // The top-margin argument is not read by showProgressBar, so 0 only fills the parameter.
        showProgressBar(0);
        this.recyclerView.setVisibility(android.view.View.GONE);
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void showExpressionPkgs(ResponseLoadExpressionPkgs responseLoadExpressionPkgs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadExpressionPkgs;)V", new Object[]{this, responseLoadExpressionPkgs});
            return;
        }
        this.recyclerView.setVisibility(android.view.View.VISIBLE);
        this.hint_rela.setVisibility(android.view.View.GONE);
        dismissProgressBar();
        this.loadMoreList = false;
        // The adapter is changed only when the response's hasMore flag is true.
        if (responseLoadExpressionPkgs.hasMore) {
            ExpressionPkgsStoreAdapter expressionPkgsStoreAdapter = (ExpressionPkgsStoreAdapter) this.recyclerView.getAdapter();
            // An empty adapter means this is the first page, so it replaces the contents; for
            // later pages the data is appended.
            if (expressionPkgsStoreAdapter.getItemCount() == 0) {
                // A first page that is null or has zero entries is shown as the loading error,
                // with the list hidden again.
                if (responseLoadExpressionPkgs.list == null || responseLoadExpressionPkgs.list.size() == 0) {
                    showLoadingExpressionPkgsError();
                } else {
                    expressionPkgsStoreAdapter.setExpressionPkgList(responseLoadExpressionPkgs.list);
                }
            } else {
                expressionPkgsStoreAdapter.addExpressionPkgList(responseLoadExpressionPkgs.list);
            }
        }
    }

    /**
     * Sets the back arrow and the title text, then picks the right-hand control: a settings text
     * for isTB or isTM, otherwise the title button.
     */
    private void initTitleView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initTitleView.()V", new Object[]{this});
            return;
        }
        this.titleView = (RelativeLayout) this.mView.findViewById(R.id.aliwx_title);
        this.mView.findViewById(R.id.title_back).setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(android.view.View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    ExpressionPkgStoreFragment.this.finish();
                }
            }
        });
        ((TextView) this.mView.findViewById(R.id.title_text)).setText(getString(R.string.aliyw_expression_expression_shop));
        android.view.View findViewById = this.mView.findViewById(R.id.title_button);
        TextView tv_setting = (TextView) this.mView.findViewById(R.id.title_right);
        // In these branches the title button is hidden and never given a listener; the settings
        // text takes over its action.
        if (Utils.isTB() || Utils.isTM()) {
            findViewById.setVisibility(android.view.View.GONE);
            tv_setting.setVisibility(android.view.View.VISIBLE);
            tv_setting.setText(getString(R.string.aliyw_common_setting));
            tv_setting.setOnClickListener(new android.view.View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Tracking runs before the presenter call; the page name is passed as an empty
                    // string.
                    ExpressionPkgStoreFragment.this.userTrackProvider.ctrlClick("Expression_ExpressionShop_Manage", "");
                    ExpressionPkgStoreFragment.this.mPresenter.handlerTitleButtonClick();
                }
            });
            return;
        }
        // Outside isTB and isTM, the title button calls the same presenter action without any
        // tracking call.
        findViewById.setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(android.view.View v) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    ExpressionPkgStoreFragment.this.mPresenter.handlerTitleButtonClick();
                }
            }
        });
    }

    @Override // android.support.v4.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onOptionsItemSelected.(Landroid/view/MenuItem;)Z", new Object[]{this, item})).booleanValue();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes the hosting activity after setting its result, and needs the fragment to still be
     * attached, since getActivity is dereferenced directly.
     */
    private void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        // Both the back arrow and back press leave with this result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void dismissProgressBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissProgressBar.()V", new Object[]{this});
            return;
        }
        // The overlay is looked up lazily and cached, so this works whichever of show or dismiss
        // runs first, provided mView exists.
        if (this.progress_rela == null) {
            this.progress_rela = (RelativeLayout) this.mView.findViewById(R.id.progress_rela);
        }
        if (this.progress_rela != null) {
            this.progress_rela.setVisibility(android.view.View.GONE);
        }
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void showProgressBar(int topMargin) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showProgressBar.(I)V", new Object[]{this, new Integer(topMargin)});
            return;
        }
        // The same lazy lookup as in dismissProgressBar; if the layout has no such id, the call
        // does nothing.
        if (this.progress_rela == null) {
            this.progress_rela = (RelativeLayout) this.mView.findViewById(R.id.progress_rela);
        }
        if (this.progress_rela != null) {
            this.progress_rela.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void setLoadingIndicator(boolean active) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLoadingIndicator.(Z)V", new Object[]{this, new Boolean(active)});
        }
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void showLoadingExpressionPkgsError() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLoadingExpressionPkgsError.()V", new Object[]{this});
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            this.recyclerView.setVisibility(android.view.View.GONE);
            // The isTB layout uses a title plus an optional second line; other layouts get a
            // single failure text.
            if (Utils.isTB()) {
                this.hint_text.setText(getString(R.string.uik_error_title_2));
                TextView hint_ext2 = (TextView) this.mView.findViewById(R.id.hint_text_2);
                if (hint_ext2 != null) {
                    hint_ext2.setText(getString(R.string.uik_error_subtitle));
                }
                this.hint_rela.setVisibility(android.view.View.VISIBLE);
            } else {
                this.hint_text.setText(getString(R.string.expressionpkg_store_failed));
                this.hint_rela.setVisibility(android.view.View.VISIBLE);
            }
            dismissProgressBar();
        }
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void showNoNetWork() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showNoNetWork.()V", new Object[]{this});
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            this.recyclerView.setVisibility(android.view.View.GONE);
            if (Utils.isTB()) {
                this.hint_text.setText(getString(R.string.uik_error_title));
                TextView hint_ext2 = (TextView) this.mView.findViewById(R.id.hint_text_2);
                if (hint_ext2 != null) {
                    hint_ext2.setText(getString(R.string.uik_error_subtitle));
                }
                this.hint_rela.setVisibility(android.view.View.VISIBLE);
            } else {
                this.hint_text.setText(getString(R.string.no_network));
                this.hint_rela.setVisibility(android.view.View.VISIBLE);
            }
            dismissProgressBar();
        }
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void showNoExpressionPkgs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showNoExpressionPkgs.()V", new Object[]{this});
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public RecyclerView.Adapter getAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.Adapter) ipChange.ipc$dispatch("getAdapter.()Landroid/support/v7/widget/RecyclerView$Adapter;", new Object[]{this});
        }
        return this.recyclerView.getAdapter();
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public Fragment getFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Fragment) ipChange.ipc$dispatch("getFragment.()Landroid/support/v4/app/Fragment;", new Object[]{this});
        }
        return this;
    }

    @Override // com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore.ExpressionPkgsContract.View
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            finish();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The adapter registered a broadcast receiver with the activity; it is removed here while
        // getActivity is still valid.
        if (this.mExpressionPackageStoreAdapter != null) {
            this.mExpressionPackageStoreAdapter.unRegisterBroadcastReceiver(getActivity());
        }
        super.onDestroy();
        // The presenter is released after the superclass teardown.
        this.mPresenter.onDestroy();
    }

    // Routes hot-patched code to the superclass implementations by method-name hash.
    public static Object ipc$super(ExpressionPkgStoreFragment fragment, String methodName, Object... args) throws InstantReloadException {
        // Switches on the method name's String hash code; each case calls the matching super$
        // helper and casts its arguments from args.
        switch (methodName.hashCode()) {
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -1126882532:
                return fragment.super$onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 188604040:
                fragment.super$onStop();
                return null;
            case 1893326613:
                return new Boolean(fragment.super$onOptionsItemSelected((MenuItem) args[0]));
            default:
                // Any name without a matching case is reported with its hash and this class path
                // instead of being ignored.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/ui/expression/wangxin/expressionpkg/expressionpkgstore/ExpressionPkgStoreFragment"));
        }
    }

    /**
     * Each helper only exposes one superclass method so that ipc$super can reach it from a static
     * context.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private android.view.View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private boolean super$onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
