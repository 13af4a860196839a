/*
 * Drives a paster-picking panel inside an existing view tree. The constructor looks up the tabs,
 * pager, loading, error and retry views and builds the pager adapter, but the adapter is attached
 * only once setPasterTypes delivers the category list. A null list switches the panel to its error
 * state. The retry view then forwards taps to the RetryListener, so the caller can reload and call
 * setPasterTypes again. The none button and selectPaster both act on the adapter's selection, and
 * item choices go to the PasterSelectListener given at construction.
 */
package com.taobao.taopai.business.module.capture;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;

import java.util.List;

public class PasterPanel implements View.OnClickListener {

    private final View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView noneButton;
    private ProgressBar loadingView;
    private View errorView;
    private View retryView;
    private List<PasterType> pasterTypes;
    private PasterTypePagerAdapter pasterAdapter;
    private PasterItemAdapter.PasterSelectListener listener;
    /**
     * Public and also settable through setRetryListener. While it is null, taps on the retry view
     * do nothing.
     */
    public RetryListener retryListener;

    /**
     * The listener is kept for the none button and also handed to the adapter, so item picks and
     * the clear action reach the same callback.
     */
    public PasterPanel(View rootView, io.reactivex.disposables.CompositeDisposable compositeDisposable, int sessionId, TaopaiParams params, PasterItemAdapter.PasterSelectListener listener) {
        this.listener = listener;
        this.rootView = rootView;
        tabLayout = rootView.findViewById(R.id.tp_tab);
        viewPager = rootView.findViewById(R.id.tp_vp_paster);
        noneButton = rootView.findViewById(R.id.tp_paster_none);
        noneButton.setOnClickListener(this);
        pasterAdapter = new PasterTypePagerAdapter(compositeDisposable, sessionId, params);
        pasterAdapter.setListener(listener);
        errorView = rootView.findViewById(R.id.tp_fl_error_flow);
        loadingView = rootView.findViewById(R.id.tp_vp_pb);
        retryView = rootView.findViewById(R.id.tp_record_retry);
        retryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tp_record_retry) {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        } else if (viewId == R.id.tp_paster_none) {
            // Clearing the adapter first keeps the highlighted item in step with the null choice
            // reported next, which carries no item and a zero value.
            pasterAdapter.clearSelection();
            listener.onPasterChosen(null, null, 0);
        }
    }

    public void selectPaster(PasterItemBean item) {
        if (pasterAdapter != null) {
            pasterAdapter.setSelectedItem(item);
        }
    }

    public void setPasterTypes(List<PasterType> types) {
        pasterTypes = types;
        // The loading spinner is hidden whether the load succeeded or failed, so a null list shows
        // only the error view.
        loadingView.setVisibility(View.GONE);
        if (pasterTypes == null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
            pasterAdapter.setTypes(pasterTypes);
            // Keeping as many offscreen pages as there are types, for example 4 for four
            // categories, means no page is torn down and rebuilt when switching tabs.
            viewPager.setOffscreenPageLimit(pasterTypes.size());
            viewPager.setAdapter(pasterAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    public List<PasterType> getPasterTypes() {
        return pasterTypes;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
