// Stand-in for com.taobao.wangxin.inflater.data.adapter.ITemplateInjector, an interface that the first commit uses and holds in no file of its package, written from its callers: Hands a parsed template to the app before it is shown; answers the template to show.
package com.taobao.wangxin.inflater.data.adapter;

import com.taobao.wangxin.inflater.data.bean.Template;

/**
 * Hands a parsed template to the app before it is shown; answers the template to show.
 */
public interface ITemplateInjector {
    Template inject(Template template);
}
