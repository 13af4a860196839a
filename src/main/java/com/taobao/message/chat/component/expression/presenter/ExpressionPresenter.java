/*
 * Loads the list of expression packages from the model and pushes it to the view as an
 * ExpressionContract.State through setState. The constructor builds an ExpressionRoamPresenter for
 * the given account and schedules a warm-up load that does not touch the state. start() reuses
 * expressionPackageVOList when it holds a list. Otherwise it runs the roaming checks and then a
 * full load. Roaming sync completion and activity results both come back through notifyUpdate,
 * which reloads and sets state again.
 */
package com.taobao.message.chat.component.expression.presenter;

import android.content.Context;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.chat.component.expression.base.AbExpressionPresenter;
import com.taobao.message.chat.component.expression.base.AbExpressionView;
import com.taobao.message.chat.component.expression.base.ExpressionPackageVO;
import com.taobao.message.chat.component.expression.base.IExpressionModel;
import com.taobao.message.chat.component.expression.oldwangxin.Account;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.UIHandler;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPresenter extends AbExpressionPresenter {

    private IExpressionModel expressionModel;
    private AbExpressionView expressionView;
    private ExpressionRoamPresenter mExpressionRoamPresenter;
    private List<ExpressionPackageVO> expressionPackageVOList;
    /**
     * When true, each successful load keeps only the first package. Nothing in this class clears
     * the flag once set.
     */
    private boolean onlyDefault = false;

    public ExpressionPresenter(IExpressionModel expressionModel, AbExpressionView expressionView, String accountId,String appKey, Context context) {
        this.expressionModel = expressionModel;
        this.expressionView = expressionView;
        // Looks up the long nick for accountId from AccountContainer, so that account must already
        // be registered or getAccount returns nothing usable here.
        mExpressionRoamPresenter = new ExpressionRoamPresenter(context, new Account(AccountContainer.getInstance().getAccount(accountId).getLongNick(), accountId, appKey), this);
        /**
         * emotion 预热逻辑 延后执行不阻塞吧
         */
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after construction. It passes false, so the loaded list is not
                // applied to the state.
                preLoadExpressionData();
            }
        }, 500);
    }

    @Override
    public void start() {
        // The first-roam dialog is offered before the sync starts, and loadData runs right away
        // without waiting for the sync; a finished sync triggers a second load through
        // notifyUpdate.
        if (expressionPackageVOList != null) {
            ExpressionContract.State state = new ExpressionContract.State();
            state.expressionPackageVOList = expressionPackageVOList;
            setState(state);
        } else {
            /**
             * 表情漫游 恢复本地表情
             */
            mExpressionRoamPresenter.checkFirstRoam();
            mExpressionRoamPresenter.expressionRoam();
            loadData(true);
        }

    }

    @Override
    public void onReceive(NotifyEvent notifyEvent) {
        if (null == notifyEvent) {
            return;
        }
        // Only activity-result notifications are inspected; every other event name is ignored.
        if ("event.base.container.onActivityResult".equals(notifyEvent.name)) {
            // result codes that mean the expression packages changed
            if (notifyEvent.intArg0 == 1 || notifyEvent.intArg0 == 2 || notifyEvent.intArg0 == 3){
                notifyUpdate();
            }
        }
    }

    @Override
    public void notifyUpdate() {
        loadData(true);
    }

    /**
     * needSetState separates the visible load (true) from the warm-up (false). A failed load
     * leaves the current state unchanged.
     */
    private void loadData(final boolean needSetState) {
        if (expressionModel != null) {
            expressionModel.loadExpressionPackageVO(new IExpressionModel.ILoadCallback() {
                @Override
                public void onSuccess(List<ExpressionPackageVO> expressionPackageVOList) {
                    ExpressionContract.State state = new ExpressionContract.State();
                    // With onlyDefault set and the model returning [first, second, third], the
                    // state holds a new one-item list [first]. An empty result skips this branch
                    // and passes the empty list through unchanged.
                    if (onlyDefault && expressionPackageVOList.size() > 0) {
                        state.expressionPackageVOList = new ArrayList<>();
                        state.expressionPackageVOList.add(expressionPackageVOList.get(0));
                    } else {
                        state.expressionPackageVOList = expressionPackageVOList;
                    }
                    if (needSetState) {
                        setState(state);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public void onlyDefaultExpression() {
        // The flag is set before the reload so that this very load is already filtered.
        this.onlyDefault = true;
        notifyUpdate();
    }

    /**
     * 预加载
     */
    private void preLoadExpressionData() {
        loadData(false);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Reports every bubble event as unhandled.
        return false;
    }
}
