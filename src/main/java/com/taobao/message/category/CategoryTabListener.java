/*
 * Handles navigation tab callbacks for the message-center fragment it was built with. Only single
 * tap and double tap do anything. Double tap reaches into that fragment's container and
 * subscription set, so this listener relies on the fragment not yet having run onDestroy.
 */
package com.taobao.message.category;

import com.taobao.message.container.common.layer.ILayer;
import com.taobao.message.kit.util.RemoteLog;
import com.taobao.message.track.UTWrapper;
import com.taobao.message.ui.layer.CategoryLayer;
import com.taobao.statistic.CT;
import com.taobao.tao.navigation.NavigationTabListener;

import tb.ConsumerCallback;
import tb.SchedulerProvider;

class CategoryTabListener implements NavigationTabListener {
    private final MsgCenterCategoryFragment fragment;

    public CategoryTabListener(MsgCenterCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCurrentTabClicked() {
        RemoteLog.d("MsgCenterCategoryFragment", "onCurrentBarItemClicked");
    }

    @Override
    public void onCurrentTabLongClicked() {
    }

    @Override
    public void onNavigationTabMessageChanged(String s) {
    }

    @Override
    public void onCurrentTabDoubleTap() {
        RemoteLog.d("MsgCenterCategoryFragment", "onCurrentBarItemDoubleTap");
        if(fragment.mContainer != null) {
            // The layer lookup is asynchronous, and its result is moved to the main thread. The
            // subscription is kept in the fragment's disposables, so destroying the fragment
            // cancels a lookup that is still pending.
            fragment.mDisposables.add(fragment.mContainer.findLayerByName("layer.message.category.category").observeOn(SchedulerProvider.mainThread()).subscribe(new ConsumerCallback<ILayer>() {
                @Override
                public void accept(ILayer layer) throws Exception {
                    if(layer instanceof CategoryLayer){
                        ((CategoryLayer) layer).handleDoubleTapEvent();
                    }
                }
            }));
        }

        // The double-tap click is recorded even when no container has been built yet.
        UTWrapper.recordClick(fragment.getActivity(), CT.Button, "MsgHomePage_MessageTabDoubleClick", null, null);
    }
}
