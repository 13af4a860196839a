/*
 * Collects search durations per search scope and reports them to MsgMonitor under the module
 * "message_search". Callers fill a GlobalMonitor or ConversationMonitor, usually through setValue,
 * which reads a long from a context map keyed by "monitor" plus a dimension. They then pass the
 * holder to the matching commit method. Global results go out as one stat point with a measure per
 * scope plus a total, and that point is registered on the first global commit. Conversation
 * results go out as separate count points, one per content kind, and zero values are skipped.
 */
package com.taobao.message.search.monitor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMonitor {

  public static transient volatile IpChange $ipChange;
  /**
   * Module and point names are shared by registration and every commit, so a point name changed in
   * only one place would stop matching.
   */
  public static final String MODULE = "message_search";
  public static final String POINT_GLOBAL_SEARCH_TIME = "message_global_search_time";
  public static final String POINT_CONVERSATION_SEARCH_MESSAGE_TIME = "message_conversation_search_message_time";
  public static final String POINT_CONVERSATION_SEARCH_PICTURE_TIME = "message_conversation_search_picture_time";
  public static final String POINT_CONVERSATION_SEARCH_GOODS_TIME = "message_conversation_search_goods_time";
  public static final String POINT_CONVERSATION_SEARCH_LINK_TIME = "message_conversation_search_link_time";
  public static final String MEASURE_ALL = "searchAllTime";
  public static final String PREFIX = "monitor";
  /**
   * 是否已经注册monitor
   */
  private static boolean isRegister = false;
  /**
   * Registers the global point with no dimensions and eight measures: seven scope names plus
   * MEASURE_ALL. commitGlobalSearch must fill exactly these keys in its value map.
   */
  public static void injectMonitor(){
      List<String> dimensions = new ArrayList<>();
      List<String> measures = new ArrayList<>();
      measures.add(SearchConstant.ScopeTypeName.GOODS);
      measures.add(SearchConstant.ScopeTypeName.CONTACT);
      measures.add(SearchConstant.ScopeTypeName.CONVERSATION);
      measures.add(SearchConstant.ScopeTypeName.GROUP);
      measures.add(SearchConstant.ScopeTypeName.GROUPMEMBER);
      measures.add(SearchConstant.ScopeTypeName.MESSAGE);
      measures.add(SearchConstant.ScopeTypeName.OFFICIALACCOUNT);
      measures.add(MEASURE_ALL);
      MsgMonitor.register(MODULE,POINT_GLOBAL_SEARCH_TIME,dimensions,measures);
  }

  /**
   * Stores one timing into the global holder. A null context map is logged and leaves the holder
   * untouched, and a dimension matching no branch writes nothing.
   */
  public static void setValue(String dimension, Map<String,String> contextMap,GlobalMonitor monitor){
    if(contextMap == null  ){
      MessageLog.e("searchAPI","SearchMonitor setValue contextMap is null");
      return ;
    }



    // The context map key is the prefix plus the dimension. For example, if dimension is
    // ScopeTypeName.GROUP, the value under "monitor" + GROUP lands in groupSearchTime.
    String dim = PREFIX+dimension;
    long value = ValueUtil.getLong(contextMap,dim);

    // The first branch compares against SearchTypeName.MESSAGE, while the other branches use
    // ScopeTypeName constants.
    if (TextUtils.equals(dim,PREFIX+SearchConstant.SearchTypeName.MESSAGE)){
      monitor.messageSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+(SearchConstant.ScopeTypeName.CONVERSATION))){
      monitor.conversationSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+ ( SearchConstant.ScopeTypeName.GROUP))){
      monitor.groupSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+ ( SearchConstant.ScopeTypeName.GROUPMEMBER))){
      monitor.groupMemberSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+ ( SearchConstant.ScopeTypeName.GOODS))){
      monitor.goodsSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+ ( SearchConstant.ScopeTypeName.CONTACT))){
      monitor.contactSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+ ( SearchConstant.ScopeTypeName.OFFICIALACCOUNT))){
      monitor.imbaSearchTime = value;
    }
  }

  /**
   * Conversation overload. The dimension is a numeric code: "1" is messages, "2" is pictures, "4"
   * is links. Any other code is ignored, and this overload never sets goodsSearchTime.
   */
  public static void setValue(String dimension, Map<String,String> contextMap,ConversationMonitor monitor){
    if(contextMap == null  ){
      MessageLog.e("searchAPI","SearchMonitor setValue contextMap is null");
      return ;
    }


    String dim = PREFIX+dimension;
    long value = ValueUtil.getLong(contextMap,dim);

    // Because dim already carries the prefix, dimension "4" reads key "monitor4" and stores it as
    // linkSearchTime.
    if (TextUtils.equals(dim,PREFIX+"1")){
      monitor.messageSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+ "4")){
      monitor.linkSearchTime = value;
    }else if(TextUtils.equals(dim,PREFIX+ "2")){
      monitor.pictureSearchTime = value;
    }
  }
  /**
   * Reports every global measure, including zeros, as one stat with an empty dimension map.
   */
  public static void commitGlobalSearch(GlobalMonitor monitor){


    // Registration happens once, on the first global commit, before any stat is sent. The flag is
    // a plain static boolean.
    if(!isRegister){
      injectMonitor();
      isRegister = true;
    }
    Map<String,String> map = new HashMap<>();
    Map<String,Double> valueMap = new HashMap<>();

    valueMap.put(SearchConstant.ScopeTypeName.GOODS, (double)monitor.goodsSearchTime);
    valueMap.put(SearchConstant.ScopeTypeName.CONTACT, (double)monitor.contactSearchTime);
    valueMap.put(SearchConstant.ScopeTypeName.CONVERSATION, (double)monitor.conversationSearchTime);
    valueMap.put(SearchConstant.ScopeTypeName.GROUP, (double)monitor.groupSearchTime);
    valueMap.put(SearchConstant.ScopeTypeName.GROUPMEMBER, (double)monitor.groupMemberSearchTime);
    valueMap.put(SearchConstant.ScopeTypeName.MESSAGE, (double)monitor.messageSearchTime);
    valueMap.put(SearchConstant.ScopeTypeName.OFFICIALACCOUNT, (double)monitor.imbaSearchTime);
    valueMap.put(MEASURE_ALL, (double)monitor.allTime);
    MessageLog.e("searchAPI","allTime is "+monitor.allTime);

    // The value map keys must equal the measure names registered in injectMonitor.
    MsgMonitor.commitStat(MODULE,POINT_GLOBAL_SEARCH_TIME,map,valueMap);
  }


  /**
   * Each positive time is sent as its own count point. Fields left at their default of 0 produce
   * no report, and this path does not go through injectMonitor.
   */
  public static void commitConversationSearch(ConversationMonitor monitor){
    if(monitor.messageSearchTime>0){
      MsgMonitor.commitCount(MODULE,POINT_CONVERSATION_SEARCH_MESSAGE_TIME,monitor.messageSearchTime);
    }
    if(monitor.pictureSearchTime>0){
      MsgMonitor.commitCount(MODULE,POINT_CONVERSATION_SEARCH_PICTURE_TIME,monitor.pictureSearchTime);
    }
    if(monitor.goodsSearchTime>0){
      MsgMonitor.commitCount(MODULE,POINT_CONVERSATION_SEARCH_GOODS_TIME,monitor.goodsSearchTime);
    }
    if(monitor.linkSearchTime>0){
      MsgMonitor.commitCount(MODULE,POINT_CONVERSATION_SEARCH_LINK_TIME,monitor.linkSearchTime);
    }
  }

  /**
   * Mutable holder for one global search, filled field by field through setValue and allTime, then
   * read by commitGlobalSearch.
   */
  public static class GlobalMonitor{
    public static transient volatile IpChange $ipChange;
    public long goodsSearchTime = 0;
    public long conversationSearchTime = 0;
    public long contactSearchTime = 0;
    public long groupSearchTime = 0;
    public long groupMemberSearchTime = 0;
    public long messageSearchTime = 0;
    public long imbaSearchTime = 0;
    public long allTime = 0;
  }

  /**
   * Holder for one in-conversation search, read by commitConversationSearch.
   */
  public static class ConversationMonitor{
    public static transient volatile IpChange $ipChange;
    public long messageSearchTime = 0;
    public long pictureSearchTime = 0;
    public long goodsSearchTime = 0;
    public long linkSearchTime = 0;
  }
}
