/*
 * Routes purchase errors by type to one of three handlers, created once in the constructor and
 * reused for every call: 1 goes to order build, 2 to the network handler, 3 to order create. Each
 * error is tracked with its type before routing.
 */
package app.media;

import android.content.Context;

import com.taobao.android.purchase.core.utils.SceneContextProvider;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购买链接错误响应分发类
 */

public class PurchaseErrorDispatcher implements PurchaseErrorListener {
    private ErrorHandler addressErrorHandler;
    private ErrorHandler buildOrderHandler;
    private ErrorHandler createOrderHandler;

    /**
     * The same provider is kept by the build handler for its address dialogs.
     */
    public PurchaseErrorDispatcher(SceneContextProvider purchaseUtils) {
        buildOrderHandler = new BuildOrderResponseHandler(purchaseUtils);
        addressErrorHandler = new NetworkErrorHandler();
        createOrderHandler = new CreateOrderResponseHandler();
    }

    @Override
    public void dispatchError(PurchasePresenter purchasePresenter, Context context, int errType, MtopResponse response) {
        SeerTracker.getInstance().trackError("PurchasePageError", "type=" + errType);
        // Any other type is only tracked and otherwise ignored.
        switch (errType) {
            case 1:
                buildOrderHandler.handleResponse(context, response);
                break;
            case 2:
                addressErrorHandler.handleResponse(context, response);
                break;
            case 3:
                createOrderHandler.handleResponse(context, response);
                break;

        }
    }
}
