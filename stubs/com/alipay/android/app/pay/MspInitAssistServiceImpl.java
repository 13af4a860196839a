// Stand-in for com.alipay.android.app.pay.MspInitAssistServiceImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The cashier's init helper that MspInitAssistService.getSdkInstance makes (written from it); it keeps the base's answers: no host channel info.
package com.alipay.android.app.pay;

import com.alipay.android.app.pay.service.MspInitAssistService;

/**
 * The cashier's init helper that MspInitAssistService.getSdkInstance makes (written from it); it
 * keeps the base's answers: no host channel info.
 */
public class MspInitAssistServiceImpl extends MspInitAssistService {
}
