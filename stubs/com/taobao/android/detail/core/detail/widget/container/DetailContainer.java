// Stand-in for com.taobao.android.detail.core.detail.widget.container.DetailContainer, an interface that the first commit uses and holds in no file of its package, written from its callers: The container that holds a detail page's panels, which a business context is attached to ({@code DetailBusinessContext.attachContainer}) and a page hook may make.
package com.taobao.android.detail.core.detail.widget.container;

/**
 * The container that holds a detail page's panels, which a business context is attached to
 * ({@code DetailBusinessContext.attachContainer}) and a page hook may make.
 */
public interface DetailContainer {
}
