/*
 * Reads flexbox layout styles from JSON and applies them to a FlexboxLayout and its children.
 * parse binds a whole document with nested container and item objects, while parseContainer and
 * parseItem each read one part from its own string. setContainerInfo pushes direction,
 * justification, alignment and wrapping onto the layout, and convertItemInfo builds per-child
 * layout params from the item's size and flex values. The keyword helpers map CSS-style text to
 * the flexbox library's int constants, each with its own fallback for unknown text. Every method
 * first defers to the static IpChange hook when it is set.
 */
package com.taobao.message.container.dynamic.layout.flexbox;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.taobao.message.container.dynamic.util.SizeUtil;

/**
 * FlexBox协议和工具方法
 */
public class FlexboxProtocol {
    public static transient volatile IpChange $ipChange;

    /**
     * Shape bound by parse: a JSON object with "container" and "item" keys, either of which may be
     * absent and then stays null.
     */
    public static class FlexboxInfo {
        public static transient volatile IpChange $ipChange;
        public FlexboxContainerInfo container;
        public FlexboxItemInfo item;
    }

    /**
     * Keyword strings for the container; setContainerInfo skips a null or empty field, so the
     * layout keeps its current value for that property.
     */
    public static class FlexboxContainerInfo {
        public static transient volatile IpChange $ipChange;
        public String flexDirection;
        public String justifyContent;
        public String alignItems;
        public String alignContent;
        public String flexWrap;

