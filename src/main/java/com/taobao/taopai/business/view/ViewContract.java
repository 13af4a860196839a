/*
 * Groups Placeholder, an empty nested interface that declares no methods.
 */
package com.taobao.taopai.business.view;

public interface ViewContract {
    interface Placeholder {
    }
}
