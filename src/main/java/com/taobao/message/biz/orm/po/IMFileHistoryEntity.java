/*
 * Holds one record about a file: its biz type, MD5, local path, server and file URLs, total and
 * uploaded sizes, last upload index, cost time, retry count and last update time. Unlike the other
 * records, its fields are public and use boxed types, so callers can read or write them directly
 * and skip the $ipChange check that every getter and setter performs. When the hook is non-null,
 * each accessor forwards its name, JVM descriptor and arguments to it; otherwise it reads or
 * writes the field. A new instance holds empty strings and zeros, and only id is null.
 */
package com.taobao.message.biz.orm.po;

import com.android.alibaba.ip.runtime.IpChange;

public class IMFileHistoryEntity {
  /**
   * Checked by every accessor but not by direct field access, which always reads or writes the
   * field itself.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Null rather than zero in a new instance, so code that unboxes getId() must handle instances
   * built with no arguments; every other field starts non-null.
   */
  public Long id = null;

  public String biztype = "";

  public String fileMD5 = "";

  public String filePath = "";

  public String serverUrl = "";

  public String fileUrl = "";

  /**
   * A boxed Long, so it can hold null when the full constructor receives null. The default 0L
   * keeps unboxing from throwing for instances built with no arguments.
   */
  public Long fileSize = 0L;

  public Long uploadedSize = 0L;

  public Integer lastUploadIndex = 0;

  public Float costTime = 0.0F;

  /**
   * Starts at 0 and is stored as given. Nothing in this class increments it, so counting retries
   * is up to callers.
   */
  public Integer totalRetryCount = 0;

  public Long lastUpdateTime = 0L;

  public IMFileHistoryEntity() {
  }

  /**
   * Copies all twelve arguments without checks, so any null argument replaces the non-null default
   * declared on that field.
   */
  public IMFileHistoryEntity(Long id, String biztype, String fileMD5, String filePath, String serverUrl, String fileUrl, Long fileSize, Long uploadedSize, Integer lastUploadIndex, Float costTime, Integer totalRetryCount, Long lastUpdateTime) {
    this.id = id;
    this.biztype = biztype;
    this.fileMD5 = fileMD5;
    this.filePath = filePath;
    this.serverUrl = serverUrl;
    this.fileUrl = fileUrl;
    this.fileSize = fileSize;
    this.uploadedSize = uploadedSize;
    this.lastUploadIndex = lastUploadIndex;
    this.costTime = costTime;
    this.totalRetryCount = totalRetryCount;
    this.lastUpdateTime = lastUpdateTime;
  }

  public Long getId() {
    IpChange change = $ipChange;
    if(change != null){
      // The hook's result is cast straight to Long rather than through Number, so the hook must
      // return a Long or null; a null result is handed back to the caller as is.
      return(Long)change.ipc$dispatch("getId.()Ljava/lang/Long;",new Object[]{this});
    }
    return id;
  }

  public void setId(Long id) {
    IpChange change = $ipChange;
    if(change != null){
      // Boxed arguments go into the Object array as they are, with no boxing step, so a null id
      // reaches the hook as null.
      change.ipc$dispatch("setId.(Ljava/lang/Long;)V",new Object[]{this , id});
      return;
    }
    this.id = id;
  }

