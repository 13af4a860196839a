package com.alipay.android.app.pay;

import com.alipay.android.app.pay.service.MspInitAssistService;

/**
 * The cashier's init helper that MspInitAssistService.getSdkInstance makes (written from it); it
 * keeps the base's answers: no host channel info.
 */
public class MspInitAssistServiceImpl extends MspInitAssistService {
}
