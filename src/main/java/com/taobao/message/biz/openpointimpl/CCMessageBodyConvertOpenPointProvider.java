package com.taobao.message.biz.openpointimpl;

/**
 * The cloud chat's body converter. It holds the message types that the cloud chat's summary
 * (BaseMessageSummaryOpenPointProvider) reads, which are those of the DingTalk converter.
 */
public class CCMessageBodyConvertOpenPointProvider extends DTalkMessageBodyConvertOpenPointProvider {
}
