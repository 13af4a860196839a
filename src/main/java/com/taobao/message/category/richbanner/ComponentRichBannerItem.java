/*
 * Shows a banner row in a componentized RecyclerView list, either as a tips bar with a title, an
 * action button and a close button, or as a clickable image, chosen per item by its "view.type"
 * entry. The tips layout bound most recently is kept in mContainer, so that a "component_banner"
 * notification can show or hide it. The same notification hands over the WXSDKInstance that
 * receives the tips bar's click and close events as global Weex events, so these events are only
 * sent once such a notification has arrived.
 */
package com.taobao.message.category.richbanner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.Env;
import com.taobao.message.privacy.IntentUtil;
import com.taobao.message.ui.category.view.ItemViewObject;
import com.taobao.message.ui.utils.ObjectUtil;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

@ExportComponent(name = ComponentRichBannerItem.NAME, preload = true, register = true)
public class ComponentRichBannerItem
        extends AbsComponent<BaseProps>
        implements IComponentizedListItem<ItemViewObject, BaseProps> {

    public static final String NAME = "component.message.category.richbanner";

    /**
     * -1 means no view type has been allocated yet; the first call takes one from the helper and
     * every later call reuses it, so all items of this component share a single view type.
     */
    private int mType = -1;

    private WXSDKInstance mInstance;

    @Override
    public int getItemViewType(ItemViewObject item, @NonNull ItemViewTypeHelper helper) {
        if (mType < 0) {
            mType = helper.allocateItemType();
        }
        return mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new RichBannerViewHolder(inflater.inflate(R.layout.msgcenter_router_rich_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final ItemViewObject itemViewObject, int index) {
        final RichBannerViewHolder holder = (RichBannerViewHolder) viewHolder;
        // Only the value 1 selects the tips bar; any other value goes to the image branch.
        if (ObjectUtil.toInt(itemViewObject.data.get("view.type")) == 1) {
            // Each bind overwrites this, so onReceive only toggles the tips layout of the last
            // holder bound in tips mode.
            mContainer = holder.mTipsLayout;
            // Forced visible on every bind, so a bar hidden by its close button shows again when
            // the row is rebound.
            holder.mTipsLayout.setVisibility(View.VISIBLE);
            holder.mImageView.setVisibility(View.GONE);
            holder.mTitleView.setText(ObjectUtil.toString(itemViewObject.data.get("view.title"), ""));
            holder.mActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the item map at click time, not at bind time.
                    String actionUrl = ObjectUtil.toString(itemViewObject.data.get("view.actionUrl"), null);
                    if (!TextUtils.isEmpty(actionUrl)) {
                        // A URL starting with "#" is a local command instead of a navigation
                        // target: "#notification" opens the system notification settings, and any
                        // "#" command then hides the bar. replace strips every "#", so
                        // "#noti#fication" matches as well.
                        if (actionUrl.startsWith("#")){
                            if ("notification".equals(actionUrl.replace("#",""))){
                                IntentUtil.gotoNotificationSetting(getProps().getOpenContext().getContext(), 1);
                            }
                            holder.mTipsLayout.setVisibility(View.GONE);
                        }else {
                            Nav.from(Env.getApplication()).toUri(actionUrl);
                        }
                    }

                    // The Weex event is skipped until onReceive has supplied an instance.
                    if (mInstance != null) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("test", "test");
                        mInstance.fireGlobalEventCallback("richbanner.click", data);
                    }
                }
            });
            holder.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mTipsLayout.setVisibility(View.GONE);
                    if (mInstance != null) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("test", "test");
                        mInstance.fireGlobalEventCallback("richbanner.close", data);
                    }
                }
            });
        } else {
            // Both item kinds share one view type, so a holder can be recycled between them; each
            // branch therefore sets the visibility of both views.
            holder.mTipsLayout.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setImageUrl(ObjectUtil.toString(itemViewObject.data.get("view.imageUrl"), ""));
            // Unlike the tips bar, an image click only navigates and fires no Weex event.
            holder.mImageView.setOnClickListener(v -> {
                String actionUrl = ObjectUtil.toString(itemViewObject.data.get("view.actionUrl"), null);
                if (!TextUtils.isEmpty(actionUrl)) {
                    Nav.from(Env.getApplication()).toUri(actionUrl);
                }
            });
        }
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
        // Returns null because the component's UI is built through the list's view holders.
        return null;
    }

    private View mContainer;

    @Override
    public void onReceive(NotifyEvent<?> event) {
        super.onReceive(event);
        if ("component_banner".equals(event.name)) {
            // The cast expects event.object to be a WXSDKInstance or null; any other type throws
            // ClassCastException.
            mInstance = (WXSDKInstance) event.object;
            if (mContainer != null) {
                // boolArg0 true shows the remembered tips layout and false hides it.
                mContainer.setVisibility(event.boolArg0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
