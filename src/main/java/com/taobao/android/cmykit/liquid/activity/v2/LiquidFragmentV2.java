package com.taobao.android.cmykit.liquid.activity.v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.FeedsContainer;

import java.util.HashMap;

/**
 * A liquid list page embedded in a host page: a business code's list with its request params, whose
 * cells are laid out under a namespace of their own rather than the code's. The host hears of each
 * reply's extra data and of the first page being shown.
 */
public class LiquidFragmentV2 extends SimpleLiquidFragment {

    private ResponseExtraDecoration mResponseExtraDecorationV2;
    private PageRenderDecoration mPageRenderDecoration;
    private boolean mInited;

    public static LiquidFragmentV2 newInstance(String msCode, HashMap<String, String> params, String namespace) {
        return newInstance(msCode, params, namespace, Constants.RunningMode.LAZY);
    }

    /**
     * LAZY loads the first page once the page is first shown; EAGER as soon as its view is made,
     * as a tab the host keeps off screen still fills.
     */
    public static LiquidFragmentV2 newInstance(String msCode, HashMap<String, String> params, String namespace,
                                               Constants.RunningMode runningMode) {
        LiquidFragmentV2 fragment = new LiquidFragmentV2();
        fragment.init(msCode, params == null ? null : new JSONObject(new HashMap<String, Object>(params)), null);
        fragment.getArguments().putString(Constants.PARAM_NAMESPACE, namespace);
        fragment.getArguments().putString(Constants.PARAM_RUNNING_MODE, runningMode.name());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (Constants.RunningMode.EAGER.name().equals(getArguments().getString(Constants.PARAM_RUNNING_MODE))) {
            onLazyInitView(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // An eager page has already started from its view; it starts once.
        if (mInited) return;
        mInited = true;
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Loads the list afresh from its first page; before the page has started, its start loads it.
     */
    public void requestFirstPage() {
        if (mInited) {
            refresh(true);
        }
    }

    public void setEmptyViewDecoration(final EmptyViewDecoration decoration) {
        setEmptyViewDecoration(decoration == null ? null : new SimpleLiquidFragment.EmptyViewDecoration() {
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                return decoration.createEmptyView(LiquidFragmentV2.this);
            }
        });
    }

    public void setErrorViewDecoration(final ErrorViewDecoration decoration) {
        setErrorViewDecoration(decoration == null ? null : new SimpleLiquidFragment.ErrorViewDecoration() {
            @Override
            public View createView(@NonNull SimpleLiquidFragment fragment) {
                return decoration.createErrorView(LiquidFragmentV2.this);
            }
        });
    }

    @Override
    public void initParams() {
        super.initParams();
        String namespace = getArguments().getString(Constants.PARAM_NAMESPACE);
        if (namespace != null && namespace.length() > 0) {
            mNamespace = namespace;
        }
    }

    /**
     * Told of every reply; firstPage is false for the pages loaded after it.
     */
    public void setResponseExtraDecoration(ResponseExtraDecoration decoration) {
        mResponseExtraDecorationV2 = decoration;
        setResponseExtraDecoration(decoration == null ? null : new SimpleLiquidFragment.ResponseExtraDecoration() {
            @Override
            public void decorateResponse(@NonNull JSONObject data, boolean firstPage) {
                mResponseExtraDecorationV2.onResponseExtra(data, firstPage);
            }
        });
    }

    public void setPageRenderDecoration(PageRenderDecoration decoration) {
        mPageRenderDecoration = decoration;
    }

    @Override
    public void renderFirstPage(JSONArray result) {
        super.renderFirstPage(result);
        if (mPageRenderDecoration != null) {
            mPageRenderDecoration.onPageRendered();
        }
    }

    /** The list's container, once the view is made (null before). */
    public FeedsContainer getLayoutContainer() {
        return mLayoutContainer;
    }

    /** The cell's index among the list's cells, -1 when it is not there. */
    public int findPositionByCell(BaseCell cell) {
        return getAllCells().indexOf(cell);
    }

    /** The paging params of the last page loaded (null before any). */
    public JSONObject getLastPageParam() {
        return getPresenter() == null ? null : getPresenter().lastPageParams;
    }

    /** Scrolls the list back to its first cell. */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public interface EmptyViewDecoration {
        View createEmptyView(@NonNull LiquidFragmentV2 fragment);
    }

    public interface ErrorViewDecoration {
        @Nullable
        View createErrorView(@NonNull LiquidFragmentV2 fragment);
    }

    /** A cell's tap; by default nothing happens. */
    public static class OnTapDecoration implements TapDecoration {
        @Override
        public void onTap(@NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        }
    }

    public interface ResponseExtraDecoration {
        void onResponseExtra(@NonNull JSONObject data, boolean firstPage);
    }

    public interface PageRenderDecoration {
        void onPageRendered();
    }
}
