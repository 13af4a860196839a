/*
 * One tappable menu entry: a frame holding a title, an optional icon and a notification dot, taken
 * from a pooled view or inflated from the item layout. The constructor builds the children and
 * applies text color and size from XML attributes or resource defaults. init then fills them from
 * one MPInputMenuItem. Taps on the title are forwarded with that item to the listener set by the
 * owning bar.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.preload.MessageViewRenderPool;
import com.taobao.message.ui.preload.MessageViewRenderType;
import com.taobao.message.uibiz.bo.chat.MPInputMenuItem;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Description : 输入框导航item
 */
public class MPInputMenuItemView extends FrameLayout implements View.OnClickListener {
    /**
     * Key under which the item layout is registered in and acquired from the render pool; the menu
     * view uses the same key when pre-rendering.
     */
    public static final String NAME = "MPInputMenuItemView";

    /**
     * item原始数据
     */
    private MPInputMenuItem baseMenuItem;

    /**
     * 文字标题
     */
    private TextView textView;

    /**
     * 图标
     */
    private TUrlImageView icon;

    /**
     * 消息提醒圆点
     */
    private View notify;

    /**
     * 文字颜色
     */
    private int textColor;

    /**
     * 文字大小
     */
    private int textSize;

    /**
     * textView color
     */
    private ColorStateList colorStateList;

    private Context context;

    /**
     * 点击事件
     */
    private MPInputMenuBar.OnMenuItemClickListener onMenuItemClickListener;

    /**
     * view容器
     */
    private View container;

    private MessageViewRenderPool renderPool;

    public MPInputMenuItemView(Context context) {
        this(context, null);
    }

    public MPInputMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fallbacks read from resources in the constructor, used when the XML attributes give no color
     * or size.
     */
    private int defaultTextColor;
    private int defaultTextSize;

    /**
     * 构造方法
     * @param context            Context
     * @param attrs              AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public MPInputMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Must run before the styled attributes are applied, because textView is only assigned
        // here.
        initViews();

        defaultTextColor = getResources().getColor(R.color.mp_chat_input_menu_item_text);
        defaultTextSize = (int) getResources().getDimension(R.dimen.mp_chat_input_menu_item_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MPInputMenuItemView,
            defStyleAttr, 0);

        // A color list from XML takes precedence over the single default color, so the title color
        // can vary by view state.
        ColorStateList colorStateList = a.getColorStateList(
            R.styleable.MPInputMenuItemView_menuItemTextColor);
        if (colorStateList == null) {
            textView.setTextColor(defaultTextColor);
        } else {
            textView.setTextColor(colorStateList);
        }

        // The dimension comes back in pixels, which is why the size is set with the pixel unit
        // rather than the default scaled unit.
        int textSize = (int) a.getDimension(
            R.styleable.MPInputMenuItemView_menuItemTextSize, defaultTextSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Releases the TypedArray once both attributes are read; it must not be touched after
        // this.
        a.recycle();
    }

    /**
     * 生成View结构
     */
    private void initViews(){
        // A pooled view is tried first. When none is available, the layout is inflated straight
        // into this frame, which already attaches it, so only a pooled view needs an explicit
        // addView.
        if(renderPool !=null){
            container = renderPool.acquire(NAME, MessageViewRenderType.NONE);
        }
        if(container == null){
            container = LayoutInflater.from(context).inflate(R.layout.mp_input_menu_item, this, true);
        }else{
            this.addView(container);
        }
        // Only the title gets this class as its click handler, so onClick runs only for taps that
        // hit the text.
        textView = (TextView) container.findViewById(R.id.tv_self_help_menu_title);
        textView.setOnClickListener(this);
        notify = container.findViewById(R.id.v_self_help_menu_notify);
        icon = (TUrlImageView) container.findViewById(R.id.iv_self_help_menu_icon);
    }

    /**
     * 标题文字颜色设置
     *
     * @param textColor int
     */
    public void setTextColor(int textColor) {
        // Stores the plain color and replaces any color list that was set earlier.
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    /**
     * 文字大小设置
     *
     * @param textSize int
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // This overload treats the number as scaled pixels, unlike the pixel size set in the
        // constructor; for example, 14 gives 14sp, not 14px.
        textView.setTextSize(textSize);
    }

    /**
     * 设置ColorStateList
     *
     * @param colorStateList ColorStateList
     */
    public void setColorStateList(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
        textView.setTextColor(colorStateList);
    }

    /**
     * 切换notify消息圆点
     * @param visibility int
     */
    public void changeNotifyVisibility(int visibility) {

        // Any value other than the three visibility constants is ignored and leaves the dot as it
        // was.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            notify.setVisibility(visibility);
        }
    }

    /**
     * 初始化
     *
     * @param mpInputMenuItem MPInputMenuItem
     */
    public void init(MPInputMenuItem mpInputMenuItem) {
        // Keeps the item so that a later click reports exactly this entry.
        this.baseMenuItem = mpInputMenuItem;

        // 标题
        textView.setText(this.baseMenuItem.getTitle());

        // 提醒
        if (baseMenuItem.isShouldNotify()) {
            // INVISIBLE rather than GONE keeps the dot's space reserved in the layout whether or
            // not the item has a notice.
            notify.setVisibility(View.VISIBLE);
        } else {
            notify.setVisibility(View.INVISIBLE);
        }

        // 图标
        if (!TextUtils.isEmpty(mpInputMenuItem.getIconUrl())) {
            // An empty or null URL hides the icon and frees its space; otherwise the image is
            // loaded asynchronously.
            icon.setVisibility(View.VISIBLE);
            icon.asyncSetImageUrl(mpInputMenuItem.getIconUrl());
        } else {
            icon.setVisibility(View.GONE);
        }

    }

    /**
     * 设置输入框下导航菜单item点击事件
     * @param onMenuItemClickListener MPInputMenuBar.OnMenuItemClickListener
     */
    public void setOnMenuItemClickListener(MPInputMenuBar.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is dropped. With one, the stored item is passed, which is
        // null if init was never called.
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onClick(baseMenuItem);
        }
    }

    public void setRenderPool(MessageViewRenderPool renderPool){
        this.renderPool = renderPool;
    }
}
