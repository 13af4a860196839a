/*
 * Warms up chat-page resources ahead of first use. One static call touches page, conversation-type
 * and input configuration, the expression table, bar heights, a database session and the event
 * bus, discarding each result.
 */
package com.taobao.message.init;

import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.manager.InputConfigManager;
import com.taobao.message.manager.PageConfigManager;
import com.taobao.message.ui.expression.messagebox.TaoExpressionProvider;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.util.EventBusHelper;

public class ChatUIRes {

  /**
   * 静态初始化资源
   */
  public static void preload(String identifier){
    PageConfigManager.preload();
    //会话页资源
    CvsBizTypeMapper.preload();
    TaoExpressionProvider.getInstance().getExpressionTable();
    CvsBizTypeMapper.preload();
    //预加载输入配置
    InputConfigManager.preload();
    //预加载actionbar高度
    DisplayUtil.getActionBarHeight();
    DisplayUtil.getStatusBarHeight(Env.getApplication());
    // The identifier selects which BizDatabaseManager instance opens its session here.
    BizDatabaseManager.getInstance(identifier).getSession();
    //获取eventbus对象
    EventBusHelper.getEventBusInstance();
  }
}
