// Stand-in for the cashier template engine's click callback (com.alipay.android.app.template.ITemplateClickCallback), handed to an element's async event; the engine is in no file, so nothing calls it.
package com.alipay.android.app.template;

public interface ITemplateClickCallback {
}
