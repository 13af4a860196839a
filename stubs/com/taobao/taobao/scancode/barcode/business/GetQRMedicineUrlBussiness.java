// Stand-in for the scan module's lookup of a medicine QR code's page (com.taobao.taobao.scancode.barcode.business.GetQRMedicineUrlBussiness): asks the scan server for the page; that server is not here, so the lookup reports its error.
package com.taobao.taobao.scancode.barcode.business;

public class GetQRMedicineUrlBussiness {
    public interface Listener {
        void onError();

        void onSuccess(String url);
    }

    private final Listener listener;
    private final String code;

    public GetQRMedicineUrlBussiness(Listener listener, String code) {
        this.listener = listener;
        this.code = code;
    }

    public void handleMedicine() {
        if (listener != null) {
            listener.onError();
        }
    }
}
