package com.taobao.android.detail.core.event.basic;

/**
 * The detail page's source that a SourceHolderEvent carries; no caller reads a member of it.
 */
public class DetailSource {
}
