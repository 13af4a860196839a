package app.core;

/**
 * The views of a trade page: what the page's components render into, with its loading dialog.
 */
public class DinamicEngine {

    protected final TradeHost host;
    private LoadingDialog loadingDialog;

    public DinamicEngine(TradeHost host) {
        this.host = host;
    }

    public void showLoading(boolean show) {
        if (show) {
            if (loadingDialog == null && host.getActivity() != null) {
                loadingDialog = new LoadingDialog.LoadingDialogImpl(host.getActivity());
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
