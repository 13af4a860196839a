// Stand-in for the mini-app kit's result callback (com.alibaba.triver.kit.api.common.DataCallback): the result handler (DataHandler) under the name the title bar's follow button gives it.
package com.alibaba.triver.kit.api.common;

public interface DataCallback<T> extends DataHandler<T> {
}
