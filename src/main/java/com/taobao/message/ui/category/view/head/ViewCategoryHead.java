/*
 * Builds the message-center category header view and keeps its list adapter in step with list
 * changes published under the "categoryhead" key. createView makes the header view and, on its
 * first call, the HeadListAdapter. getListPropertyBridge moves incoming map events onto the main
 * looper, picks out that key's ListChangedEvent and hands it to onListChanged. onListChanged turns
 * each event type into the matching adapter notification. Events that arrive before createView has
 * made an adapter are dropped.
 */
package com.taobao.message.ui.category.view.head;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.MapChangedEvent;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.QuickHandlerScheduler;

import io.reactivex.disposables.CompositeDisposable;

public class ViewCategoryHead extends BaseReactView<ContractCategoryHead.State> {
  private static final String TAG = "ViewCategoryHead";

  private final ComponentCategoryHead mComponentGroup;
  private OpenContext mOpenContext;
  private CompositeDisposable mDisposables = new CompositeDisposable();
  private MsgCenterCategoryHeaderView mView;
  /**
   * Scheduler bound to the main looper. Adapter notifications must run on the UI thread, so list
   * events are switched to it before any other step.
   */
  private QuickHandlerScheduler mMainScheduler = new QuickHandlerScheduler(new Handler(Looper.getMainLooper()));
  private HeadListAdapter mListAdapter;

  public ViewCategoryHead(ComponentCategoryHead componentGroup) {
    mComponentGroup = componentGroup;
  }

  @Override
  public View createView(@NonNull RuntimeContext openContext, @NonNull ViewGroup container) {
    mOpenContext = openContext;
    mView = new MsgCenterCategoryHeaderView(mOpenContext.getContext());
    // The adapter is created at most once per instance, so a later createView reuses the existing
    // one instead of building another.
    if (null == mListAdapter) {
      mListAdapter = new HeadListAdapter(mOpenContext, mComponentGroup);
      mView.setDataAdapter(mListAdapter);
    }

    return mView;
  }

  @Override
  public void render(View view, @NonNull ContractCategoryHead.State state) {

  }

  @NonNull
  @Override
  public ObservableBridge<MapChangedEvent<String, ListChangedEvent>> getListPropertyBridge() {
    // The thread switch comes before the filter, so every later step, including onListChanged,
    // runs on the main thread. The event's map is then read with the event's own key, which the
    // filter has fixed to "categoryhead".
    return upstream -> upstream
        .observeOn(mMainScheduler)
        .filter(listValueChangedEvent -> "categoryhead".equals(listValueChangedEvent.getKey()))
        .map(listValueChangedEvent -> listValueChangedEvent.getMap()
            .get(listValueChangedEvent.getKey()))
        .subscribe(this::onListChanged);
  }

  /**
   * Each known type code maps to one adapter call: 0 inserts count rows at from, 1 moves from to
   * to, 2 refreshes everything, 3 removes count rows at from, and 4 replaces the data with the
   * event's list and refreshes. Other codes are ignored. For example, a type-0 event with from 2
   * and count 3 reports rows 2 to 4 as new.
   */
  final void onListChanged(ListChangedEvent<ItemViewObject> listChangedEvent) {
    switch (listChangedEvent.getType()) {
      case 0:
        if (null != mListAdapter) {
          mListAdapter.notifyItemRangeInserted(listChangedEvent.getFrom(),
              listChangedEvent.getCount());
        }
        break;
      case 1:
        if (null != mListAdapter) {
          mListAdapter.notifyItemMoved(listChangedEvent.getFrom(), listChangedEvent.getTo());
        }
        break;
      case 2:
        if (null != mListAdapter) {
          // RecyclerView rejects a full refresh while it is computing layout, so the direct call
          // is made only outside a layout pass.
          if (!mView.getRecyclerView()
              .isComputingLayout()) {
            mListAdapter.notifyDataSetChanged();
          } else {
            // During a layout pass the refresh is still tried. If it throws, the error is logged
            // and counted, and the refresh is posted to run after the current pass.
            try {
              mListAdapter.notifyDataSetChanged();
            } catch (Throwable e) {
              MessageLog.e(TAG, e.toString());
              MsgMonitor.commitCount("MessagePlatform", "categoryheadCrash", 1.0);
              mView.getRecyclerView()
                  .post(new Runnable() {
                    @Override
                    public void run() {
                      // The deferred refresh is skipped once the context reports it is finishing,
                      // so no refresh is issued for a screen that is closing.
                      if (!mOpenContext.getContext()
                          .isFinishing()) {
                        mListAdapter.notifyDataSetChanged();
                      }
                    }
                  });
            }
          }
        }
        break;
      case 3:
        if (null != mListAdapter) {
          mListAdapter.notifyItemRangeRemoved(listChangedEvent.getFrom(),
              listChangedEvent.getCount());
        }
        break;
      case 4:
        if (null != mListAdapter) {
          mListAdapter.setData(listChangedEvent.getList());
          mListAdapter.notifyDataSetChanged();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases whatever the composite holds, after the base class has run its own teardown.
    mDisposables.dispose();
  }
}