  public String getBiztype() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getBiztype.()Ljava/lang/String;",new Object[]{this});
    }
    return biztype;
  }

  public void setBiztype(String biztype) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setBiztype.(Ljava/lang/String;)V",new Object[]{this , biztype});
      return;
    }
    this.biztype = biztype;
  }

  public String getFileMD5() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getFileMD5.()Ljava/lang/String;",new Object[]{this});
    }
    return fileMD5;
  }

  public void setFileMD5(String fileMD5) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setFileMD5.(Ljava/lang/String;)V",new Object[]{this , fileMD5});
      return;
    }
    this.fileMD5 = fileMD5;
  }

  public String getFilePath() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getFilePath.()Ljava/lang/String;",new Object[]{this});
    }
    return filePath;
  }

  public void setFilePath(String filePath) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setFilePath.(Ljava/lang/String;)V",new Object[]{this , filePath});
      return;
    }
    this.filePath = filePath;
  }

  public String getServerUrl() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getServerUrl.()Ljava/lang/String;",new Object[]{this});
    }
    return serverUrl;
  }

  public void setServerUrl(String serverUrl) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setServerUrl.(Ljava/lang/String;)V",new Object[]{this , serverUrl});
      return;
    }
    this.serverUrl = serverUrl;
  }

  public String getFileUrl() {
    IpChange change = $ipChange;
    if(change != null){
      return(String)change.ipc$dispatch("getFileUrl.()Ljava/lang/String;",new Object[]{this});
    }
    return fileUrl;
  }

  public void setFileUrl(String fileUrl) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setFileUrl.(Ljava/lang/String;)V",new Object[]{this , fileUrl});
      return;
    }
    this.fileUrl = fileUrl;
  }

  public Long getFileSize() {
    IpChange change = $ipChange;
    if(change != null){
      return(Long)change.ipc$dispatch("getFileSize.()Ljava/lang/Long;",new Object[]{this});
    }
    return fileSize;
  }

  public void setFileSize(Long fileSize) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setFileSize.(Ljava/lang/Long;)V",new Object[]{this , fileSize});
      return;
    }
    this.fileSize = fileSize;
  }

  public Long getUploadedSize() {
    IpChange change = $ipChange;
    if(change != null){
      return(Long)change.ipc$dispatch("getUploadedSize.()Ljava/lang/Long;",new Object[]{this});
    }
    return uploadedSize;
  }

  public void setUploadedSize(Long uploadedSize) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setUploadedSize.(Ljava/lang/Long;)V",new Object[]{this , uploadedSize});
      return;
    }
    this.uploadedSize = uploadedSize;
  }

  public Integer getLastUploadIndex() {
    IpChange change = $ipChange;
    if(change != null){
      return(Integer)change.ipc$dispatch("getLastUploadIndex.()Ljava/lang/Integer;",new Object[]{this});
    }
    return lastUploadIndex;
  }

  public void setLastUploadIndex(Integer lastUploadIndex) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setLastUploadIndex.(Ljava/lang/Integer;)V",new Object[]{this , lastUploadIndex});
      return;
    }
    this.lastUploadIndex = lastUploadIndex;
  }

  public Float getCostTime() {
    IpChange change = $ipChange;
    if(change != null){
      // Cast to Float, so the hook must return a Float or null here; a Double would throw
      // ClassCastException.
      return(Float)change.ipc$dispatch("getCostTime.()Ljava/lang/Float;",new Object[]{this});
    }
    return costTime;
  }

  public void setCostTime(Float costTime) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setCostTime.(Ljava/lang/Float;)V",new Object[]{this , costTime});
      return;
    }
    this.costTime = costTime;
  }

  public Integer getTotalRetryCount() {
    IpChange change = $ipChange;
    if(change != null){
      return(Integer)change.ipc$dispatch("getTotalRetryCount.()Ljava/lang/Integer;",new Object[]{this});
    }
    return totalRetryCount;
  }

  public void setTotalRetryCount(Integer totalRetryCount) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setTotalRetryCount.(Ljava/lang/Integer;)V",new Object[]{this , totalRetryCount});
      return;
    }
    this.totalRetryCount = totalRetryCount;
  }

  public Long getLastUpdateTime() {
    IpChange change = $ipChange;
    if(change != null){
      return(Long)change.ipc$dispatch("getLastUpdateTime.()Ljava/lang/Long;",new Object[]{this});
    }
    return lastUpdateTime;
  }

  public void setLastUpdateTime(Long lastUpdateTime) {
    IpChange change = $ipChange;
    if(change != null){
      change.ipc$dispatch("setLastUpdateTime.(Ljava/lang/Long;)V",new Object[]{this , lastUpdateTime});
      // Like the other setters, it returns right after forwarding, so the field keeps its old
      // value whenever the hook is set.
      return;
    }
    this.lastUpdateTime = lastUpdateTime;
  }
}
