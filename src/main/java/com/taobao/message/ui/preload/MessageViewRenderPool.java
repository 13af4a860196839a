/*
 * Keeps queues of layouts inflated ahead of time so a message list can take ready views instead of
 * inflating them on demand. Each component name gets a numeric id on register, and that id
 * combined with a render type forms the key for both the layout-id table and the view queues. The
 * tables are static, so all instances share them, and release on any instance clears them for all.
 * A name must be registered before acquire or preRender uses it.
 */
package com.taobao.message.ui.preload;

import android.os.Looper;
import android.support.annotation.UiThread;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.kit.util.Env;
import com.taobao.message.uikit.util.MsgAsyncLayoutInflater;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

@UiThread
public class MessageViewRenderPool implements ViewRenderPool<MessageViewRenderType> {
  private static final int LIMIT = 10;

  /**
   * Not reset by release, so names registered afterwards get fresh ids.
   */
  private static int initType = 1;

  private static Map<String,Integer> nameToTypeMap = new HashMap<String, Integer>();

  private static SparseArray<ConcurrentLinkedQueue<View>> viewPool = new SparseArray<ConcurrentLinkedQueue<View>>();

  private static SparseIntArray layoutIdPool = new SparseIntArray();

  private MsgAsyncLayoutInflater asyncLayoutInflater = new MsgAsyncLayoutInflater(Env.getApplication());

  @Override
  public void register(String componentName, MessageViewRenderType type, int layoutId) {
    if(Looper.getMainLooper() != Looper.myLooper()){
      throw new RuntimeException("Only support called in ui thread");
    }

    // A repeated name keeps its first id; only this type's layout id is replaced.
    if(nameToTypeMap.get(componentName) == null){
      nameToTypeMap.put(componentName, initType++);
    }

    int key = keyOf(componentName, type.getValue());
    layoutIdPool.put(key, layoutId);
  }

  @Override
  public View acquire(String componentName, MessageViewRenderType type) {
    if(Looper.getMainLooper() != Looper.myLooper()){
      throw new RuntimeException("Only support called in ui thread");
    }

    View view = null;
    int key = keyOf(componentName, type.getValue());
    // The queue exists only after preRender has run for this key. Without it, a refill is triggered.
    ConcurrentLinkedQueue<View> queue = viewPool.get(key);
    if(queue != null && queue.size() > 0){
      view = queue.poll();
    }

    // Refills when this poll emptied the queue or no queue existed. For example, a queue holding
    // one view returns it and schedules five more. The result is null if nothing was ready yet.
    if(queue == null || queue.size() <= 0){
      preRender(componentName, type, 5);
    }
    return view;
  }

  @Override
  public void preRender(String componentName, MessageViewRenderType type, int count) {
    if(Looper.getMainLooper() != Looper.myLooper()){
      throw new RuntimeException("Only support called in ui thread");
    }

    count = Math.min(count, LIMIT);
    final int key = keyOf(componentName, type.getValue());
    ConcurrentLinkedQueue<View> queue = viewPool.get(key);
    if(queue == null){
      queue = new ConcurrentLinkedQueue<View>();
      viewPool.put(key, queue);
    }

    final ConcurrentLinkedQueue<View> viewLinkedList = queue;

    for (int i=0;i < count; i++){
      // Inflation runs without a parent, so views join the queue only as each callback fires,
      // possibly after this method returns.
      asyncLayoutInflater.inflate(layoutIdPool.get(key), null, new MsgAsyncLayoutInflater.OnInflateFinishedListener() {
        @Override
        public void onInflateFinished(View view, int resid, ViewGroup parent) {
          viewLinkedList.offer(view);
        }
      });
    }

  }

  @Override
  public void release() {
    if(Looper.getMainLooper() != Looper.myLooper()){
      throw new RuntimeException("Only support called in ui thread");
    }

    nameToTypeMap.clear();
    viewPool.clear();
    layoutIdPool.clear();
  }

  // upper 16 bits hold the component's registered id, lower bits the render type
  private int keyOf(String name, int type){
    // For example, the first registered name with RIGHT gives (1 << 16) | 3 = 65539. An
    // unregistered name has no id here, so register must come first.
    return nameToTypeMap.get(name) << 16 | type;
  }
}
