/*
 * Classifies throwables from the mtop layer by exception type and returns fixed key strings. The
 * class keeps no state. Each is… check is a plain instanceof test, so a null throwable yields
 * false. Each key getter returns the same literal on every call.
 */
package com.taobao.phenix.compat;

import com.taobao.phenix.compat.mtop.MtopCertificateException;
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException;
import com.taobao.phenix.compat.mtop.MtopIndifferentException;
import com.taobao.phenix.compat.mtop.MtopInvalidHostException;
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException;
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException;
import com.taobao.phenix.compat.stat.MtopErrorClassifier;

public class MtopErrorMapper implements MtopErrorClassifier {
    public MtopErrorMapper() {
    }

    @Override
    public boolean isIndifferentWithExtraCode(Throwable extra) {
        // Matches only an indifferent exception whose extra code is exactly -200, whereas
        // isIndifferent accepts any extra code. The instanceof test runs first, so the cast cannot
        // throw.
        return (extra instanceof MtopIndifferentException) && (((MtopIndifferentException) extra).getExtraCode() == -200);
    }

    @Override
    public boolean isReadTimeout(Throwable mtopInvoker) {
        // Read timeouts are recognised by their dedicated exception type only, not by message or
        // cause.
        return mtopInvoker instanceof MtopReadTimeoutException;
    }

    @Override
    public boolean isCertificateError(Throwable throwable) {
        return throwable instanceof MtopCertificateException;
    }

    @Override
    public boolean isInvalidHost(Throwable throwable) {
        return throwable instanceof MtopInvalidHostException;
    }

    @Override
    public boolean isConnectTimeout(Throwable throwable) {
        return throwable instanceof MtopConnectTimeoutException;
    }

    @Override
    public boolean isInvalidUrl(Throwable throwable) {
        return throwable instanceof MtopInvalidUrlException;
    }

    @Override
    public boolean isIndifferent(Throwable throwable) {
        return throwable instanceof MtopIndifferentException;
    }

    /**
     * Each key getter returns a distinct constant literal, so changing a literal changes the key
     * every caller of that getter receives.
     */
    @Override
    public String getHitCdnCacheKey() {
        return "mtop_extra_hit_cdn_cache";
    }

    @Override
    public String getConnectTypeKey() {
        return "mtop_extra_connect_type";
    }

    @Override
    public String getIpPortKey() {
        return "mtop_extra_ip_port";
    }

    @Override
    public String getFirstDataKey() {
        return "mtop_extra_first_data";
    }

    @Override
    public String getSendBeforeKey() {
        return "mtop_extra_send_before";
    }

    @Override
    public String getResponseCodeKey() {
        return "mtop_extra_response_code";
    }

    @Override
    public String getServerRtKey() {
        return "mtop_extra_server_rt";
    }
}
