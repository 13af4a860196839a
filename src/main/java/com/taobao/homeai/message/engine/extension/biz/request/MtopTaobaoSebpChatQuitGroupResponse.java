/*
 * Wraps the quitGroup response; getData overrides the BaseOutDo accessor with the typed payload,
 * null until setData is called.
 */
package com.taobao.homeai.message.engine.extension.biz.request;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 响应实体
 * api=mtop.taobao.sebp.chat.quitGroup, v=1.0, ecode=1, session=1
*/

public class MtopTaobaoSebpChatQuitGroupResponse extends BaseOutDo{
  private MtopTaobaoSebpChatQuitGroupResponseData data;
     @Override
     public MtopTaobaoSebpChatQuitGroupResponseData getData() {
       return data;
     }
     public void setData(MtopTaobaoSebpChatQuitGroupResponseData data) {
       this.data = data;
     }
 }
