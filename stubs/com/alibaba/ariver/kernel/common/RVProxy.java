// Stand-in for the mini-app kernel's proxy registry (com.alibaba.ariver.kernel.common.RVProxy): the mini-app engine that registers the proxies is not rebuilt, so none is registered and get finds none.
package com.alibaba.ariver.kernel.common;

public class RVProxy {
    public static <T> T get(Class<T> type) {
        return null;
    }
}
