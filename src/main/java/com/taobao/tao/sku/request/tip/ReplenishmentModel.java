/*
 * Plain data object for the data part of a restock-notice response: a message, an error code, an
 * error map and a module, each a String with its own getter and setter and no other logic.
 */
package com.taobao.tao.sku.request.tip;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *  data 数据模型
 */
public class ReplenishmentModel implements IMTOPDataObject{
   
   private String msg;
   private String errorCode;
   /**
    * Kept as a raw String rather than a map, so any entries inside it are not parsed here.
    */
   private String errorMap;
   private String module;
   public String getMsg() {
       return msg;
   }
   public void setMsg(String msg) {
       this.msg = msg;
   }
   public String getErrorCode() {
       return errorCode;
   }
   public String getErrorMap() {
       return errorMap;
   }
   public String getModule() {
       return module;
   }
   public void setErrorCode(String errorCode) {
       this.errorCode = errorCode;
   }
   public void setErrorMap(String errorMap) {
       this.errorMap = errorMap;
   }
   public void setModule(String module) {
       this.module = module;
   }
   
   
}
