// Stand-in for com.taobao.message.chat.component.expression.ExpressionComponent, a class that the first commit uses and holds in no file of its package, written from its callers: The chat page's expression component ("DefaultExpressionComponent"): the account's expression packages, loaded through the expression model of its account and data source, and the package that the bar has selected.
package com.taobao.message.chat.component.expression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.message.chat.api.component.expression.ExpressionContract;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.expression.base.ExpressionPackageVO;
import com.taobao.message.ui.expression.base.IExpressionModel;
import com.taobao.message.ui.expression.model.ExpressionModel;

import java.util.List;

/**
 * The chat page's expression component ("DefaultExpressionComponent"): the account's expression
 * packages, loaded through the expression model of its account and data source, and the package
 * that the bar has selected.
 */
public class ExpressionComponent extends AbsComponent<BaseProps> implements ExpressionContract.IExpression,
        com.taobao.message.ui.expression.base.ExpressionContract.Interface {
    public static final String NAME = "component.message.chat.expression";

    private IExpressionModel mModel;
    private int mCurrentBarItem;
    private boolean mBarEnabled = true;
    private boolean mGifSearchBtnVisible;
    private BaseProps mProps;

    public ExpressionComponent() {
    }

    /** A panel made for a chat whose props are known before it is assembled (mounted with none, it takes these). */
    public ExpressionComponent(BaseProps props) {
        mProps = props;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Nullable
    @Override
    public View getUIView() {
        return null;
    }

    @Override
    public void componentWillMount(BaseProps props) {
        if (props == null) {
            props = mProps;
        }
        super.componentWillMount(props);
        if (props != null) {
            mModel = new ExpressionModel(props.getIdentify(), props.getDataSource());
            notifyUpdate();
        }
    }

    @Override
    public void componentDidMount() {
    }

    @Override
    public void componentWillReceiveProps(BaseProps props) {
    }

    /** Loads the packages again, as after a new package was downloaded. */
    public void notifyUpdate() {
        if (mModel == null) {
            return;
        }
        mModel.loadExpressioPackageVO(new IExpressionModel.ILoadCallback() {
            @Override
            public void onSuccess(List<ExpressionPackageVO> packages) {
                // The selection stays inside the loaded packages.
                if (mCurrentBarItem >= packages.size()) {
                    mCurrentBarItem = Math.max(0, packages.size() - 1);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Shows or hides the bar of packages under the panel. */
    @Override
    public void enableBar(boolean enable) {
        mBarEnabled = enable;
    }

    public int getExpressioPackageVOSize() {
        return mModel == null ? 0 : mModel.getExpressioPackageVOSize();
    }

    /** Selects the bar's package at this index, when there is one. */
    public void setCurrentBarItem(int current) {
        if (current >= 0 && current < getExpressioPackageVOSize()) {
            mCurrentBarItem = current;
        }
    }

    /** Shows or hides the bar's button that searches GIFs. */
    public void setGifSearchBtnVisibility(boolean visibility) {
        mGifSearchBtnVisible = visibility;
    }
}
