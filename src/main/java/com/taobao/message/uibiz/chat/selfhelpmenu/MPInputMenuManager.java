/*
 * Keeps one self-help input menu per target id in a process-wide singleton and decides when a
 * fresh network request is due. preload reads a stored menu on a worker thread and caches it. It
 * then pre-renders as many item views as the menu has items into a shared render pool, posted to
 * the UI handler; callers reach that pool through getRenderPool. needRequest reads the same cache,
 * so a menu loaded by preload counts toward skipping a request.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu;

import com.taobao.homeai.R;
import com.taobao.message.ui.preload.MessageViewRenderPool;
import com.taobao.message.ui.preload.MessageViewRenderType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uibiz.bo.chat.MPInputMenu;
import com.taobao.message.uibiz.datastore.MPInputMenuDaoHelper;

import java.util.concurrent.ConcurrentHashMap;

public class MPInputMenuManager {

  /**
   * Keyed by target id, so addItem replaces any earlier menu for the same id; a concurrent map
   * because preload writes from a worker thread.
   */
  private ConcurrentHashMap<String,MPInputMenu> cache = new ConcurrentHashMap<>(4);

  private MessageViewRenderPool renderPool = new MessageViewRenderPool();

  public static class SelfHelpMenuManagerHolder{
    /**
     * Created when the holder class is first initialized, normally on the first getInstance call.
     */
    public static MPInputMenuManager instance = new MPInputMenuManager();

    private SelfHelpMenuManagerHolder(){}
  }

  private MPInputMenuManager(){}


  public static MPInputMenuManager getInstance(){
    return SelfHelpMenuManagerHolder.instance;
  }


  public void addItem(MPInputMenu menu){
    cache.put(menu.getTargetId(), menu);
  }


  public MPInputMenu getItem(String targetId){
    return cache.get(targetId);
  }


  /**
   * A missing entry always needs a request. Example: last update 10,000, interval 60,000, now
   * 75,000 gives 65,000 > 60,000, so true; an elapsed time exactly equal to the interval gives
   * false.
   */
  public boolean needRequest(String targetId){
    MPInputMenu menu = getItem(targetId);
    if(menu == null){
      return true;
    }
    return ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp() - menu.getLastUpdateTime() > menu.getRequestInterval();
  }

  public void preload(final String identifier, final String identifierType, final String targetId){
    // Built for each call so the query uses this call's identifier and identifier type.
    final MPInputMenuDaoHelper helper = new MPInputMenuDaoHelper(identifier,identifierType);
    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
      @Override
      public void execute() {
        final MPInputMenu mpInputMenu = helper.queryMenu(targetId);
        // A null query result leaves the cache untouched and pre-renders nothing.
        if(mpInputMenu != null){
          addItem(mpInputMenu);
          UIHandler.post(new Runnable() {
            @Override
            public void run() {
              // A null item list counts as zero items, which skips pre-rendering.
              int size = mpInputMenu.getMenuItemList() != null ? mpInputMenu.getMenuItemList().size() : 0;
              preInflateItems(size);
            }
          });
        }
      }
    });
  }

  private void preInflateItems(int size){
    if(size > 0) {
      // The view type is registered before preRender asks for size copies of the layout.
      renderPool.register("MPInputMenuItemView", MessageViewRenderType.NONE, R.layout.mp_input_menu_item);
      renderPool.preRender("MPInputMenuItemView", MessageViewRenderType.NONE, size);
    }
  }

  public MessageViewRenderPool getRenderPool() {
    return renderPool;
  }
}
