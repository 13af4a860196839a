package com.taobao.android.detail.core.detail.widget.container;

/**
 * The container that holds a detail page's panels, which a business context is attached to
 * ({@code DetailBusinessContext.attachContainer}) and a page hook may make.
 */
public interface DetailContainer {
}
