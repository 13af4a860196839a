// Stand-in for com.taobao.pha.core.model.TabHeaderModel, a class that the first commit uses and holds in no file of its package, written from its callers: A PHA page that is a tab header; routed as "header".
package com.taobao.pha.core.model;

/**
 * A PHA page that is a tab header; routed as "header".
 */
public class TabHeaderModel extends PageModel {
}
