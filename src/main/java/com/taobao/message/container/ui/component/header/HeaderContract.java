/*
 * Collects what header components share. Props carries the open context, the container view and
 * the choice of header form. Event holds the string keys for header click and set events.
 * Interface lists the setters a header view implements, matching the actions that
 * HeaderActionBridge dispatches, plus two lookups.
 */
package com.taobao.message.container.ui.component.header;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;

/**
 * Define header contract
 *
 */
public class HeaderContract {

    public static class Props extends BaseProps {
        /**
         * 目前配置组件为ActionBar还是Bar+Dxx
         */
        private boolean useActionBar = true;

        /**
         * Both arguments go unchanged to BaseProps; the action bar flag is not a constructor
         * argument and keeps its default until set.
         */
        public Props(@NonNull OpenContext mOpenContext, @NonNull ViewGroup container) {
            super(mOpenContext, container);
        }

        public boolean isUseActionBar() {
            return useActionBar;
        }

        public void setUseActionBar(boolean useActionBar) {
            this.useActionBar = useActionBar;
        }
    }

    public static class Event {
        /**
         * Click keys follow event.header.<item>.click, where the item part matches the names
         * getItemVO accepts (title, subTitle, left, right, more), plus extend.
         */
        public static final String CLICK_TITLE = "event.header.title.click";
        public static final String CLICK_SUB_TITLE = "event.header.subTitle.click";
        public static final String CLICK_LEFT = "event.header.left.click";
        public static final String CLICK_RIGHT = "event.header.right.click";
        public static final String CLICK_MORE = "event.header.more.click";
        public static final String CLICK_EXTEND = "event.header.extend.click";


        /**
         * Set keys follow event.header.<target>.set; the last three target background color, font
         * color and visibility rather than an item.
         */
        public static final String SET_TITLE = "event.header.title.set";
        public static final String SET_SUB_TITLE = "event.header.subTitle.set";
        public static final String SET_LEFT_ITEM = "event.header.left.set";
        public static final String SET_RIGHT_ITEM = "event.header.right.set";
        public static final String SET_MORE_ITEM = "event.header.more.set";
        public static final String SET_BG_COLOR = "event.header.bgColor.set";
        public static final String SET_FONT_COLOR = "event.header.fontColor.set";
        public static final String SET_VISIBLE = "event.header.visible.set";
    }


    public interface Interface {

        /**
         * Item setters take a DynamicViewVO, which the bridge builds by parsing the action's "vo"
         * JSON.
         */
        void setTitle(DynamicViewVO vo);
        void setSubTitle(DynamicViewVO vo);
        void setLeftItem(DynamicViewVO vo);
        void setRightItem(DynamicViewVO vo);
        void setMoreItem(DynamicViewVO vo);
        /**
         * Receives a color string; the bridge passes it already prefixed with "#".
         */
        void setBackgroundColor(String color);
        void setFontColor(String color);
        /**
         * Receives the integer read from the action's "visible" value without change.
         */
        void setVisibility(int visibility);
        boolean isActionBar();
        /** The view last set for the item of this name ("title", "subTitle", "left", "right", "more"), or null. */
        DynamicViewVO getItemVO(String name);

    }

}
