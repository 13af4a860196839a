/*
 * Holds the string keys shared by the data-binding code: view attribute names, the animation key,
 * event names, image options, list settings, weex properties and placeholder properties. Any key
 * here is compared as a plain string, so changing a value changes every lookup that uses it.
 */
package com.taobao.message.zhouyi.databinding.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 定义常量
 */

public class MVVMConstant {

    public static transient volatile IpChange $ipChange;

    //View属性
    public static final String TEXT = "text";

    public static final String TEXT_COLOR = "textColor";

    //TextView --  drawable left
    public static final String DRAWABLE_LEFT = "drawableLeft";

    public static final String HINT = "hint";

    public static final String HINT_COLOR = "hintColor";

    //Background = 背景图片
    public static final String BACKGROUND = "background";

    //BackgroundColor = 背景颜色
    public static final String BACKGROUND_COLOR = "backgroundColor";

    //ImageView--src
    public static final String SRC = "src";

    public static final String VISIBILITY = "visibility";

    public static final String CHECKED = "checked";

    public static final String ENABLE = "enable";

    public static final String RATE = "rate";

    public static final String SELECTED = "selected";

    public static final String ALPHA = "alpha";

    //动画
    public static final String ANIM = "anim";

    //事件回调
    //onClick 回调
    public static final String ON_CLICK = "onClick";

    /**
     * SyncRegister registers ON_CLICK, this key, ON_OPEN_URL_ACTION, ON_TOUCH and ON_EDITOR_ACTION
     * as event names and stores each one lowercased, for example "userTrack" as "usertrack". Event
     * lookups must therefore use the lowercased form.
     */
    public static final String USERTRACK_ACTION = "userTrack";

    //OnTouch 回调
    public static final String ON_TOUCH = "onTouch";

    //TextView onEditorAction 回调
    public static final String ON_EDITOR_ACTION = "onEditorAction";

    /**
     * Bound like ON_CLICK through handleClickEvent, so one view can carry openUrl, onClick and
     * userTrack listeners together, each wrapping the one bound before it.
     */
    public static final String ON_OPEN_URL_ACTION = "openUrl";

    /**
     * SyncRegister's constructor registers no event binder under this name or DATA_CHANGE, so
     * containEventType returns false for both unless something else registers them.
     */
    public static final String ON_SCROLL = "onScroll";

    public static final String DATA_CHANGE = "dataChange";

    //图片相关
    public static final String PHENIX_STROCK_COLOR = "phenixStrockColor";
    public static final String PHENIX_STROCK_RATIO = "phenixStrockRatio";
    public static final String PHENIX_PLACEHOLD = "phenixPlaceHold";
    public static final String PHENIX_BLUR_RADIUS = "phenixBlurRadius";
    public static final String PHENIX_ERROR = "phenixError";
    public static final String PHENIX_RADIUS = "phenixRadius";
    public static final String PHENIX_MARGIN = "phenixMargin";
    public static final String PHENIX_EFFECTS = "phenixEffects";

    //列表项
    public static final String LAYOUT_TYPE = "layoutType";
    public static final String LIST = "list";
    public static final String VERTICAL = "vertical";
    public static final String HORIZONTAL = "horizontal";
    public static final String GRID = "grid";
    public static final String WATERFALL = "waterfall";

    public static final String SPAN_COUNT = "spanCount";


    public static final String ITEM_LAYOUT = "itemLayout";

    /**
     * ON_ITEM_CLICK and ON_ITEM_LONG_CLICK are likewise not registered as event names by
     * SyncRegister's constructor.
     */
    public static final String ON_ITEM_CLICK = "onItemClick";

    public static final String ON_ITEM_LONG_CLICK = "onItemLongClick";

    //列表方向
    public static final String ORIENTATION = "orientation";

    public static final String EXPOSED_BIND_POSITION = "exposedBindPosition";

    //列表item
    public static final String ITEM_DATA = "itemData";

    //grid 吸附位置
    public static final String PIN_INDEX = "pinIndex";

//绑定weex相关的属性
    public static final String WEEX_PAGE = "weexPage";
    public static final String WEEX_BUNDLE_URL = "weexBundleUrl";
    public static final String WEEX_HEIGHT = "weexHeight";
    public static final String WEEX_GLOBAL_EVENT_NAME = "weexGlobalEventName";
    public static final String WEEX_DATA = "weexData";
    public static final String WEEX_UPDATA = "weexUpdata";

// PlaceHolder
    public static final String VIEW_CREATED = "viewCreated";
    public static final String VIEW_LAYOUT = "viewLayout";
    public static final String VIEW_DATA = "viewData";

}
