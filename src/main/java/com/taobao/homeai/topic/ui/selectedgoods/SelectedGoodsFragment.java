/*
 * Selected-goods list screen. onCreateView inflates the layout, copies the string arguments into
 * mParam and binds the header views. It then embeds a LiquidFragmentV2 feed built from mParam and
 * links the app bar to the collapsing toolbar. The feed reports back through two callbacks. The
 * response-extra callback fills the title, subtitle and background image and expands the app bar,
 * and the page-rendered callback collapses it. The presenter comes from createPresenter, and the
 * fragment itself serves as its Ui.
 */
package com.taobao.homeai.topic.ui.selectedgoods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.activity.v2.LiquidFragmentV2;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.view.CollapsibleToolbar;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.widgets.TPImageView;
import com.taobao.liquid.baseui.BaseFragment;

import java.util.HashMap;
import java.util.Set;

/**
 * 选品会列表页
 */

public class SelectedGoodsFragment extends BaseFragment<SelectedGoodsPresenter, SelectedGoodsPresenter.SelectedGoodsUi>
        implements View.OnClickListener, SelectedGoodsPresenter.SelectedGoodsUi {
    public static transient volatile IpChange $ipChange;

    private CollapsibleToolbar mToolbar;
    private View mRootView;
    private View mToolbarBackBtn;
    private TextView mToolbarTitle;
    private TextView mTitle;
    private TextView mSubTitle;
    private TPImageView mTPImageView;
    private LiquidFragmentV2 mFeedsFragment;
    private AppBarLayout mAppBarLayout;
    /**
     * String copies of the arguments, handed to the feed fragment as its params. It must be filled
     * before initFeedsFragment reads it.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    public SelectedGoodsFragment() {
    }

    /**
     * The params are kept as the fragment's arguments; onCreateView copies them into mParam, which
     * initFeedsFragment passes to the feed fragment, also when the system recreates the fragment.
     */
    public static SelectedGoodsFragment newInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SelectedGoodsFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/topic/ui/selectedgoods/SelectedGoodsFragment;", new Object[]{bundle});
        }
        SelectedGoodsFragment fragment = new SelectedGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        mRootView = inflater.inflate(R.layout.fragment_selected_goods, container, false);
        // With no arguments, mParam stays empty and the feed is created without params.
        if (getArguments() != null) {
            setParams(getArguments());
        }
        // The header views are bound before the feed is created because the feed's callbacks write
        // into them. setUpAppbarLayout assigns mAppBarLayout, which both callbacks use without a
        // null check. So it must run before either callback fires.
        initHeaderView(mRootView);
        initFeedsFragment();
        setUpAppbarLayout();
        return mRootView;
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }
        super.onSupportVisible();
        // Paired with the call in onSupportInvisible, using the same page name and number with
        // true here and false there. Page-enter and page-leave reports therefore match.
        TrackingUtils.trackLegacyPageEvent(_mActivity, "Page_iHomeAPP_RedEnvelope_ItemList", true, 13819645L);
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }
        super.onSupportInvisible();
        TrackingUtils.trackLegacyPageEvent(_mActivity, "Page_iHomeAPP_RedEnvelope_ItemList", false, 13819645L);
    }

    private void initHeaderView(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initHeaderView.(Landroid/view/View;)V", new Object[]{this, rootView});
            return;
        }
        mTitle = rootView.findViewById(R.id.selected_header_title);
        mSubTitle = rootView.findViewById(R.id.selected_header_subtitle);
        mTPImageView = rootView.findViewById(R.id.selected_header_image);
        mToolbarTitle = rootView.findViewById(R.id.toolbar_title);
        mToolbarBackBtn = rootView.findViewById(R.id.toolbar_back_btn);
        mToolbarBackBtn.setOnClickListener(this);
        mTPImageView.setHideWatermark(true);
    }

    private void initFeedsFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initFeedsFragment.()V", new Object[]{this});
            return;
        }
        // Built with a fixed first argument, the mParam map and the "selectedGoods" tag, then
        // loaded as a child into content_feeds.
        mFeedsFragment = LiquidFragmentV2.newInstance("2019121702", mParam, "selectedGoods");
        loadRootFragment(R.id.content_feeds, mFeedsFragment);

        mFeedsFragment.setResponseExtraDecoration(new LiquidFragmentV2.ResponseExtraDecoration() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onResponseExtra(@NonNull JSONObject extraJsonObject, boolean isInviteSuccess) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Z)V", new Object[]{this, extraJsonObject, new Boolean(isInviteSuccess)});
                    return;
                }
                // Only a successful response updates the header. The three getJSONObject("extra")
                // calls all run before any view is touched. So a missing "extra" throws before the
                // header changes, and the catch leaves it as it was. Missing fields inside extra
                // give null strings.
                if (isInviteSuccess) {
                    try {
                        String subtitle = extraJsonObject.getJSONObject("extra").getString("subtitle");
                        String title = extraJsonObject.getJSONObject("extra").getString("title");
                        String bgImageUrl = extraJsonObject.getJSONObject("extra").getString("bgImageUrl");
                        mTitle.setText(title);
                        mToolbarTitle.setText(title);
                        mSubTitle.setText(subtitle);
                        mTPImageView.setImageUrl(bgImageUrl);
                        // Expanded without animation so the new header content shows at once.
                        // Whichever of the two callbacks fires last decides whether the app bar
                        // ends open or collapsed.
                        mAppBarLayout.setExpanded(true, false);
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        });

        mFeedsFragment.setPageRenderDecoration(new LiquidFragmentV2.PageRenderDecoration() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageRendered() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // Collapses the app bar without animation once the feed reports its page as
                // rendered.
                mAppBarLayout.setExpanded(false, false);
            }
        });
    }

    private void setUpAppbarLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpAppbarLayout.()V", new Object[]{this});
            return;
        }
        mAppBarLayout = mRootView.findViewById(R.id.appbar_layout);
        mToolbar = mRootView.findViewById(R.id.toolbar);

        // 联动处理
        mAppBarLayout.addOnOffsetChangedListener(mToolbar);
    }

    private void setParams(Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, params});
            return;
        }
        // Every value is read as a string. The activity puts only strings, so each key maps to its
        // query parameter value.
        Set<String> keys = params.keySet();
        for (String key : keys) {
            mParam.put(key, params.getString(key));
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Only the toolbar back button is registered with this listener. It hands off to the
        // activity's normal back handling.
        if (v.getId() == R.id.toolbar_back_btn) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public SelectedGoodsPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SelectedGoodsPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/topic/ui/selectedgoods/a;", new Object[]{this});
        }
        return new SelectedGoodsPresenter();
    }

    @Override
    public SelectedGoodsPresenter.SelectedGoodsUi getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SelectedGoodsPresenter.SelectedGoodsUi) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/topic/ui/selectedgoods/a$a;", new Object[]{this});
        }
        // The fragment implements SelectedGoodsUi, so it returns itself as the presenter's Ui.
        return this;
    }
}
