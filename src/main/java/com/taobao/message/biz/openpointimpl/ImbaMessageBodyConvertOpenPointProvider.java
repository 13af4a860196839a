package com.taobao.message.biz.openpointimpl;

/**
 * The Imba channel's body converter. It holds the message types that the Imba summary
 * (BaseMessageSummaryOpenPointProvider) reads, which are those of the DingTalk converter.
 */
public class ImbaMessageBodyConvertOpenPointProvider extends DTalkMessageBodyConvertOpenPointProvider {
}
