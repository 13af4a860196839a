/*
 * Carries a trace id and an identifier; the hook interface's hookBeforeDataHandle receives one
 * alongside the data list. The constructor is private, so instances come only from obtain. obtain
 * sets the identifier and leaves the trace id null until setTraceId is called. When the static
 * $ipChange is set, each accessor hands its call to it and does not touch the fields.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

import com.android.alibaba.ip.runtime.IpChange;

public class CallContext {
  public  static transient volatile IpChange $ipChange;
  private String traceId;

  private String identifier;

  public  String getTraceId(){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return (String)ipChange.ipc$dispatch("getTraceId.()Ljava/lang/String;",new Object[]{this});
    }
    return this.traceId;
  }

  public  void setTraceId(String traceId){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("setTraceId.(Ljava/lang/String;)V",new Object[]{this,traceId});
      return;
    }
    this.traceId = traceId;
  }

  public  String getIdentifier(){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return (String)ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;",new Object[]{this});
    }
    return this.identifier;
  }

  public  void setIdentifier(String identifier){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("setIdentifier.(Ljava/lang/String;)V",new Object[]{this,identifier});
      return;
    }
    this.identifier = identifier;
  }

  private CallContext(){
  }

  /**
   * The identifier is stored through setIdentifier, so a non-null $ipChange intercepts that call
   * as well.
   */
  public static CallContext obtain(String identifier){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(CallContext)ipChange.ipc$dispatch("obtain.(Ljava/lang/String;)Lcom/taobao/message/platform/dataprovider/list_data_provider/CallContext;",new Object[]{identifier});
    }
    CallContext context= new CallContext();
    context.setIdentifier(identifier);
    return context;
  }
}
