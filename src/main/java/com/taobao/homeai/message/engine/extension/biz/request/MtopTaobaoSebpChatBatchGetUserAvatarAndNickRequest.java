/*
 * Holds the parameters for mtop.taobao.sebp.chat.batchGetUserAvatarAndNick at version 1.0, with
 * the call marked as needing both ecode and a session. The user ids travel as a single string
 * field that stays null until setUserIds is called.
 */
package com.taobao.homeai.message.engine.extension.biz.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
* 请求参数实体
* api=mtop.taobao.sebp.chat.batchGetUserAvatarAndNick, v=1.0, ecode=1, session=1
*/
public class MtopTaobaoSebpChatBatchGetUserAvatarAndNickRequest implements IMTOPDataObject{
private String API_NAME = "mtop.taobao.sebp.chat.batchGetUserAvatarAndNick";
private String VERSION = "1.0";
/**
 * Both flags are true, unlike the config request, so the call is sent with ecode and session.
 */
private boolean NEED_ECODE = true;
private boolean NEED_SESSION = true;
public String getAPI_NAME() {
return API_NAME;
}
public void setAPI_NAME(String API_NAME){
 this.API_NAME = API_NAME;
}
public String getVERSION() {
return VERSION;
}
public void setVERSION(String VERSION){
 this.VERSION = VERSION;
}
public boolean isNEED_ECODE() {
return NEED_ECODE;
}
public void setNEED_ECODE(boolean NEED_ECODE){
 this.NEED_ECODE = NEED_ECODE;
}
public boolean isNEED_SESSION() {
return NEED_SESSION;
}
public void setNEED_SESSION(boolean NEED_SESSION){
 this.NEED_SESSION = NEED_SESSION;
}

/**
 * user ids
 *
 * userIds
 */
 private String userIds = null;
 public String getUserIds() {
 return userIds;
 }

 public void setUserIds(String userIds) {
 this.userIds = userIds;
 }
}
