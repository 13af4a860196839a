/*
 * Declares the Weex component contract: the event names it exchanges, the operations a Weex
 * component exposes, and the props that configure it. Event holds constant name strings. Interface
 * lists rendering, resizing, event firing and instance lookup. WeexProps extends BaseProps with
 * size, URL, data, page name, a WeexVO, a cache time and a sizeable switch. Every WeexProps
 * accessor first checks $ipChange and, when it holds an IpChange, forwards to ipc$dispatch, boxing
 * primitive arguments and unboxing the returned Number or Boolean.
 */
package com.taobao.message.container.ui.component.weex;

import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import android.view.ViewGroup;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.weex.WXSDKInstance;

public class WeexContract {
    /**
     * Each method copies this volatile static into a local first, so the instanceof check and the
     * dispatch use the same value even if the field changes in between.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Event name strings. The three event.base.weex names are the ones WeexComponent$1 bubbles for
     * view creation, render success and render failure.
     */
    public static class Event {
        public static transient volatile IpChange $ipChange;
        public static final String EVENT_WEEX_RENDER = "event.weex.render";
        public static final String EVENT_WEEX_RENDER_FAIL = "event.base.weex.renderFail";
        public static final String EVENT_WEEX_RENDER_SUCCESS = "event.base.weex.renderSuccess";
        public static final String EVENT_WEEX_VIEW_CREATED = "event.base.weex.viewCreated";
        public static final String SET_FIRE_EVENT = "event.weex.fireEvent.set";
        public static final String SET_RENDER_INFO = "event.weex.renderInfo.set";
        public static final String SET_RESIZE = "event.weex.resize.set";
    }

    /**
     * Operations of a Weex component. render has three overloads: a WeexVO alone, a WeexVO with a
     * cache time, or a WeexVO with a template string. resize takes a target width and height plus
     * a duration.
     */
    public interface Interface {
        void fireEvent(NotifyEvent notifyEvent);

        WXSDKInstance getInstance();

        String getInstanceId();

        void render(WeexVO weexVO);

        void render(WeexVO weexVO, int cacheTime);

        void render(WeexVO weexVO, String template);

        void resize(int width, int height, int duration);
    }

    /**
     * Configuration handed to a Weex component. The fields are private and reached only through
     * the accessors below, each of which can be redirected through $ipChange.
     */
    public static class WeexProps extends BaseProps {
        public static transient volatile IpChange $ipChange;

        /** Props with no page or parent view yet: the component that takes them finds its page itself. */
        public WeexProps() {
            super(null, null);
        }

        /**
         * Passes the open context and parent view to BaseProps unchanged.
         */
        public WeexProps(OpenContext openContext, ViewGroup parentView) {
            super(openContext, parentView);
        }
        /**
         * cacheTime starts at 0 and cannot be set below 0; see setCacheTime.
         */
        private int cacheTime;
        /**
         * Width and height start at -1, not 0, so an unset size differs from a zero size. Their
         * setters store any value, including negatives.
         */
        private int height = -1;
        private String pageName;
        /**
         * sizeable starts false until setSizeable(true) is called.
         */
        private boolean sizeable;
        private int width = -1;
        private String weexData;
        private String weexUrl;
        private WeexVO weexVO;

        public int getWidth() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The dispatched result comes back as an Object and is read through
                // Number.intValue, so either an Integer or a Long box yields an int.
                return ((Number) ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
            }
            return this.width;
        }

        public void setWidth(int width) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The primitive argument is boxed into the Object array handed to ipc$dispatch,
                // with this as the first element.
                ipChange.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
                return;
            }
            this.width = width;
        }

        public int getHeight() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
            }
            return this.height;
        }

        public void setHeight(int height) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setHeight.(I)V", new Object[]{this, new Integer(height)});
                return;
            }
            this.height = height;
        }

        public String getWeexUrl() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getWeexUrl.()Ljava/lang/String;", new Object[]{this});
            }
            return this.weexUrl;
        }

        public void setWeexUrl(String weexUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setWeexUrl.(Ljava/lang/String;)V", new Object[]{this, weexUrl});
                return;
            }
            this.weexUrl = weexUrl;
        }

        public String getWeexData() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getWeexData.()Ljava/lang/String;", new Object[]{this});
            }
            return this.weexData;
        }

        public void setWeexData(String weexData) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setWeexData.(Ljava/lang/String;)V", new Object[]{this, weexData});
                return;
            }
            this.weexData = weexData;
        }

        public String getPageName() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[]{this});
            }
            return this.pageName;
        }

        public void setPageName(String pageName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setPageName.(Ljava/lang/String;)V", new Object[]{this, pageName});
                return;
            }
            this.pageName = pageName;
        }

        public WeexVO getWeexVO() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (WeexVO) ipChange.ipc$dispatch("getWeexVO.()Lcom/taobao/message/container/ui/component/weex/WeexVO;", new Object[]{this});
            }
            return this.weexVO;
        }

        public void setWeexVO(WeexVO weexVO) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setWeexVO.(Lcom/taobao/message/container/ui/component/weex/WeexVO;)V", new Object[]{this, weexVO});
                return;
            }
            // The reference is stored as given; passing null clears it.
            this.weexVO = weexVO;
        }

        public int getCacheTime() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("getCacheTime.()I", new Object[]{this})).intValue();
            }
            return this.cacheTime;
        }

        public void setCacheTime(int cacheTime) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setCacheTime.(I)V", new Object[]{this, new Integer(cacheTime)});
                return;
            }
            // Negative values are ignored and the old value stays. For example, setCacheTime(30)
            // followed by setCacheTime(-1) leaves 30, and a fresh props object stays at 0. Zero is
            // accepted.
            if (cacheTime >= 0) {
                this.cacheTime = cacheTime;
            }
        }

        public boolean isSizeable() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The Boolean returned by dispatch is unboxed, so a null return would throw
                // NullPointerException.
                return ((Boolean) ipChange.ipc$dispatch("isSizeable.()Z", new Object[]{this})).booleanValue();
            }
            return this.sizeable;
        }

        public void setSizeable(boolean sizeable) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setSizeable.(Z)V", new Object[]{this, new Boolean(sizeable)});
                return;
            }
            this.sizeable = sizeable;
        }
    }
}
