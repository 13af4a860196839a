/*
 * Shows a full-width popup menu that holds an app logo, a title, a close button and a grid of item
 * tiles. MenuBuilder gathers the title, logo url, common and custom items and a click listener,
 * and build2 passes them to setupMenu. setupMenu inflates the layout, pads it below the status
 * bar, merges the custom items after the common ones and lays out every tile in the common grid. A
 * tap on a tile forwards its MenuItem2 to the listener, and the close button dismisses the popup.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import app.core.AppUtils;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义PopupWindow实现MenuPopup
 */
public class PriMenu extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "Triver.PriMenu";

    /**
     * Every constructor stores the context in mContext, which the close button's touch delegate
     * later uses for dp conversions.
     */
    public PriMenu(Context contentView) {
        super(contentView);
        this.mContext = contentView;
    }

    public PriMenu(Context contentView,
                   AttributeSet attrs) {
        super(contentView, attrs);
        this.mContext = contentView;
    }

    public PriMenu(Context contentView,
                   AttributeSet attrs,
                   int defStyleAttr) {
        super(contentView, attrs, defStyleAttr);
        this.mContext = contentView;
    }

    private ImageView mClose;
    private TextView mAppName;
    private TUrlImageView mAppLogo;
    private GridLayout mCommonMenuContainer;
    private GridLayout mCustomMenuContainer;
    private View mCustomMenuDivider;
    public Context mContext;

    public static interface OnItemClickListener {
        void onItemClick(MenuItem2 item);
    }

    /**
     * A tile's data, where iconRes of -1 means no resource icon, and menuType marks common items
     * so they can be found for removal or placed first.
     */
    public static class MenuItem2 {
        public String title = null;
        public String iconUrl = null;
        public String tag = null;
        public int iconRes = -1;
        public String extra = null;
        public IMenuAction.MENU_TYPE menuType = null;
        public boolean enabled;
    }

    public static class MenuBuilder {
        public String logoUrl;
        public CharSequence title;
        /**
         * Both lists are created empty, so build2 never passes null lists to setupMenu.
         */
        public List<MenuItem2> customItems = new ArrayList<>();
        public List<MenuItem2> commonItems = new ArrayList<>();
        public OnItemClickListener listener;

        public MenuBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MenuBuilder setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public MenuBuilder clearCustomItems() {
            this.customItems.clear();
            return this;
        }

        public MenuBuilder addCustomItem(String title, String iconUrl, String tag, String extra, boolean enabled) {
            // At most four custom items are kept, and a fifth or later call returns the builder
            // without adding anything.
            if (customItems.size() < 4) {
                MenuItem2 item = new MenuItem2();
                item.title = title;
                item.iconUrl = iconUrl;
                item.tag = tag;
                item.enabled = enabled;
                item.extra = extra;
                customItems.add(item);
            }
            return this;
        }

        public MenuBuilder addCommonItem(String title, int res, IMenuAction.MENU_TYPE menuType) {
            MenuItem2 item = new MenuItem2();
            item.title = title;
            item.iconRes = res;
            item.menuType = menuType;
            commonItems.add(item);
            return this;
        }

        /**
         * Only the first item with a matching menuType is removed, and a missing type leaves the
         * list unchanged.
         */
        public MenuBuilder removeCommonItem(IMenuAction.MENU_TYPE menuType) {
            int n = commonItems.size();
            for (int i = 0; i < n; i++) {
                if (commonItems.get(i).menuType == menuType) {
                    commonItems.remove(i);
                    break;
                }
            }
            return this;
        }

        public MenuBuilder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new popup from the builder's current state.
         */
        public PriMenu build2(Context context) {
            PriMenu menu = new PriMenu(context);
            menu.setupMenu(
                    context,
                    logoUrl,
                    title,
                    commonItems,
                    customItems,
                    listener
            );
            return menu;
        }
    }

    public void setupMenu(Context context, String logoUrl, CharSequence title, List<MenuItem2> commonItems,
                          List<MenuItem2> customItems, OnItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.triver_miniapp_primenu, null, false);
        contentView.setBackgroundResource(R.drawable.triver_miniapp_primenu_bg);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The window is unclipped, so the content starts under the status bar and is padded down
        // by its height, with 3dp less when the system property read here equals "1".
        int top = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            top += AppUtils.getStatusBarHeight(context);
            if ("1".equals(AppUtils.getSystemProperty("ro.miui.notch"))) {
                top -= TriverUtils.dip2px(context, 3f);
            }
        }
        contentView.setPadding(0, top, 0, TriverUtils.dip2px(context, 20f));

        setContentView(contentView);
        // A non-null transparent background lets outside touches dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.triver_primenu_anim_style);
        setOutsideTouchable(true);
        setFocusable(true);
        // With clipping disabled, the popup can draw over the status bar area.
        setClippingEnabled(false);

        mAppName = (TextView) contentView.findViewById(R.id.app_name);
        mAppLogo = (TUrlImageView) contentView.findViewById(R.id.app_logo);
        mClose = (ImageView) contentView.findViewById(R.id.close);
        mClose.setOnClickListener(this);
        // The hit rect is read after layout, which is why it is posted; it grows 10dp on each
        // side, so a 24dp close icon becomes 44dp wide for touches.
        mClose.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                mClose.getHitRect(rect);
                rect.left -= TriverUtils.dip2px(mContext, 10);
                rect.right += TriverUtils.dip2px(mContext, 10);
                rect.top -= TriverUtils.dip2px(mContext, 10);
                rect.bottom += TriverUtils.dip2px(mContext, 10);
                contentView.setTouchDelegate(new TouchDelegate(rect, mClose));
            }
        });
        mCommonMenuContainer = (GridLayout) contentView.findViewById(R.id.common_menu_container);
        mCustomMenuContainer = (GridLayout) contentView.findViewById(R.id.custom_menu_container);
        mCustomMenuDivider = contentView.findViewById(R.id.custom_menu_divider);
        // The custom grid and divider stay hidden because custom items are shown in the common
        // grid, after the common items.
        mCustomMenuContainer.setVisibility(View.GONE);
        mCustomMenuDivider.setVisibility(View.GONE);

        mAppName.setText(title);
        mAppLogo.setImageUrl(logoUrl);
        mAppLogo.addFeature(new RoundFeature());

        List<MenuItem2> allItems = new ArrayList<>();
        // commonItems must not be null, while a null or empty customItems is skipped.
        for (MenuItem2 item : commonItems) {
            allItems.add(item);
        }
        if (customItems != null && !customItems.isEmpty()) {
            for (MenuItem2 item : customItems) {
                allItems.add(item);
            }
        }
        setupGridLayout(context, mCommonMenuContainer, allItems, listener);
    }

    private void setupGridLayout(Context context, GridLayout gridLayout, List<MenuItem2> items, OnItemClickListener listener) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // With, for example, four columns, items at list index 4 and onward get a 20dp top margin
        // so rows after the first are spaced apart.
        int n = gridLayout.getColumnCount();
        for (int i = 0; i < items.size(); i ++) {
            MenuItem2 item = items.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.triver_miniapp_primenu_item, mCommonMenuContainer, false);
            if (i >= n) {
                LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.container);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                lp.topMargin = TriverUtils.dip2px(context, 20f);
                itemView.setLayoutParams(lp);
            }
            TextView textView = (TextView) itemView.findViewById(R.id.text);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            textView.setText(item.title);
            // A positive resource id takes priority over iconUrl, and an item with neither keeps
            // the layout's default icon.
            if (item.iconRes > 0) {
                icon.setImageResource(item.iconRes);
            } else if (item.iconUrl != null) {
                try {
                    Uri uri = Uri.parse(item.iconUrl);
                    // A url with no scheme gets http added before loading.
                    if (TextUtils.isEmpty(uri.getScheme())) {
                        uri = uri.buildUpon().scheme("http").build();
                    }
                    IImageProxy imageProxy = RVProxy.get(IImageProxy.class);
                    imageProxy.setImageUrl(icon, uri.toString(), null);
                } catch (Exception e) {
                    RVLogger.e(TAG, e);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked on each tap, so a menu built without one ignores
                    // item taps.
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            // A HOME item is inserted at the front of the grid instead of in list order.
            if (item.menuType == IMenuAction.MENU_TYPE.HOME){
                gridLayout.addView(itemView, 0);
            } else {
                gridLayout.addView(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so the id check ensures that
        // nothing else dismisses the popup through this method.
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }
}
