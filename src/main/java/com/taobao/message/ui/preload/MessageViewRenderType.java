/*
 * Lists the four ways a message view is rendered, each with a small integer that is packed into
 * render-pool keys and mapped back by valueOf.
 */
package com.taobao.message.ui.preload;

import com.taobao.message.kit.util.Env;

public enum MessageViewRenderType{
  NONE(1),
  LEFT(2),
  RIGHT(3),
  CENTER(4);

  private int type;

  MessageViewRenderType(int type) {
    this.type = type;
  }

  public int getValue(){
    return type;
  }

  public static MessageViewRenderType valueOf(int type){
    switch (type){
      case 1:
        return NONE;
      case 2:
        return LEFT;
      case 3:
        return RIGHT;
      case 4:
        return CENTER;
      default:
        // Unknown values throw only in debug builds; otherwise they fall back to NONE.
        if(Env.isDebug()){
          throw new IllegalArgumentException("Hi，兄弟，type参数传错了！");
        }
        return NONE;
    }
  }
}
