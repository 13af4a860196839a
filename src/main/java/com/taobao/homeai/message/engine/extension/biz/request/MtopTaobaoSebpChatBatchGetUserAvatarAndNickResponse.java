/*
 * Wraps the batchGetUserAvatarAndNick response; getData overrides the BaseOutDo accessor to return
 * the typed payload, which is null until setData is called.
 */
package com.taobao.homeai.message.engine.extension.biz.request;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 响应实体
 * api=mtop.taobao.sebp.chat.batchGetUserAvatarAndNick, v=1.0, ecode=1, session=1
*/

public class MtopTaobaoSebpChatBatchGetUserAvatarAndNickResponse extends BaseOutDo{
  private MtopTaobaoSebpChatBatchGetUserAvatarAndNickResponseData data;
     @Override
     public MtopTaobaoSebpChatBatchGetUserAvatarAndNickResponseData getData() {
       return data;
     }
     public void setData(MtopTaobaoSebpChatBatchGetUserAvatarAndNickResponseData data) {
       this.data = data;
     }
 }
