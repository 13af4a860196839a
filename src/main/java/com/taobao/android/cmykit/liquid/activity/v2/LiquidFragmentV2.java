package com.taobao.android.cmykit.liquid.activity.v2;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;

import java.util.HashMap;

/**
 * A liquid list page embedded in a host page: a business code's list with its request params, whose
 * cells are laid out under a namespace of their own rather than the code's. The host hears of each
 * reply's extra data and of the first page being shown.
 */
public class LiquidFragmentV2 extends SimpleLiquidFragment {

    private ResponseExtraDecoration mResponseExtraDecorationV2;
    private PageRenderDecoration mPageRenderDecoration;

    public static LiquidFragmentV2 newInstance(String msCode, HashMap<String, String> params, String namespace) {
        LiquidFragmentV2 fragment = new LiquidFragmentV2();
        fragment.init(msCode, params == null ? null : new JSONObject(new HashMap<String, Object>(params)), null);
        fragment.getArguments().putString(Constants.PARAM_NAMESPACE, namespace);
        return fragment;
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

    public interface ResponseExtraDecoration {
        void onResponseExtra(@NonNull JSONObject data, boolean firstPage);
    }

    public interface PageRenderDecoration {
        void onPageRendered();
    }
}
