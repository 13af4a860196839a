// Stand-in for the scan module's medicine page lookup (com.taobao.taobao.scancode.barcode.business.GetMedicineUrlBussiness): asks the scan server for the page of a medicine code; that server is not here, so the lookup reports its error.
package com.taobao.taobao.scancode.barcode.business;

public class GetMedicineUrlBussiness {
    public interface Listener {
        void onError();

        void onSuccess(String url);
    }

    private final Listener callback;
    private final String code;

    public GetMedicineUrlBussiness(Listener callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    public void handleMedicine() {
        if (callback != null) {
            callback.onError();
        }
    }
}
