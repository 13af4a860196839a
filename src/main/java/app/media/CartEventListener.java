package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Cart Event Listener; every callback is a no-op by default.
 */
public abstract class CartEventListener {
    /**
     * cart updated event
     */
    public void onCartUpdated() {
        // NOOP
    }

    /**
     * business update event
     */
    public void onBusinessUpdated(CartSyncInfo businessInfo, boolean revert) {
        // NOOP
    }

    /**
     * response received event
     */
    public void onResponseReceived(MtopResponse mtopResponse, boolean modified) {
        // NOOP
    }

    /**
     * loading changed event
     */
    public void onLoadingChanged(boolean show) {
        // NOOP
    }

    /**
     * cart state changed event
     */
    public void onStateChanged(boolean empty, boolean errorVisible) {
        //NOOP
    }

    /**
     * refresh start
     */
    public void onRefreshStart() {
        // NOOP
    }

    /**
     * set refresh status
     */
    public void setRefreshing(boolean refreshing) {
        // NOOP
    }

    /**
     * refresh end
     */
    public void onRefreshEnd() {
        // NOOP
    }

    /**
     * set empty status
     */
    public void setEmpty(boolean empty) {
        // NOOP
    }

    /**
     * load-more started
     */
    public void onLoadMore() {
        // NOOP
    }

    /**
     * set load-more status
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // NOOP
    }

    /**
     * on error
     */
    public void onError() {
        // NOOP
    }

    /**
     * set error status
     */
    public void setErrorVisible(boolean visible) {
        // NOOP
    }

    /**
     * on event listener clear
     */
    public void onClear() {
        // NOOP
    }

    /**
     * on event listener detached
     */
    public void onDetach() {
        // NOOP
    }
}
