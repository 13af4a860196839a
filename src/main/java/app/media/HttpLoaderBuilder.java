/*
 * Builds the network loader once, from a supplied loader or a default a_2, and sets its connect
 * and read timeouts.
 */
package app.media;

import com.taobao.phenix.loader.network.a_2;
import com.taobao.phenix.loader.network.b;

public class HttpLoaderBuilder {
    /**
     * Fallbacks for build when no timeout is set: 15000 connect, 10000 read.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000;
    public static final int DEFAULT_READ_TIMEOUT = 10 * 1000;

    private b httpLoader;
    private boolean built = false;

    /**
     * Null means build uses the defaults.
     */
    private Integer connectTimeout;
    private Integer readTimeout;

    public HttpLoaderBuilder setLoader(b httpLoader) {
        com.taobao.tcommon.core.b.b(!built, "HttpLoaderBuilder has been built, not allow with() now");
        this.httpLoader = httpLoader;
        return this;
    }

    public synchronized b build() {
        if (built) {
            return httpLoader;
        }
        built = true;
        if (httpLoader == null) {
            httpLoader = new a_2();
        }
        // Timeouts are also applied to a loader given through setLoader, and only on the first
        // build.
        httpLoader.a((connectTimeout != null) ? connectTimeout : DEFAULT_CONNECT_TIMEOUT);
        httpLoader.b((readTimeout != null) ? readTimeout : DEFAULT_READ_TIMEOUT);
        return httpLoader;
    }
}
