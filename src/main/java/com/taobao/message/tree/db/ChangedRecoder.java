/*
 * A plain holder for one recorded change: an entry id, a map of changed values, the change time
 * and a nullable database id. Every getter and setter first reads the static $ipChange field. When
 * it holds an IpChange, the call is forwarded through ipc$dispatch with a method signature string
 * and the arguments, and its result is returned. Otherwise the field is read or written directly.
 */
package com.taobao.message.tree.db;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ChangedRecoder {
  /**
   * Static and volatile, so one value is seen by all instances and threads. While it is null the
   * instanceof test fails and every accessor takes the direct path.
   */
  public transient static volatile IpChange $ipChange;

  private String entryId;

  private Map<String, Object> changedMap;
/**修改的时间*/
  private long changedTime;

  /**
   * Boxed Long, so unlike changedTime it can be null, for example before the record has a database
   * id.
   */
  private Long dbId;



  public String getEntryId() {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return ((String) ipChange$.ipc$dispatch("getEntryId.()Ljava/lang/String;", new Object[] { this }));
    } else {
      return entryId;
    }
  }

  public void setEntryId(String entryId) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      ipChange$.ipc$dispatch("setEntryId.(Ljava/lang/String;)V", new Object[] { this,entryId });
    }else {
      this.entryId = entryId;
    }
  }

  public Map<String, Object> getChangedMap() {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return ((Map<String, Object>) ipChange$.ipc$dispatch("getChangedMap.()Ljava/util/Map;", new Object[] { this }));
    } else {
      return changedMap;
    }
  }

  public void setChangedMap(Map<String, Object> changedMap) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      ipChange$.ipc$dispatch("setChangedMap.(Ljava/util/Map;)V", new Object[] { this,changedMap });
    }else {
      this.changedMap = changedMap;
    }
  }

  public long getChangedTime() {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      // ipc$dispatch returns Object, so the primitive long comes back boxed and is unwrapped
      // through Number.
      return ((Number) ipChange$.ipc$dispatch("getChangedTime.()J", new Object[] { this })).longValue();
    } else {
      return changedTime;
    }
  }

  public void setChangedTime(long changedTime) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      // The primitive argument is boxed so it fits the Object[] passed to ipc$dispatch.
      ipChange$.ipc$dispatch("setChangedTime.(J)V", new Object[] { this,new Long(changedTime) });
    }else {
      this.changedTime = changedTime;
    }
  }

  public Long getDbId() {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      return ((Long) ipChange$.ipc$dispatch("getDbId.()Ljava/lang/Long;", new Object[] { this }));
    } else {
      return dbId;
    }
  }

  public void setDbId(Long dbId) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ instanceof IpChange) {
      ipChange$.ipc$dispatch("setDbId.(Ljava/lang/Long;)V", new Object[] { this,dbId });
    }else {
      this.dbId = dbId;
    }
  }

}
