// Stand-in for com.taobao.message.zhouyi.container.fragment.ZyFragmentContext, a class that the first commit uses and holds in no file of its package, written from its callers: What a ZyFragment shows: the type ("weex") and its data (the bundle url under ZY_DATA_WEEX_BUNDLE_URL), as the Weex view takes them.
package com.taobao.message.zhouyi.container.fragment;

import com.taobao.message.zhouyi.container.view.ZyWeexViewContext;

/**
 * What a ZyFragment shows: the type ("weex") and its data (the bundle url under
 * ZY_DATA_WEEX_BUNDLE_URL), as the Weex view takes them.
 */
public class ZyFragmentContext extends ZyWeexViewContext {
}