        @Override
        public String toString() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            return "FlexboxContainerInfo{" +
                    "flexDirection='" + flexDirection + '\'' +
                    ", justifyContent='" + justifyContent + '\'' +
                    ", alignItems='" + alignItems + '\'' +
                    ", alignContent='" + alignContent + '\'' +
                    ", flexWrap='" + flexWrap + '\'' +
                    '}';
        }
    }

    public static class FlexboxItemInfo {
        public static transient volatile IpChange $ipChange;
        /**
         * These constants are both the initial field values and sentinels: convertItemInfo writes
         * a property to the params only when its field differs from the matching constant.
         */
        public static final int ORDER_DEFAULT = 1;
        public static final float FLEX_GROW_DEFAULT = 0.0F;
        public static final float FLEX_SHRINK_DEFAULT = 1.0F;
        public static final float FLEX_BASIS_PERCENT_DEFAULT = -1.0F;
        public String alignSelf;
        public float flexGrow = FLEX_GROW_DEFAULT;
        public float flexShrink = FLEX_SHRINK_DEFAULT;
        public float flexBasisPercent = FLEX_BASIS_PERCENT_DEFAULT;
        public int order = ORDER_DEFAULT;
        /**
         * Size strings in the form convertSizeValue accepts, either an integer or an integer
         * followed by "%".
         */
        public String width;
        public String height;

        @Override
        public String toString() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            return "FlexboxItemInfo{" +
                    "alignSelf='" + alignSelf + '\'' +
                    ", flexGrow=" + flexGrow +
                    ", flexShrink=" + flexShrink +
                    ", flexBasisPercent=" + flexBasisPercent +
                    ", order=" + order +
                    ", width='" + width + '\'' +
                    '}';
        }
    }

    /**
     * 将containerInfo设置到布局中
     */
    public static void setContainerInfo(FlexboxLayout flexboxLayout, FlexboxContainerInfo containerInfo) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContainerInfo.(Lcom/google/android/flexbox/FlexboxLayout;Lcom/taobao/message/container/dynamic/layout/flexbox/FlexboxProtocol$FlexboxContainerInfo;)V", new Object[]{flexboxLayout, containerInfo});
            return;
        }
        // A null argument makes the call a no-op. After that, each property is set only when its
        // keyword is non-empty. A keyword that is present but unknown is still applied, using the
        // fallback of its parse method.
        if (containerInfo == null || flexboxLayout == null) {
            return;
        }
        if (!TextUtils.isEmpty(containerInfo.flexDirection)) {
            flexboxLayout.setFlexDirection(parseFlexDirection(containerInfo.flexDirection));
        }
        if (!TextUtils.isEmpty(containerInfo.justifyContent)) {
            flexboxLayout.setJustifyContent(parseJustifyContent(containerInfo.justifyContent));
        }
        if (!TextUtils.isEmpty(containerInfo.alignItems)) {
            flexboxLayout.setAlignItems(parseAlignItems(containerInfo.alignItems));
        }
        if (!TextUtils.isEmpty(containerInfo.alignContent)) {
            flexboxLayout.setAlignContent(parseAlignContent(containerInfo.alignContent));
        }
        if (!TextUtils.isEmpty(containerInfo.flexWrap)) {
            flexboxLayout.setFlexWrap(parseFlexWrap(containerInfo.flexWrap));
        }

    }

    /**
     * 将协议转换成真正的FlexboxLayout.LayoutParams
     */
    public static FlexboxLayout.LayoutParams convertItemInfo (@NonNull FlexboxItemInfo itemInfo) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FlexboxLayout.LayoutParams) ipChange.ipc$dispatch("convertItemInfo.(Lcom/taobao/message/container/dynamic/layout/flexbox/FlexboxProtocol$FlexboxItemInfo;)Lcom/google/android/flexbox/FlexboxLayout$LayoutParams;", new Object[]{itemInfo});
        }
        // Width and height are resolved against the screen's width and height respectively, and
        // the two realSize values go straight into the params constructor.
        SizeUtil widthUtil = convertSizeValue(itemInfo.width, SizeUtil.getScreenWidth());
        SizeUtil heightUtil = convertSizeValue(itemInfo.height, SizeUtil.getScreenHeight());
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(widthUtil.realSize, heightUtil.realSize);
        // The != test against each constant is exact, so flexGrow 0.0 counts as unset and is not
        // written, while 0.0001 is written.
        if (itemInfo.flexGrow != FlexboxItemInfo.FLEX_GROW_DEFAULT) {
            layoutParams.setFlexGrow(itemInfo.flexGrow);
        }
        if (itemInfo.flexShrink != FlexboxItemInfo.FLEX_SHRINK_DEFAULT) {
            layoutParams.setFlexShrink(itemInfo.flexShrink);
        }
        if (itemInfo.order != FlexboxItemInfo.ORDER_DEFAULT) {
            layoutParams.setOrder(itemInfo.order);
        }
        if (itemInfo.flexBasisPercent != FlexboxItemInfo.FLEX_BASIS_PERCENT_DEFAULT) {
            layoutParams.setFlexBasisPercent(itemInfo.flexBasisPercent);
        }
        // An unknown alignSelf keyword reaches the params as -1 from parseAlignSelf.
        if (!TextUtils.isEmpty(itemInfo.alignSelf)) {
            layoutParams.setAlignSelf(parseAlignSelf(itemInfo.alignSelf));
        }

        return layoutParams;
    }

    /**
     * 将宽高或者margin的占比值或者px值
     */
    public static SizeUtil convertSizeValue(String sizeOrPercent, int screenSize) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SizeUtil) ipChange.ipc$dispatch("convertSizeValue.(Ljava/lang/String;I)Lcom/taobao/message/container/dynamic/util/SizeUtil;", new Object[]{sizeOrPercent, screenSize});
        }

        // A percentage other than 100% only records percentSize and leaves realSize at SizeUtil's
        // initial value, so "30%" gives percentSize 0.3. Zero or negative percentages change
        // neither field.
        SizeUtil sizeUtil = new SizeUtil();
        if (!TextUtils.isEmpty(sizeOrPercent)) {
            if (sizeOrPercent.contains("%")) {
                int percentInt = Integer.valueOf(sizeOrPercent.substring(0, sizeOrPercent.length()-1)).intValue();
                float percentFloat = percentInt / 100f;
                if (percentFloat == 1) {
                    sizeUtil.realSize = FlexboxLayout.LayoutParams.MATCH_PARENT;
                } else if(percentFloat>0) {
                    sizeUtil.percentSize = percentFloat;
                }
            } else {
                // Plain integers follow the same rule as the absolute protocol: a converted value
                // above screenSize becomes MATCH_PARENT, and anything else is truncated to an int.
                Float pxValue = SizeUtil.getRealPxByWidth(Integer.valueOf(sizeOrPercent).intValue());
                if (pxValue>screenSize) {
                    sizeUtil.realSize = FlexboxLayout.LayoutParams.MATCH_PARENT;
                } else {
                    sizeUtil.realSize = pxValue.intValue();
                }
            }
        }
        return sizeUtil;
    }

    /**
     * 将json字符串解析成FlexboxContainerInfo
     */
    public static FlexboxContainerInfo parseContainer(String jsonStr) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FlexboxContainerInfo) ipChange.ipc$dispatch("parseContainer.(Ljava/lang/String;)Lcom/taobao/message/container/dynamic/layout/flexbox/FlexboxProtocol$FlexboxContainerInfo;", new Object[]{jsonStr});
        }
        FlexboxContainerInfo flexboxContainerInfo = new FlexboxContainerInfo();
        // Keys absent from the JSON come back as null strings, which setContainerInfo then skips.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        flexboxContainerInfo.alignContent = jsonObject.getString("alignContent");
        flexboxContainerInfo.alignItems = jsonObject.getString("alignItems");
        flexboxContainerInfo.flexDirection = jsonObject.getString("flexDirection");
        flexboxContainerInfo.justifyContent = jsonObject.getString("justifyContent");
        flexboxContainerInfo.flexWrap = jsonObject.getString("flexWrap");
        return flexboxContainerInfo;
    }

    /**
     * 将json字符串解析成FlexboxItemInfo
     */
    public static FlexboxItemInfo parseItem(String jsonStr) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FlexboxItemInfo) ipChange.ipc$dispatch("parseItem.(Ljava/lang/String;)Lcom/taobao/message/container/dynamic/layout/flexbox/FlexboxProtocol$FlexboxItemInfo;", new Object[]{jsonStr});
        }
        FlexboxItemInfo flexboxItemInfo = new FlexboxItemInfo();
        // Numeric keys are read as boxed Integer and Float values and unboxed into the primitive
        // fields, replacing the defaults the constructor set.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        flexboxItemInfo.order = jsonObject.getInteger("order");
        flexboxItemInfo.flexGrow = jsonObject.getFloat("flexGrow");
        flexboxItemInfo.flexShrink = jsonObject.getFloat("flexShrink");
        flexboxItemInfo.flexBasisPercent = jsonObject.getFloat("flexBasisPercent");
        flexboxItemInfo.alignSelf = jsonObject.getString("alignSelf");
        flexboxItemInfo.width = jsonObject.getString("width");
        flexboxItemInfo.height = jsonObject.getString("height");
        return flexboxItemInfo;
    }

    /**
     * 将json字符串解析成FlexboxInfo
     */
    public static FlexboxInfo parse(String jsonStr) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FlexboxInfo) ipChange.ipc$dispatch("parse.(Ljava/lang/String;)Lcom/taobao/message/container/dynamic/layout/flexbox/FlexboxProtocol$FlexboxInfo;", new Object[]{jsonStr});
        }
        // fastjson binds the "container" and "item" objects to the nested public fields by name,
        // using the same field names as the flat parsers.
        FlexboxInfo flexboxInfo = JSON.parseObject(jsonStr, FlexboxInfo.class);
        return flexboxInfo;
    }

    /**
     * 解析 flexDirection
     */
    public static int parseFlexDirection(@NonNull String flexDirectionStr){
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseFlexDirection.(Ljava/lang/String;)I", new Object[]{flexDirectionStr})).intValue();
        }

        // The -1 is replaced on every branch, including the default, so the method always returns
        // one of the four FlexDirection values. Matching is case-sensitive, so "Row" or any
        // unknown text falls to COLUMN. A null argument would throw, which is why callers check
        // for empty strings first.
        int flexDirection = -1;
        switch (flexDirectionStr) {
            case "row-reverse":
                flexDirection = FlexDirection.ROW_REVERSE;
                break;
            case "column-reverse":
                flexDirection = FlexDirection.COLUMN_REVERSE;
                break;
            case "row":
                flexDirection = FlexDirection.ROW;
                break;
            case "column":
            default:
                flexDirection = FlexDirection.COLUMN;
                break;
        }
        return flexDirection;
    }

    /**
     * 解析 justifyContent
     */
    public static int parseJustifyContent(@NonNull String justifyContentStr){
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseJustifyContent.(Ljava/lang/String;)I", new Object[]{justifyContentStr})).intValue();
        }

        // Unknown keywords fall back to CENTER rather than FLEX_START.
        int justifyContent = -1;
        switch (justifyContentStr) {
            case "flex-start":
                justifyContent = JustifyContent.FLEX_START;
                break;
            case "flex-end":
                justifyContent = JustifyContent.FLEX_END;
                break;
            case "center":
                justifyContent = JustifyContent.CENTER;
                break;
            case "space-between":
                justifyContent = JustifyContent.SPACE_BETWEEN;
                break;
            case "space-around":
                justifyContent = JustifyContent.SPACE_AROUND;
                break;
            case "space-evenly":
                justifyContent = JustifyContent.SPACE_EVENLY;
                break;
            default:
                justifyContent = JustifyContent.CENTER;
                break;
        }
        return justifyContent;
    }

    /**
     * alignItems
     */
    public static int parseAlignItems(@NonNull String alignItemsStr){
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseAlignItems.(Ljava/lang/String;)I", new Object[]{alignItemsStr})).intValue();
        }

        // Unknown keywords fall back to CENTER; "baseline" is accepted here but has no counterpart
        // in parseAlignContent.
        int alignItems = -1;
        switch (alignItemsStr) {
            case "flex-start":
                alignItems = AlignItems.FLEX_START;
                break;
            case "flex-end":
                alignItems = AlignItems.FLEX_END;
                break;
            case "center":
                alignItems = AlignItems.CENTER;
                break;
            case "baseline":
                alignItems = AlignItems.BASELINE;
                break;
            case "stretch":
                alignItems = AlignItems.STRETCH;
                break;
            default:
                alignItems = AlignItems.CENTER;
                break;
        }
        return alignItems;
    }

    /**
     * alignContent
     */
    public static int parseAlignContent(@NonNull String alignContentStr){
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseAlignContent.(Ljava/lang/String;)I", new Object[]{alignContentStr})).intValue();
        }

        // Unlike alignItems, this accepts "space-between" and "space-around" but not "baseline";
        // unknown text gives CENTER.
        int alignContent = -1;
        switch (alignContentStr) {
            case "flex-start":
                alignContent = AlignContent.FLEX_START;
                break;
            case "flex-end":
                alignContent = AlignContent.FLEX_END;
                break;
            case "center":
                alignContent = AlignContent.CENTER;
                break;
            case "space-between":
                alignContent = AlignContent.SPACE_BETWEEN;
                break;
            case "space-around":
                alignContent = AlignContent.SPACE_AROUND;
                break;
            case "stretch":
                alignContent = AlignContent.STRETCH;
                break;
            default:
                alignContent = AlignContent.CENTER;
                break;
        }
        return alignContent;
    }

    /**
     * wrap
     */
    public static int parseFlexWrap(@NonNull String wrapStr){
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseFlexWrap.(Ljava/lang/String;)I", new Object[]{wrapStr})).intValue();
        }

        // "nowrap" and any unrecognized keyword both map to NOWRAP.
        int wrap = -1;
        switch (wrapStr) {
            case "wrap":
                wrap = FlexWrap.WRAP;
                break;
            case "wrap-reverse":
                wrap = FlexWrap.WRAP_REVERSE;
                break;
            case "nowrap":
            default:
                wrap = FlexWrap.NOWRAP;
                break;
        }
        return wrap;
    }

    /**
     * alignSelf
     */
    public static int parseAlignSelf(@NonNull String alignSelfStr){
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseAlignSelf.(Ljava/lang/String;)I", new Object[]{alignSelfStr})).intValue();
        }

        // Only this helper lets an unknown keyword keep -1, the AlignSelf.AUTO value in the
        // flexbox library, so the child then follows the container's alignItems.
        int alignSelf = -1;
        switch (alignSelfStr) {
            case "flex-start":
                alignSelf = AlignSelf.FLEX_START;
                break;
            case "flex-end":
                alignSelf = AlignSelf.FLEX_END;
                break;
            case "center":
                alignSelf = AlignSelf.CENTER;
                break;
            case "baseline":
                alignSelf = AlignSelf.BASELINE;
                break;
            case "stretch":
                alignSelf = AlignSelf.STRETCH;
                break;
            default:
                alignSelf = -1;
                break;
        }
        return alignSelf;
    }

}
