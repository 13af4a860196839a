/*
 * Drives the expression panel by turning expression package lists from the model into
 * ExpressionContract.State updates through setState. The constructor schedules a preload on
 * UIHandler half a second later, which only stores its result in expressionPackageVOList; start
 * then publishes that stored list at once if it has arrived, or asks the model itself. Notify
 * events of type 1, 2 or 3 trigger notifyUpdate, which reloads and publishes without touching the
 * stored list. Load failures are ignored in every callback, so the view keeps its previous state.
 * As elsewhere, a set $ipChange hook takes over each method.
 */
package com.taobao.message.ui.expression.presenter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.expression.base.AbExpressionPresenter;
import com.taobao.message.ui.expression.base.AbExpressionView;
import com.taobao.message.ui.expression.base.ExpressionContract;
import com.taobao.message.ui.expression.base.ExpressionPackageVO;
import com.taobao.message.ui.expression.base.IExpressionModel;

import java.util.List;

public class ExpressionPresenter extends AbExpressionPresenter {
    public transient static volatile IpChange $ipChange;
    private IExpressionModel expressionModel;
    private AbExpressionView expressionView;
    /**
     * Filled only by the preload and null until it succeeds; whether it is null decides which
     * branch start takes.
     */
    private List<ExpressionPackageVO> expressionPackageVOList;
    
    public ExpressionPresenter(IExpressionModel iExpressionModel, AbExpressionView expressionView) {
        super();
        this.expressionModel = iExpressionModel;
        this.expressionView = expressionView;
        // With the 500 ms delay, a start in the first half second finds no preloaded list and
        // loads on its own, so the model is then asked twice.
        UIHandler.postDelayed(new Runnable() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void run() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                preLoadExpressionData();
            }
        }, 500);

    }

    @Override
    public void start() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        // Reuses the preloaded list with no model call; it is the list the preload received, not
        // refreshed by later notifyUpdate loads.
        if (expressionPackageVOList != null) {
            ExpressionContract.State state = new ExpressionContract.State();
            state.expressionPackageVOList = expressionPackageVOList;
            setState(state);
        }else {
            // This result goes straight into state and is not stored in expressionPackageVOList,
            // so each start before the preload lands triggers another load.
            expressionModel.loadExpressioPackageVO(new IExpressionModel.ILoadCallback() {
                public transient static volatile IpChange $ipChange;
                @Override
                public void onSuccess(List<ExpressionPackageVO> expressionPackageVOList) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Ljava/util/List;)V", new Object[]{this, expressionPackageVOList});
                        return;
                    }
                    ExpressionContract.State state = new ExpressionContract.State();
                    state.expressionPackageVOList = expressionPackageVOList;
                    setState(state);
                }
                
                // Failure leaves the current state untouched and nothing is retried.
                @Override
                public void onError() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.()V", new Object[]{this});
                        return;
                    }
                }
            });
        }
    }
    
    
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Returns false for every bubble event, so none is consumed here.
        return false;
    }
    
    
    /**
     * Reloads the expression packages when a notify event with type 1, 2 or 3 arrives.
     *
     * @param notifyEvent notifyEvent
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(NotifyEvent notifyEvent) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onReceive.(Lcom/taobao/message/container/common/event/NotifyEvent;)V", new Object[]{this, notifyEvent});
            return;
        }
        if (notifyEvent == null) {
            return;
        }
        // Only these three intArg0 values reload; an event with intArg0 of 0 or 4, for example, is
        // ignored, as is a null event.
        if (notifyEvent.intArg0 == 1 || notifyEvent.intArg0 == 2 || notifyEvent.intArg0 == 3) {
            notifyUpdate();
        }
    }
    
    @Override
    public void notifyUpdate() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyUpdate.()V", new Object[]{this});
            return;
        }
        // Always goes to the model, even when a preloaded list exists, and publishes the fresh
        // list as a new State.
        expressionModel.loadExpressioPackageVO(new IExpressionModel.ILoadCallback() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void onSuccess(List<ExpressionPackageVO> expressionPackageVOList) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onSuccess.(Ljava/util/List;)V", new Object[]{this, expressionPackageVOList});
                    return;
                }
                ExpressionContract.State state = new ExpressionContract.State();
                state.expressionPackageVOList = expressionPackageVOList;
                setState(state);
            }

            @Override
            public void onError() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onError.()V", new Object[]{this});
                    return;
                }
            }
        });
    }


    private void preLoadExpressionData(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("preLoadExpressionData.()V", new Object[]{this});
            return;
        }
        // A null model skips the preload and leaves the stored list null.
        if(null != expressionModel){
            expressionModel.loadExpressioPackageVO(new IExpressionModel.ILoadCallback() {
                public transient static volatile IpChange $ipChange;
                @Override
                public void onSuccess(List<ExpressionPackageVO> list) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Ljava/util/List;)V", new Object[]{this, list});
                        return;
                    }
                    // Only stores the list; nothing reaches the view until start runs.
                    expressionPackageVOList = list;
                }

                @Override
                public void onError() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.()V", new Object[]{this});
                        return;
                    }
                }
            });
        }
    }
}
