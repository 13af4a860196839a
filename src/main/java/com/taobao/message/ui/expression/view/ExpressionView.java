/*
 * Wraps one ExpressionPanel and one ExpressionPageAdapter, both built at construction from the
 * application context, and turns panel clicks into bubble events sent through dispatch. Settings
 * such as bar enabling and GIF search button visibility are kept in fields, so createView can
 * apply values that were set before it ran. New package lists arrive through render or
 * setExpressionData. Each list is stored in the field, pushed into the adapter with setData, and
 * then the panel is refreshed.
 */
package com.taobao.message.ui.expression.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.base.AbExpressionView;
import com.taobao.message.ui.expression.base.ExpressionContract;
import com.taobao.message.ui.expression.base.ExpressionPackageVO;
import com.taobao.message.ui.expression.base.ExpressionVO;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExpressionView extends AbExpressionView {

    /**
     * Set in createView. Until then, enableBar only records the flag and does not post anything to
     * the panel.
     */
    private Activity activity;
    private boolean enableBar = true;
    /**
     * Replaced, not mutated, by render and setExpressionData. The adapter sees a new list only
     * through setData in refreshExpressPanel.
     */
    private List<ExpressionPackageVO> mExpressionPackageVOList = new ArrayList<>();
    private boolean isShowSearchGifBtn = true;
    /**
     * Created once per view instance, so every createView call wires up and returns this same
     * panel.
     */
    private ExpressionPanel expressionPanel = new ExpressionPanel(Env.getApplication());
    private ExpressionPageAdapter mExpressionPageAdapter = new ExpressionPageAdapter(Env.getApplication(), mExpressionPackageVOList);

    /**
     * Wires the adapter into the panel and calls preInflate at construction, before any
     * RuntimeContext is available.
     */
    public ExpressionView() {
        expressionPanel.setExpressionAdapter(mExpressionPageAdapter);
        expressionPanel.preInflate();
    }

    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup parent) {
        // Kept so that later enableBar calls can post their change to this activity's UI thread.
        activity = context.getContext();
        // Applies the flag stored by any earlier enableBar call.
        expressionPanel.enableBar(enableBar);
        expressionPanel.setAdapter(mExpressionPageAdapter);
        expressionPanel.setOnExpressionItemClick(new ExpressionPageAdapter.OnExpressionItemClickListener() {
            @Override
            public void onExpressionItemClick(ExpressionVO object, int type, int groupIndex) {
                // The item goes into object, its type into intArg0 and its group index into
                // intArg1.
                BubbleEvent bubbleEvent = new BubbleEvent<>("click_expression");
                bubbleEvent.object = object;
                bubbleEvent.intArg0 = type;
                bubbleEvent.intArg1 = groupIndex;
                dispatch(bubbleEvent);
            }
        });
        expressionPanel.setGifSearchBtnVisibility(isShowSearchGifBtn);
        expressionPanel.setOnExpressionPanelActionListener(new OnExpressionPanelActionListener() {
            @Override
            public void OnExpressionPanelAction(int actionCode) {
                // ADD (0) and MANAGE (1) each dispatch one event with no arguments. Every other
                // code reaches the else branch.
                if (actionCode == ExpressionPanelActionType.ADD) {
                    BubbleEvent bubbleEvent = new BubbleEvent<>("click_expression_package_add");
                    dispatch(bubbleEvent);
                } else if (actionCode == ExpressionPanelActionType.MANAGE) {
                    BubbleEvent bubbleEvent = new BubbleEvent<>("click_expression_package_manager");
                    dispatch(bubbleEvent);
                } else {
                    // search sends its own event and then also the generic control event
                    if (actionCode == ExpressionPanelActionType.SEARCH) {
                        BubbleEvent bubbleEvent = new BubbleEvent<>("click_expression_search");
                        dispatch(bubbleEvent);
                    }
                    // For actionCode 2, two events go out in order: click_expression_search, then
                    // this one with intArg0 set to 2. An unknown code such as 7 sends only this
                    // event.
                    BubbleEvent bubbleEvent = new BubbleEvent<>("click_expression_package_ctrl");
                    bubbleEvent.intArg0 = actionCode;
                    dispatch(bubbleEvent);
                }
            }
        });

        return expressionPanel;
    }

    @Override
    public void render(View rootView, @Nullable ExpressionContract.State state) {
        // A null state leaves the current list and panel unchanged.
        if (state == null) {
            return;
        }
        mExpressionPackageVOList = state.expressionPackageVOList;
        refreshExpressPanel();
    }

    @Override
    public void enableBar(final boolean enable) {
        // Stored first, so a later createView still applies it when no activity is known yet.
        this.enableBar = enable;
        // Posting through runOnUiThread lets callers on any thread change the bar. If the activity
        // is finishing, the post is skipped, but the stored flag is still updated.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (expressionPanel != null) {
                        expressionPanel.enableBar(enable);
                    }
                }
            });
        }
    }

    @Override
    public void setExpressionData(List<ExpressionPackageVO> expressionPackageVOList) {
        this.mExpressionPackageVOList = expressionPackageVOList;
        refreshExpressPanel();
    }

    @Override
    public void refreshExpressPanel() {
        if (mExpressionPageAdapter != null) {
            // setData runs before refresh so that the panel redraws from the newest list.
            mExpressionPageAdapter.setData(mExpressionPackageVOList);
            expressionPanel.refresh();
        }
    }

    @Override
    public void resetExpressPanel() {
        if (mExpressionPageAdapter != null) {
            expressionPanel.reset();
        }
    }

    @Override
    public void setGifSearchBtnVisibility(boolean isShowSearchGifBtn) {
        // Stored so that createView applies it again to the panel.
        this.isShowSearchGifBtn = isShowSearchGifBtn;
        if (expressionPanel != null) {
            expressionPanel.setGifSearchBtnVisibility(this.isShowSearchGifBtn);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void setCurrentBarItem(int index) {
        if (expressionPanel != null) {
            // Passes the index to the panel without checking it here.
            expressionPanel.setCurrentBarItem(index);
        }
    }
}
