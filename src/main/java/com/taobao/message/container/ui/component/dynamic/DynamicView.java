/*
 * Builds a horizontal row of child views from a JSON array of descriptors. parse turns the string
 * into DynamicViewVO objects, and render appends one wrap-content child per entry. convertToView
 * picks the widget by attr.viewType ("text", "iconfont", "webImage" or "richtext") and applies
 * sizes, colours and backgrounds from style. A "richtext" entry creates another DynamicView that
 * parses its viewValue as its own array, so rows can nest. style2Gradient builds the two-colour
 * background used when no plain bgColor is given, and json2Map copies a JSON object into a
 * HashMap. Each method other than the constructors first hands the call to the static $ipChange
 * when it is set, instead of running its own body.
 */
package com.taobao.message.container.ui.component.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.model.Attr;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.kit.util.ResourceUtil;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;
import com.taobao.weex.utils.WXViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc:富文本
 *
 */
public class DynamicView extends LinearLayout {

    /**
     * When non-null, each method of this class passes its call to ipc$dispatch with a signature
     * string and its arguments, and skips the local body. Being static, it acts on every instance
     * at once.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Kept from the constructor so render can hand it to the static convertToView, which builds
     * each child with it.
     */
    private Context mContext;

    /**
     * All three constructors store the context before init, so every instance starts horizontal
     * with centred children.
     */
    public DynamicView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DynamicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DynamicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Children line up side by side and are centred vertically. A nested "richtext" row later
     * changes its own gravity to CENTER after this has run.
     */
    private void init() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("init.()V",new Object[]{this});
}else
{
        /**
         * 默认横向
         */
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
}    }

    /**
     * 解析
     * @param json
     */
    public void parse(String json) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("parse.(Ljava/lang/String;)V",new Object[]{this,json});
}else
{
        // The loop's null check covers a null result from parseArray; render then gets an empty
        // list and adds nothing. Malformed JSON makes parseArray throw, and nothing here catches
        // it.
        List<DynamicViewVO> voList = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(json);
        for(int i = 0;jsonArray != null && i< jsonArray.size(); i ++){
            // Each element's action, attr and style keys are bound onto the public fields. A
            // missing key leaves that field null, and convertToView replaces a null attr or style
            // with an empty one.
            voList.add(jsonArray.getObject(i, DynamicViewVO.class));
        }
        // render only appends, so calling parse twice on one view puts both sets of children in
        // the row.
        render(voList);
}    }

    public void render(List<DynamicViewVO> voList){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("render.(Ljava/util/List;)V",new Object[]{this,voList});
}else
{
        // voList must not be null, since the for-each would throw NullPointerException. Each child
        // gets its own wrap-content params; a sized webImage keeps its fixed size through its
        // inner FrameLayout params.
        for(DynamicViewVO dynamicViewVO : voList){
            addView(convertToView(dynamicViewVO,mContext),new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        }
}    }

    /**
     * Creates one child view for a descriptor. A null style or attr is replaced on the passed
     * descriptor itself, so the caller's object is changed. A missing or unknown viewType yields
     * the blank View made below.
     */
    public static View convertToView(DynamicViewVO dynamicViewVO, Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (View)ipChange.ipc$dispatch("convertToView.(Lcom/taobao/message/container/ui/component/dynamic/DynamicViewVO;Landroid/content/Context;)Landroid/view/View;",new Object[]{dynamicViewVO,context});
        }
        if(dynamicViewVO.style == null){
            dynamicViewVO.style = new Style();
        }
        // Style sizes go through WXViewUtils.getRealPxByWidth and are truncated toward zero by
        // intValue, so a result of 12.7 becomes 12. A zero size stays zero, which later means the
        // size is not applied.
        int width = Float.valueOf(WXViewUtils.getRealPxByWidth(dynamicViewVO.style.width)).intValue();
        int height = Float.valueOf(WXViewUtils.getRealPxByWidth(dynamicViewVO.style.height)).intValue();
        int fontSize = Float.valueOf(WXViewUtils.getRealPxByWidth(dynamicViewVO.style.fontSize)).intValue();
        String fontColor = dynamicViewVO.style.fontColor;
        String bgColor = dynamicViewVO.style.bgColor;
        Style.BgGradientColor bgGradientColor = dynamicViewVO.style.bgGradientColor;
        int bgCornerRadius = Float.valueOf(WXViewUtils.getRealPxByWidth(dynamicViewVO.style.bgCornerRadius)).intValue();
        // numberOfLines and maxLength are read for every type but used only by "text".
        int numberOfLines = dynamicViewVO.style.numberOfLines;
        int maxLength = dynamicViewVO.style.maxLength;

        if(dynamicViewVO.attr == null){
            dynamicViewVO.attr = new Attr();
        }
        String viewType = dynamicViewVO.attr.viewType;
        String viewValue = dynamicViewVO.attr.viewValue;
        // Returned unchanged when viewType matches no case.
        View view = new View(context);


            // Switching on a null String would throw NullPointerException, so null is mapped to
            // "". That empty string matches no case, leaving the blank View.
            switch (viewType == null ? "" : viewType) {
                case "text":
                    TextView textView = new TextView(context);
                    view = textView;
                    // Zero, one and negative values all give a single line; 3 allows up to three
                    // lines.
                    if(numberOfLines > 1){
                        textView.setMaxLines(numberOfLines);
                    }else{
                        textView.setMaxLines(1);
                    }
                    if(maxLength > 0){
                        // This caps the width in ems, not the number of characters.
                        textView.setMaxEms(maxLength);
                    }
                    textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    // Width and height are applied only together. With one positive and one zero,
                    // neither is set and the text takes its natural size.
                    if (width > 0 && height > 0) {
                        textView.setWidth(width);
                        textView.setHeight(height);
                    }
                    if (fontSize > 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    }
                    // An empty fontColor and one Color.parseColor cannot read both end with the
                    // same resource colour; the second goes through the catch.
                    try {
                        if(!TextUtils.isEmpty(fontColor)){
                            textView.setTextColor(Color.parseColor(fontColor));
                        } else {
                            textView.setTextColor(context.getResources().getColor(R.color.open_page_head_title_txt));
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                        textView.setTextColor(context.getResources().getColor(R.color.open_page_head_title_txt));
                    }
                    // The gradient is built before bgColor is looked at. If a gradient colour
                    // cannot be parsed, the catch leaves a transparent background even when
                    // bgColor is valid. Otherwise bgColor wins over the gradient, and the gradient
                    // wins over transparent.
                    try {
                        GradientDrawable gradientDrawable = style2Gradient(bgGradientColor,bgCornerRadius);
                        if(!TextUtils.isEmpty(bgColor)){
                            textView.setBackgroundColor(Color.parseColor(bgColor));
                        } else if (gradientDrawable != null) {
                            textView.setBackgroundDrawable(gradientDrawable);
                        } else {
                            textView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        textView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    textView.setText(viewValue);
                    textView.setGravity(Gravity.CENTER);
                    break;
                // Uses the same size, colour and background rules as "text", but with no line
                // limit or ellipsis.
                case "iconfont":
                    TIconFontTextView iconFontTextView = new TIconFontTextView(context);
                    view = iconFontTextView;
                    if (width > 0 && height > 0) {
                        iconFontTextView.setWidth(width);
                        iconFontTextView.setHeight(height);
                    }
                    if (fontSize > 0) {
                        iconFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    }
                    try {
                        if(!TextUtils.isEmpty(fontColor)){
                            iconFontTextView.setTextColor(Color.parseColor(fontColor));
                        } else {
                            iconFontTextView.setTextColor(context.getResources().getColor(R.color.open_page_head_title_txt));
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                        iconFontTextView.setTextColor(context.getResources().getColor(R.color.open_page_head_title_txt));
                    }
                    try {
                        GradientDrawable gradientDrawable = style2Gradient(bgGradientColor,bgCornerRadius);
                        if(!TextUtils.isEmpty(bgColor)){
                            iconFontTextView.setBackgroundColor(Color.parseColor(bgColor));
                        } else if (gradientDrawable != null) {
                            iconFontTextView.setBackgroundDrawable(gradientDrawable);
                        } else {
                            iconFontTextView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iconFontTextView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // The glyph is the string resource named "uik_icon_" plus viewValue; for
                    // example, viewValue "back" looks up "uik_icon_back".
                    iconFontTextView.setText(ResourceUtil.getStringResourceByName("uik_icon_"+viewValue));
                    iconFontTextView.setGravity(Gravity.CENTER);
                    break;
                // The image always gets all four corners rounded by dip2px(3f) through an
                // ImageShapeFeature, which is added before the URL is set.
                case "webImage":
                    TUrlImageView tUrlImageView = new TUrlImageView(context);
                    ImageShapeFeature imageShapeFeature = new ImageShapeFeature();
                    imageShapeFeature.setShape(1);
                    int i = DisplayUtil.dip2px(3f);
                    imageShapeFeature.setCornerRadius(i,i,i,i);
                    tUrlImageView.addFeature(imageShapeFeature);
                    tUrlImageView.setImageUrl(viewValue);
                    tUrlImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // With both sizes positive, the image is wrapped in a FrameLayout that gives
                    // it a fixed width and height and centres it vertically. The wrapper itself
                    // stays wrap-content in the row. Otherwise the image view is returned directly
                    // and takes its own size.
                    if (width > 0 && height > 0) {
                        FrameLayout frameLayout = new FrameLayout(context);
                        view = frameLayout;
                        FrameLayout.LayoutParams wrapLayoutParams = new FrameLayout.LayoutParams(width,height);
                        wrapLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                        frameLayout.addView(tUrlImageView,wrapLayoutParams);
                    }else {
                        view = tUrlImageView;
                    }
                    break;
                // viewValue must itself be a JSON array of descriptors, which the nested row
                // parses into its own children. The style values of this entry are not used.
                case "richtext":
                    DynamicView dynamicView = new DynamicView(context);
                    view = dynamicView;
                    dynamicView.setGravity(Gravity.CENTER);
                    dynamicView.parse(viewValue);
                    break;
            }
        return view;
    }

    /**
     * Returns null unless colorArr has at least two entries and the first two are non-empty; only
     * those two are used. Either parseColor call can throw, and both callers catch that.
     */
    public static GradientDrawable style2Gradient(Style.BgGradientColor bgGradientColor,int bgCornerRadius) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (GradientDrawable)ipChange.ipc$dispatch("style2Gradient.(Lcom/taobao/message/container/common/model/Style$BgGradientColor;I)Landroid/graphics/drawable/GradientDrawable;",new Object[]{bgGradientColor,bgCornerRadius});
}
        GradientDrawable gradientDrawable = null;
        if (bgGradientColor != null && bgGradientColor.colorArr != null && bgGradientColor.colorArr.size() > 1) {
            String start = bgGradientColor.colorArr.get(0);
            String end = bgGradientColor.colorArr.get(1);
            if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
                gradientDrawable = new GradientDrawable();
                int[] colors = new int[2];
                colors[0] = Color.parseColor(start);
                colors[1] = Color.parseColor(end);
                // setColors and setOrientation on GradientDrawable need API 16. Below that, the
                // drawable is filled with the solid start colour and keeps its default
                // orientation.
                if (Build.VERSION.SDK_INT >= 16) {
                    gradientDrawable.setColors(colors);
                } else {
                    gradientDrawable.setColor(Color.parseColor(start));
                }
                // A radius of zero leaves square corners.
                if (bgCornerRadius != 0) {
                    gradientDrawable.setCornerRadius(bgCornerRadius);
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    // direct is read as degrees, and only multiples of 45 from 0 to 360 are
                    // mapped. For example, 45 gives top-left to bottom-right, 90 gives top to
                    // bottom, and 0 and 360 both give left to right. Any other value keeps the
                    // default orientation.
                    switch (bgGradientColor.direct){
                        case 0:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                            break;
                        case 45:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                            break;
                        case 90:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                            break;
                        case 135:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                            break;
                        case 180:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                            break;
                        case 225:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                            break;
                        case 270:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                            break;
                        case 315:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                            break;
                        case 360:
                            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                            break;
                        default:break;
                    }
                }
            }

        }
        return gradientDrawable;
    }

    /***
     * json 转map
     * @param jsonStr
     * @return
     */
    public static Map<String, Object> json2Map(String jsonStr) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Map<String, Object>)ipChange.ipc$dispatch("json2Map.(Ljava/lang/String;)Ljava/util/Map;",new Object[]{jsonStr});
}else
{
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jObj = JSON.parseObject(jsonStr);
            for (Object k : jObj.keySet()) {
                map.put((String) k, jObj.get(k));
            }
        }
        return map;
}    }
}
