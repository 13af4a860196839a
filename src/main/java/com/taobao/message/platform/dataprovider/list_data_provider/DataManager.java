/*
 * Keeps items in a list ordered by a supplied comparator, plus a map from each item's unique id,
 * taken from the UniqueIdProvider, to that item. Adds, removes and updates edit both structures
 * together. addData uses the replace flag to decide what happens when an id is already stored. New
 * data is placed by searching from the newest end and history from the oldest end, and the reverse
 * flag flips the list into descending order. When the static $ipChange is set, each method hands
 * its call to it and skips its own body.
 */
package com.taobao.message.platform.dataprovider.list_data_provider;

import android.databinding.ObservableList;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.FetchType;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责数据的管理对外提供接口，添加，删除，更新，查找数据功能。
 */
public class DataManager<K, T>{
  public  static transient volatile IpChange $ipChange;
  private static final String TAG = "DataManager";
  /**
   * Replace flags for an id that is already stored: remove it and insert again in order, discard
   * the new item, or update it in place. Any value other than the first two behaves as update.
   */
  public static final int REPLACE_FLAG_REMOVE_AND_ADD = 0;
  public static final int REPLACE_FLAG_DISCARD = 1;
  public static final int REPLACE_FLAG_UPDATE = 2;

  public  void replaceFlag(int mReplaceFlag){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("replaceFlag.(I)V",new Object[]{this,new Integer(mReplaceFlag)});
      return;
    }
    this.mReplaceFlag=mReplaceFlag;
  }

  /**
   * The insert helpers and getOldData/getNewData read this flag to pick their search direction and
   * which end counts as newest.
   */
  public  void reverse(boolean mReverseFlag){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("reverse.(Z)V",new Object[]{this,new Boolean(mReverseFlag)});
      return;
    }
    if(!mDataList.isEmpty()){
      throw new RuntimeException("Stub!");
    }
    this.mReverseFlag=mReverseFlag;
  }

  public  void setAppendNewMode(int mAppendNewDataMode){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("setAppendNewMode.(I)V",new Object[]{this,new Integer(mAppendNewDataMode)});
      return;
    }
    this.mAppendNewDataMode=mAppendNewDataMode;
  }

  /**
   * Append modes for new data. In STRICE mode new items are placed by comparison, searching from
   * the newest end. In ENDIAN mode the search loop stops at once, so new items go straight to the
   * newest end (the tail, or the head when reversed) without any comparison.
   */
  public static final int APPEND_NEW_MODE_STRICE = 0;
  public static final int APPEND_NEW_MODE_ENDIAN = 1;
  /**
   * Each add, remove and set goes through this observable list, so observers of it see every
   * change.
   */
  private ObservableList<T> mDataList = new ObservableArrayListEx<>();
  /**
   * Must hold exactly the ids of the items in mDataList; any edit made to the list by other means
   * leaves this map stale.
   */
  private Map<K, T> mId2ItemMap = new HashMap<>(16);
  private UniqueIdProvider<K, T> mIdProvider;
  private Comparator<T> mComparator;
  private boolean mReverseFlag = false;
  private int mAppendNewDataMode = APPEND_NEW_MODE_STRICE;
  private int mReplaceFlag = REPLACE_FLAG_REMOVE_AND_ADD;


  public DataManager(UniqueIdProvider<K, T> idProvider, Comparator<T> comparator){
    mIdProvider = idProvider;
    mComparator = comparator;
  }

  /**
   * 向数据集合添加一组数据
   */
  public boolean addData(List<T> dataList, FetchType fetchType){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(boolean)ipChange.ipc$dispatch("addData.(Ljava/util/List;Lcom/taobao/message/service/inter/message/FetchType;)Z",new Object[]{this,dataList,fetchType});
    }
    if(dataList == null || dataList.size() == 0){
      return false;
    }
    boolean result = false;
    for(T data : dataList){
      boolean addResult = addData(data,fetchType);
      // Every item is added regardless; result latches true after the first add that succeeds.
      if(!result){
        result = addResult;
        continue;
      }
    }
    return result;
  }

  /**
   * 向数据集合添加一条数据
   */
  public boolean addData(T data, FetchType fetchType){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(boolean)ipChange.ipc$dispatch("addData.(Ljava/lang/Object;Lcom/taobao/message/service/inter/message/FetchType;)Z",new Object[]{this,data,fetchType});
    }
    if(MessageLog.isDebug()){

      MessageLog.d(TAG, "addData("+data+")");
    }
    boolean result = false;
    if(null != data){
      // An id already in the map marks a duplicate. What follows depends on mReplaceFlag, and only
      // the remove-and-add path falls through to the ordered insert below.
      if(mId2ItemMap.containsKey(mIdProvider.getUniqueId(data))){//如果已经存在对应的itemId的数据，按mReplaceFlag处理。
        if(Env.isDebug()){
          T existData = mId2ItemMap.get(mIdProvider.getUniqueId(data));
          mComparator.compare(existData, data);
        }
        if(mReplaceFlag == REPLACE_FLAG_REMOVE_AND_ADD){
          // With a single item, or when the duplicate is the head of the list, the item is
          // replaced in place rather than removed and re-inserted, so it keeps its position even
          // if the new version would sort elsewhere.
          if(mDataList.size() == 1){
            if(MessageLog.isDebug()){
              MessageLog.d(TAG, "mDataList.size() == 1, begin updateData");
            }
            return updateData(data);
          }
          else if(mIdProvider.getUniqueId(data).equals(mIdProvider.getUniqueId(mDataList.get(0)))){//新添加的数据是列表第一条
            if(MessageLog.isDebug()){
              MessageLog.d(TAG,"item is the first of list, just updateData");
            }
            return updateData(data);
          }
          else{
            if(MessageLog.isDebug()){
              MessageLog.d(TAG, "begin remove itemCode "+mIdProvider.getUniqueId(data));
            }
            // Removing first clears both the list entry and the map key, so the insert below puts
            // the new version at its sorted position.
            removeData(mIdProvider.getUniqueId(data));//否则先删除，然后增加。
          }
        }
        else if(mReplaceFlag == REPLACE_FLAG_DISCARD){
          // result is still false here, so a discarded duplicate reports no add.
          return result;
        }
        else{
          return updateData(data);
        }
      }
      if(MessageLog.isDebug()){
        MessageLog.d(TAG, "begin addDataImpl("+data+")");
      }
      if(mReverseFlag){
        addDataReverseImpl(data, fetchType);
      }
      else{
        addDataImpl(data, fetchType);
      }
      result = true;
      if(Env.isDebug()){
        for(int i = 0;i < mDataList.size()-1;i++){
          mComparator.compare(mDataList.get(i), mDataList.get(i+1));
        }
      }
    }
    return result;
  }

  /**
   * 数据添加到合适的位置
   */
  private void addDataImpl(final T data, FetchType fetchType){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("addDataImpl.(Ljava/lang/Object;Lcom/taobao/message/service/inter/message/FetchType;)V",new Object[]{this,data,fetchType});
      return;
    }
    if(FetchType.FetchTypeNew.equals(fetchType)){//如果是获取更新的消息，则在列表尾查找合适的位置插入。
      int index = mDataList.size()-1;
      for(int i = mDataList.size()-1;i >= 0;i--){
        // Each item at or above data moves the slot one step left, and the first smaller item
        // stops the scan. Example: list 1,3,5 with data 4 stops at 3 with index 1, so data goes to
        // position 2, giving 1,3,4,5. An equal item is passed over, so data lands before it.
        if(mAppendNewDataMode != APPEND_NEW_MODE_ENDIAN && mComparator.compare(mDataList.get(i), data) >= 0){
          index = i-1;
        }
        else{
          break;
        }
      }
      putIndexMap(data);
      // index+1 equals the size when nothing was passed, including ENDIAN mode and an empty list
      // (index -1), so data is appended.
      if(mDataList.isEmpty() || index+1 >= mDataList.size()){
        mDataList.add(data);
      }
      else{
        mDataList.add(index+1, data);
      }
    }
    else{//如果是历史消息，则在列表头查找合适的位置插入。
      int index = 0;
      for(int i = 0;i < mDataList.size();i++){
        // Each item at or below data moves the slot right, and the first larger item stops the
        // scan. Example: list 1,3,5 with data 2 stops at 3 with index 1, giving 1,2,3,5. Data
        // equal to an item goes after it.
        if(mComparator.compare(mDataList.get(i), data) <= 0){
          index = i+1;
        }
        else{
          break;
        }
      }
      putIndexMap(data);
      if(mDataList.isEmpty()){
        mDataList.add(data);
      }
      else{
        mDataList.add(index, data);
      }
    }
  }

  /**
   * 添加反序数据
   */
  private void addDataReverseImpl(final T data, FetchType fetchType){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("addDataReverseImpl.(Ljava/lang/Object;Lcom/taobao/message/service/inter/message/FetchType;)V",new Object[]{this,data,fetchType});
      return;
    }
    // Reverse mode keeps the list descending, so newer data is searched for from the head.
    if(FetchType.FetchTypeNew.equals(fetchType)){
      int index = 0;
      for(int i = 0;i < mDataList.size();i++){
        // Each item at or above data moves the slot right. Example: list 5,3,1 with data 4 stops
        // at 3 with index 1, giving 5,4,3,1. In ENDIAN mode the scan stops at once and data goes
        // to the head.
        if(mAppendNewDataMode != APPEND_NEW_MODE_ENDIAN && mComparator.compare(mDataList.get(i), data) >= 0){
          index = i+1;
        }
        else{
          break;
        }
      }
      putIndexMap(data);
      if(mDataList.isEmpty()){
        mDataList.add(data);
      }
      else{
        mDataList.add(index, data);
      }
    }
    else{
      int index = mDataList.size()-1;
      for(int i = mDataList.size()-1;i >= 0;i--){
        // History moves toward the tail. Each item at or below data moves the slot left. Example:
        // list 5,3,1 with data 2 stops at 3 with index 1, so data is inserted at 2, giving
        // 5,3,2,1.
        if(mComparator.compare(mDataList.get(i), data) <= 0){
          index = i-1;
        }
        else{
          break;
        }
      }
      putIndexMap(data);
      if(mDataList.isEmpty() || index+1 >= mDataList.size()){
        mDataList.add(data);
      }
      else{
        mDataList.add(index+1, data);
      }
    }
  }

  /**
   * 添加一个元素到dataList，index越界时不添加并返回false。
   */
  public boolean addDataByIndex(T data, int index){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(boolean)ipChange.ipc$dispatch("addDataByIndex.(Ljava/lang/Object;I)Z",new Object[]{this,data,new Integer(index)});
    }
    // An index equal to the size appends. The item goes in as given, with no duplicate check and
    // no ordering, so sort order and unique ids depend on the caller.
    if(index >= 0 && index <= mDataList.size()){
      putIndexMap(data);
      mDataList.add(index, data);
      return true;
    }
    return false;
  }

  public  void removeDataByIndex(int index){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("removeDataByIndex.(I)V",new Object[]{this,new Integer(index)});
      return;
    }
    // An out-of-range index is ignored silently. Otherwise the map key of the item at that index
    // is dropped along with the item.
    if(index >= 0 && index < mDataList.size()){
      T data = mDataList.get(index);
      K dataId = mIdProvider.getUniqueId(data);
      mId2ItemMap.remove(dataId);
      mDataList.remove(index);
    }
  }

  /**
   * 根据给定的dataId删除数据
   * @param dataId 唯一标识数据的id
   */
  public int removeData(K dataId){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return((Number)ipChange.ipc$dispatch("removeData.(Ljava/lang/Object;)I",new Object[]{this,dataId})).intValue();
    }
    // Returns the list index the item had before removal, or -1 when the id is unknown or its
    // mapped item is not in the list; in that second case the map entry stays.
    int result = -1;
    if(mId2ItemMap.containsKey(dataId)){
      T data = mId2ItemMap.get(dataId);
      int index = mDataList.indexOf(data);
      if(-1 != index){
        mDataList.remove(index);
        mId2ItemMap.remove(dataId);
        result = index;
      }
    }
    return result;
  }

  /**
   * 删除一组数据
   */
  public boolean removeData(List<K> dataIdList){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(boolean)ipChange.ipc$dispatch("removeData.(Ljava/util/List;)Z",new Object[]{this,dataIdList});
    }
    boolean result = false;
    for(K dataId : dataIdList){
      int removeResult = removeData(dataId);
      if(!result){
        // result latches true after the first id that was actually removed; every id is still
        // processed.
        result = removeResult >= 0;
        continue;
      }
    }
    return result;
  }

  /**
   * Finds the stored item by the new item's id, puts the new one at the same list position and
   * repoints the map. The position is not re-sorted, so a changed sort key leaves the item where
   * it was. An unknown id returns false.
   */
  public boolean updateData(T data){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(boolean)ipChange.ipc$dispatch("updateData.(Ljava/lang/Object;)Z",new Object[]{this,data});
    }
    boolean result = false;
    if(mId2ItemMap.containsKey(mIdProvider.getUniqueId(data))){
      T oldData = mId2ItemMap.get(mIdProvider.getUniqueId(data));
      int index = mDataList.indexOf(oldData);
      if(-1 != index){
        mDataList.set(index, data);
        putIndexMap(data);
        result = true;
      }
    }
    return result;
  }

  public boolean updateData(List<T> dataList){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(boolean)ipChange.ipc$dispatch("updateData.(Ljava/util/List;)Z",new Object[]{this,dataList});
    }
    if(dataList == null || dataList.size() == 0){
      return false;
    }
    boolean result = false;
    for(T data : dataList){
      boolean updateResult = updateData(data);
      if(!result){
        result = updateResult;
        continue;
      }
    }
    return result;
  }

  public  boolean clearData(){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(boolean)ipChange.ipc$dispatch("clearData.()Z",new Object[]{this});
    }
    if(mDataList != null){
      mDataList.clear();
    }
    if(mId2ItemMap != null){
      mId2ItemMap.clear();
    }
    // Reports true even when both structures were already empty.
    return true;
  }

  /**
   * 获取较老的数据，在普通模式中方向数据列表头部的数据，在反序模式中方向数据列表尾部的数据。
   */
  public T getOldData(){
    IpChange ipChange=$ipChange;
    return ipChange != null?(T)ipChange.ipc$dispatch("getOldData.()Ljava/lang/Object;",new Object[]{this}):getOldData(null);
  }

  /**
   * 获取较老的数据，在普通模式中方向数据列表头部的数据，在反序模式中方向数据列表尾部的数据。
   */
  public T getOldData(ItemChecker itemChecker){
    IpChange ipChange=$ipChange;
    return ipChange != null?(T)ipChange.ipc$dispatch("getOldData.(Lcom/taobao/message/platform/dataprovider/list_data_provider/ItemChecker;)Ljava/lang/Object;",new Object[]{this,itemChecker}):mReverseFlag ? getLastData(itemChecker) : getTopData(itemChecker);
  }

  /**
   * 获取最新的数据，在普通模式中方向数据列表尾部的数据，在反序模式中方向数据列表头部的数据。
   */
  public T getNewData(){
    IpChange ipChange=$ipChange;
    return ipChange != null?(T)ipChange.ipc$dispatch("getNewData.()Ljava/lang/Object;",new Object[]{this}):getNewData(null);
  }

  /**
   * 获取最新的数据，在普通模式中方向数据列表尾部的数据，在反序模式中方向数据列表头部的数据。
   */
  public T getNewData(ItemChecker itemChecker){
    IpChange ipChange=$ipChange;
    return ipChange != null?(T)ipChange.ipc$dispatch("getNewData.(Lcom/taobao/message/platform/dataprovider/list_data_provider/ItemChecker;)Ljava/lang/Object;",new Object[]{this,itemChecker}):mReverseFlag ? getTopData(itemChecker) : getLastData(itemChecker);
  }

  /**
   * Scans from the head and returns the first item the checker accepts, or the head itself when
   * the checker is null. An empty list, or one where no item is accepted, gives null.
   */
  private T getTopData(ItemChecker itemChecker){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(T)ipChange.ipc$dispatch("getTopData.(Lcom/taobao/message/platform/dataprovider/list_data_provider/ItemChecker;)Ljava/lang/Object;",new Object[]{this,itemChecker});
    }
    for(int i = 0;i < mDataList.size();i++) {
      T data = mDataList.get(i);
      if (itemChecker != null) {
        if (itemChecker.check(data)) {
          return data;
        }
        continue;
      }
      return data;
    }
    return null;
  }

  /**
   * Mirrors getTopData, scanning from the tail.
   */
  private T getLastData(ItemChecker itemChecker){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      return(T)ipChange.ipc$dispatch("getLastData.(Lcom/taobao/message/platform/dataprovider/list_data_provider/ItemChecker;)Ljava/lang/Object;",new Object[]{this,itemChecker});
    }
    for(int i = mDataList.size() - 1;i >= 0;i--) {
      T data = mDataList.get(i);
      if (itemChecker != null) {
        if (itemChecker.check(data)) {
          return data;
        }
        continue;
      }
      return data;
    }
    return null;
  }

  /**
   * 获取数据总量
   */
  public int getDataCount(){
    IpChange ipChange=$ipChange;
    return ipChange != null?((Number)ipChange.ipc$dispatch("getDataCount.()I",new Object[]{this})).intValue():mDataList.size();
  }

  /**
   * 获取数据集合
   */
  public ObservableList<T> getDataList(){
    IpChange ipChange=$ipChange;
    // Hands out the list itself so it can be observed; edits made through it bypass mId2ItemMap.
    return ipChange != null?(ObservableList<T>)ipChange.ipc$dispatch("getDataList.()Landroid/databinding/ObservableList;",new Object[]{this}):mDataList;
  }

  public Map<K, T> getId2ItemMap(){
    IpChange ipChange=$ipChange;
    return ipChange != null?(Map<K,T>)ipChange.ipc$dispatch("getId2ItemMap.()Ljava/util/Map;",new Object[]{this}):mId2ItemMap;
  }

  /**
   * 根据唯一id获取数据
   */
  public T getDataById(K id){
    IpChange ipChange=$ipChange;
    return ipChange != null?(T)ipChange.ipc$dispatch("getDataById.(Ljava/lang/Object;)Ljava/lang/Object;",new Object[]{this,id}):mId2ItemMap.get(id);
  }

  /**
   * Null data is skipped. An id already mapped is overwritten, which is how updateData repoints
   * the map to the new version.
   */
  private void putIndexMap(final T data){
    IpChange ipChange=$ipChange;
    if(ipChange != null){
      ipChange.ipc$dispatch("putIndexMap.(Ljava/lang/Object;)V",new Object[]{this,data});
      return;
    }
    if(null != data){
      mId2ItemMap.put(mIdProvider.getUniqueId(data), data);
    }
  }


}
