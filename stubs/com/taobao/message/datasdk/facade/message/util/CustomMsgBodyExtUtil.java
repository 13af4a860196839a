// Stand-in for com.taobao.message.datasdk.facade.message.util.CustomMsgBodyExtUtil: the data SDK's custom message type lookup; the older SDK's CustomMsgBodyExtUtil (extmodel) does the work, since the new CustomMsgBody is that SDK's body
package com.taobao.message.datasdk.facade.message.util;

/**
 * getCustomMsgType(CustomMsgBody) and the CustomMsgExtType values are the inherited ones: the
 * type (101 video call, 102 voice call, ...) comes from the "customType" of the body's content.
 */
public class CustomMsgBodyExtUtil extends com.taobao.message.extmodel.message.util.CustomMsgBodyExtUtil {
}
