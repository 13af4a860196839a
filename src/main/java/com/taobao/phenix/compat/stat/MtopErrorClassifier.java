package com.taobao.phenix.compat.stat;

/**
 * How Phenix's stats tell the network layer's failures apart and which extra keys carry a
 * response's details (written from compat.MtopErrorMapper, which implements it).
 */
public interface MtopErrorClassifier {
    boolean isIndifferentWithExtraCode(Throwable throwable);
    boolean isReadTimeout(Throwable throwable);
    boolean isCertificateError(Throwable throwable);
    boolean isInvalidHost(Throwable throwable);
    boolean isConnectTimeout(Throwable throwable);
    boolean isInvalidUrl(Throwable throwable);
    boolean isIndifferent(Throwable throwable);
    String getHitCdnCacheKey();
    String getConnectTypeKey();
    String getIpPortKey();
    String getFirstDataKey();
    String getSendBeforeKey();
    String getResponseCodeKey();
    String getServerRtKey();
}
