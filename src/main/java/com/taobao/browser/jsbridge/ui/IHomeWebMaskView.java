package com.taobao.browser.jsbridge.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.vessel.VesselView;

/**
 * The cover laid over a page container while its page loads (tagged "WebMaskView"): a spinner
 * while loading, the error text when the load fails.
 */
public class IHomeWebMaskView extends FrameLayout {
    public static final String TAG = "WebMaskView";

    private final VesselView mVesselView;
    private final String mUrl;
    private final ProgressBar mLoading;
    private final TextView mErrorText;

    public IHomeWebMaskView(VesselView vesselView, String url) {
        super(vesselView.getContext());
        mVesselView = vesselView;
        mUrl = url;
        setTag(TAG);
        setBackgroundColor(Color.WHITE);
        mLoading = new ProgressBar(getContext());
        mLoading.setVisibility(View.GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorText = new TextView(getContext());
        mErrorText.setText(R.string.web_mask_load_error);
        mErrorText.setTextColor(Color.DKGRAY);
        mErrorText.setVisibility(View.GONE);
        addView(mErrorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        vesselView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VesselView getVesselView() {
        return mVesselView;
    }

    public void startLoading() {
        mErrorText.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    public void finish() {
        mLoading.setVisibility(View.GONE);
    }

    public void setErrorTextVisible(boolean visible) {
        mLoading.setVisibility(View.GONE);
        mErrorText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
