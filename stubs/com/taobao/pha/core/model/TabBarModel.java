// Stand-in for com.taobao.pha.core.model.TabBarModel, a class that the first commit uses and holds in no file of its package, written from its callers: A PHA page that is a tab bar; routed as "tab".
package com.taobao.pha.core.model;

/**
 * A PHA page that is a tab bar; routed as "tab".
 */
public class TabBarModel extends PageModel {
}
