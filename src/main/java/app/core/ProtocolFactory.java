/*
 * Lazily creates one shared RequestFactory2 and returns it on every later call. Its two methods
 * build a new GetRequest or a new HmacSigner from the given protocol name. The factory keeps no
 * state of its own.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ProtocolFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * Null until getInstance first runs, then kept for the life of the class.
     */
    private static volatile RequestFactory2 instance = null;

    public ProtocolFactory() {
    }

    public static RequestFactory2 getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RequestFactory2) ipChange.ipc$dispatch("a.()Ltb/el;", new Object[0]);
        }
        if (instance == null) {
            instance = new RequestFactory2() {

                public static transient volatile IpChange $ipChange;

                @Override // app.core.RequestFactory2
                public Request2 newGetRequest(String protocolName) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Request2) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/ek;", new Object[]{this, protocolName});
                    }
                    // A new request object on each call; nothing is cached per protocol name, so
                    // two calls with the same name give two objects.
                    return new GetRequest(protocolName);
                }

                @Override // app.core.RequestFactory2
                public Request2 newHmacSigner(String protocolName) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (Request2) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/ek;", new Object[]{this, protocolName});
                    }
                    return new HmacSigner(protocolName);
                }
            };
        }
        return instance;
    }
}
