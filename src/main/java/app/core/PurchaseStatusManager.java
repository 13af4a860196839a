package app.core;

import com.taobao.android.purchase.core.PurchasePage;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The purchase page's request states: the loading dialog while a request (1 build, 2 adjust,
 * 3 create) is out, and the failed or empty answers handed to the registered result handlers.
 */
public class PurchaseStatusManager {

    private final PurchasePage page;
    private final List<OrderResultHandler> handlers = new ArrayList<>();

    public PurchaseStatusManager(PurchasePage page) {
        this.page = page;
    }

    public void register(OrderResultHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void showLoading(int requestType) {
        page.getDinamicEngine().showLoading(true);
    }

    public void hideLoading(int requestType) {
        page.getDinamicEngine().showLoading(false);
    }

    public void showError(int requestType, MtopResponse response) {
        for (OrderResultHandler handler : new ArrayList<>(handlers)) {
            handler.handleResponse(page, page.getActivity(), requestType, response);
        }
    }

    /** An answer with no body is told to the handlers as a failure of its request. */
    public void showEmpty(int requestType, MtopResponse response) {
        showError(requestType, response);
    }
}
