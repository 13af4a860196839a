/*
 * Groups the types shared by the expression panel: the interface a panel exposes, Props built from
 * an OpenContext and a parent ViewGroup, header event names and request codes, and the State
 * holding the expression packages. AbExpressionView and AbExpressionPresenter are both
 * parameterized on this State.
 */
package com.taobao.message.ui.expression.base;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;

import java.util.List;

public class ExpressionContract {
    public static transient volatile IpChange $ipChange;

    /**
     * Operations other components may call on a panel. They mirror the view's bar and GIF-button
     * methods and add the package count.
     */
    public interface Interface {
        void enableBar(boolean enabled);

        int getExpressioPackageVOSize();

        void notifyUpdate();

        void setCurrentBarItem(int current);

        void setGifSearchBtnVisibility(boolean visibility);
    }

    public static class Props extends BaseProps {
        public static transient volatile IpChange $ipChange;

        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup viewGroup) {
            super(openContext, viewGroup);
        }
    }
    public static class Event {
        public static transient volatile IpChange $ipChange;

        public static final String CLICK_LEFT = "com.taobao.msg.header.click.left";
        public static final String CLICK_TITLE = "com.taobao.msg.header.click.title";
        public static final String CLICK_EXTEND = "com.taobao.msg.header.click.extend";
        public static final String CLICK_RIGHT = "com.taobao.msg.header.click.right";
        public static final String CLICK_MORE = "com.taobao.msg.header.click.more";
        /**
         * The three request codes are distinct integers, so a returned result can be matched to
         * the request that started it.
         */
        public static final int REQUEST_CODE_ADD_SHOP = 1;
        public static final int REQUEST_CODE_MANAGER = 2;
        public static final int REQUEST_CODE_ADD_CUSTOM = 3;
    }

    /**
     * 状态信息
     */
    public static class State extends BaseState{
        public static transient volatile IpChange $ipChange;

        /**
         * Nothing here initializes the list, so it is null until a caller assigns it.
         */
        public List<ExpressionPackageVO> expressionPackageVOList;
    }

}
