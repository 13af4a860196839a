// Stand-in for the mtop SDK's handle on an asynchronous call (mtopsdk.mtop.common.ApiID): what MtopBusiness.asyncRequest hands back.
package mtopsdk.mtop.common;

public class ApiID {
    private volatile boolean cancelled;

    /** Cancels the call: its finish listener is not told. */
    public boolean cancelApiCall() {
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
