/*
 * Builds one shared network loader on the first build() call and configures its timeouts once.
 * Before that, a caller may supply its own loader through withNetworkLoader. The built flag shared
 * by both methods fixes that order.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class HttpLoaderBuilder {
    // Hot-patch hook; when set, calls are dispatched to the patched implementation.
    public static transient volatile IpChange $ipChange;
    public static final int DEFAULT_CONNECT_TIMEOUT = 15000;
    public static final int DEFAULT_READ_TIMEOUT = 10000;
    private Integer connectTimeout;
    /**
     * Set once by build() and never cleared. From then on build() returns the same loader, and
     * withNetworkLoader fails its precondition check.
     */
    private boolean built;
    private com.taobao.phenix.loader.network.b networkLoader;
    private Integer readTimeout;

    public synchronized com.taobao.phenix.loader.network.b build() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.phenix.loader.network.b) ipChange.ipc$dispatch("a.()Lcom/taobao/phenix/loader/network/b;", new Object[]{this});
        } else {
            if (!this.built) {
                this.built = true;
                if (networkLoader == null) {
                    networkLoader = new com.taobao.phenix.loader.network.a();
                }
                // A null timeout falls back to its default, so with no values set the loader gets
                // 15000 here and 10000 on the next line.
                networkLoader.a(this.connectTimeout != null ? this.connectTimeout : DEFAULT_CONNECT_TIMEOUT);
                networkLoader.b(this.readTimeout != null ? this.readTimeout : DEFAULT_READ_TIMEOUT);
            }
            return networkLoader;
        }
    }

    public HttpLoaderBuilder withNetworkLoader(com.taobao.phenix.loader.network.b networkLoader) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HttpLoaderBuilder) ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/loader/network/b;)Ltb/czl;", new Object[]{this, networkLoader});
        } else {
            Preconditions.checkArgument(!this.built, "HttpLoaderBuilder has been built, not allow with() now");
            this.networkLoader = networkLoader;
            return this;
        }
    }
}
