/*
 * Shows a mini app's authorization settings as a native expandable list of switchable scopes, each
 * of which may have child items. The constructor marks the page as a custom (non-web) render, init
 * inflates the layout, and load styles the title bar, wires the adapter and click listeners, then
 * starts LoadSettingsTask. That task fills the shared authEntities list on the main thread. Clicks
 * flip flags on entities in place, and onPause and onDestroy send the list to AuthSettingsManager,
 * whose SettingsCallback either redraws the list or reloads it. init must run before load, because
 * load reads contentView.
 */
package com.alibaba.triver.permission.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.content.CustomTitleBar;
import com.alibaba.triver.kit.api.model.PageDataModel;
import com.alibaba.triver.triver_render.utils.RenderIdGenerator;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tb.ErrorMessageUtils;
import tb.ToastUtils;

/**
 * 授权设置
 * */
public class AuthorizeSettingRenderNew extends BaseRenderImpl {

    /**
     * Inflated in init and null before it; getView hands this to the host, so a call before init
     * returns null.
     */
    private View contentView;
    private Page page;

    private ExpandableListView expandListView;
    private BaseExpandableListAdapter listAdapter;
    /**
     * The single list that the adapter reads, the click listeners mutate and refreshSettings
     * sends. LoadSettingsTask refills it with clear and addAll rather than replacing it, so the
     * adapter and listeners keep the same reference.
     */
    private List<AuthStatusEntity> authEntities = new ArrayList<AuthStatusEntity>();

    private Activity activity;
    /**
     * Set only in onDestroy; SettingsCallback reads it so no list refresh or reload is started
     * after teardown.
     */
    private boolean destroyed;
    /**
     * Generated once per render in the constructor and returned unchanged by getPageId.
     */
    private int pageId;
    private TextView noSettingDesc;
    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // The bounds check covers a click that arrives when the list is empty or has shrunk;
            // returning false then lets ExpandableListView apply its own expand or collapse.
            if (authEntities.size() > groupPosition) {
                AuthStatusEntity authEntity = authEntities.get(groupPosition);
                // Toggling changed rather than setting it means a double tap restores both flags.
                // For example, enabled true with changed false becomes false/true and then
                // true/false again. Returning true consumes the click, so expansion follows
                // getGroupView's use of the enabled flag instead of the default behaviour.
                authEntity.setEnabled(!authEntity.isEnabled());
                authEntity.setChanged(!authEntity.isChanged());
                listAdapter.notifyDataSetChanged();
                return true;
            }
            return false;
        }
    };
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                    long id) {
            // Returns true for any existing group, even when the child index is out of range and
            // nothing is toggled, so the click is still consumed.
            if (authEntities.size() > groupPosition) {
                AuthStatusEntity groupItem = authEntities.get(groupPosition);
                if (groupItem != null && groupItem.getChildren() != null && groupItem.getChildren().size() > childPosition) {
                    AuthStatusEntity authEntity = groupItem.getChildren().get(childPosition);
                    authEntity.setEnabled(!authEntity.isEnabled());
                    authEntity.setChanged(!authEntity.isChanged());
                    listAdapter.notifyDataSetChanged();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * rootNode is cast to Page, so this render only works for page nodes. The page's PageDataModel
     * is created if absent and flagged customRender with webRender off.
     */
    public AuthorizeSettingRenderNew(RVEngine engine, Activity activity, DataNode rootNode, CreateParams createParams) {
        super(engine, activity, rootNode, createParams);
        this.page = (Page)rootNode;
        this.activity = activity;
        PageDataModel pageDataModel = page.getData(PageDataModel.class);
        if (pageDataModel == null) {
            pageDataModel = new PageDataModel();
            page.setData(PageDataModel.class, pageDataModel);
        }
        pageDataModel.webRender = false;
        pageDataModel.customRender = true;
        pageId = RenderIdGenerator.generateId();
    }

    @Override
    public void init() {
        // Inflated without a parent; the host attaches it through getView.
        contentView = View.inflate(getActivity(), R.layout.triver_view_authorize_setting_new, null);
    }

    @Override
    public void load(LoadParams loadParams) {
        super.load(loadParams);
        TitleBar titleBar = null;
        // Both the page context and its title bar may be missing; titling is skipped in either
        // case and loading still continues.
        if (page.getPageContext() != null) {
            titleBar = page.getPageContext().getTitleBar();
        }
        if (titleBar != null) {
            titleBar.setTitle(ErrorMessageUtils.getString(page, R.string.triver_scope_setting), null, null, null, false);
            // Only CustomTitleBar offers the extra white background and dark style.
            if (titleBar instanceof CustomTitleBar) {
                ((CustomTitleBar)titleBar).getTitleView().setBackgroundColor("#ffffff");
                ((CustomTitleBar)titleBar).getTitleView().setStyle("dark");
            }
        }

        // Without an AppModel the page shows a toast and pops itself. The early return skips all
        // list setup, so expandListView, listAdapter and noSettingDesc stay null and no load task
        // is started.
        AppModel appModel = page.getApp() == null ? null : (AppModel)page.getApp().getData(AppModel.class);
        if (appModel == null) {
            ToastUtils.showToast(getActivity(), activity.getResources().getString(R.string.triver_get_scope_info_error));
            if (page.getApp() != null) {
                page.getApp().popPage(null);
            }
            return;
        }

        expandListView = (ExpandableListView)contentView.findViewById(R.id.trv_expand_list);
        // Removing the stock indicator leaves the switch image as the only sign of state.
        expandListView.setGroupIndicator(null);
        listAdapter = new AuthExpandableListAdapter();
        expandListView.setAdapter(listAdapter);
        expandListView.setOnGroupClickListener(groupClickListener);
        expandListView.setOnChildClickListener(childClickListener);

        // The list is still empty here; real rows appear when LoadSettingsTask posts its result.
        listAdapter.notifyDataSetChanged();

        noSettingDesc = (TextView)contentView.findViewById(R.id.trv_no_setting_desc);
        // Runs on the shared thread pool; the loaded list is applied in onPostExecute on the main
        // thread.
        new LoadSettingsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void showErrorView(View view) {

    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public void onPause() {
        // Settings are pushed before the superclass pause, so toggles are sent each time the page
        // leaves the foreground.
        refreshSettings();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The flag is set before the update is sent, so the asynchronous callback sees the page as
        // destroyed and does not refresh or reload.
        destroyed = true;
        refreshSettings();
    }

    private void refreshSettings() {
        // A new manager is created on each call and gets the whole list, changed or not, along
        // with a weakly held callback.
        new AuthSettingsManager().updateSettings(page.getApp(), authEntities, new SettingsCallback(this));
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {

    }

    /**
     * The list does not report scrolling, so the scroll position is always 0 and the scroll
     * callback above is ignored.
     */
    @Override
    public int getScrollY() {
        return 0;
    }

    @Nullable
    @Override
    public Bitmap getCapture(int quality) {
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }

    /**
     * Two levels: the groups are the entries of authEntities, and each group's children are that
     * entity's child list.
     */
    public class AuthExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return authEntities.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list counts as zero children, so such a group can expand but shows
            // nothing.
            AuthStatusEntity authEntity = authEntities.get(groupPosition);
            List<AuthStatusEntity> children = authEntity.getChildren();
            return children == null ? 0 : children.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return authEntities.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            AuthStatusEntity authEntity = authEntities.get(groupPosition);
            List<AuthStatusEntity> children = authEntity.getChildren();
            // Returns null for a null or empty child list instead of indexing into it.
            return children == null || children.isEmpty() ? null : children.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // IDs are plain positions. hasStableIds reports them as stable even though a reload
            // may reorder entities.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            // Rows are recycled: a holder is created with the view and later read back from its
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getHostActivity(AuthorizeSettingRenderNew.this)).inflate(
                    R.layout.triver_view_authorize_item_new,
                    parent,
                    false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.nameView = (TextView)convertView.findViewById(R.id.triver_scope_name);
                groupViewHolder.switchView = (ImageView)convertView.findViewById(R.id.triver_switch_view);
                groupViewHolder.titleView = (TextView)convertView.findViewById(R.id.triver_setting_title);
                groupViewHolder.lineView = convertView.findViewById(R.id.triver_line);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder)convertView.getTag();
            }
            // A position past the list size, for example while a reload is under way, gets a blank
            // row rather than an exception.
            if (groupPosition >= authEntities.size()) {
                groupViewHolder.nameView.setVisibility(View.GONE);
                groupViewHolder.switchView.setVisibility(View.GONE);
                groupViewHolder.titleView.setVisibility(View.GONE);
                groupViewHolder.lineView.setVisibility(View.GONE);
                return convertView;
            }
            AuthStatusEntity authEntity = authEntities.get(groupPosition);
            groupViewHolder.nameView.setText(authEntity.getName());
            groupViewHolder.nameView.setVisibility(View.VISIBLE);
            // Device and UserInfo groups share one fixed heading, shown only when the group is at
            // position 0. Every other type shows its own title. For [Device, UserInfo, X], the
            // heading appears above row 0, row 1 has none, and X shows its own title.
            if (authEntity.getAuthType() == AuthStatusEntity.AuthType.Device || authEntity.getAuthType() == AuthStatusEntity.AuthType.UserInfo) {
                if (groupPosition == 0) {
                    groupViewHolder.titleView.setVisibility(View.VISIBLE);
                    groupViewHolder.lineView.setVisibility(View.GONE);
                } else {
                    groupViewHolder.titleView.setVisibility(View.GONE);
                }
                groupViewHolder.titleView.setText(R.string.triver_scopt_allow_get_my_info);
            } else {
                groupViewHolder.titleView.setVisibility(View.VISIBLE);
                groupViewHolder.titleView.setText(authEntity.getTitle());
                groupViewHolder.lineView.setVisibility(View.GONE);
            }
            groupViewHolder.switchView.setVisibility(View.VISIBLE);
            // Binding drives expansion: enabled groups are expanded to reveal their children and
            // disabled ones are collapsed. A switch toggle therefore shows or hides the children
            // on the next redraw.
            if (authEntity.isEnabled()) {
                getExpandListView(AuthorizeSettingRenderNew.this).expandGroup(groupPosition);
                groupViewHolder.switchView.setImageResource(R.drawable.triver_authorize_set_on);
            } else {
                getExpandListView(AuthorizeSettingRenderNew.this).collapseGroup(groupPosition);
                groupViewHolder.switchView.setImageResource(R.drawable.triver_authorize_set_off);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getHostActivity(AuthorizeSettingRenderNew.this)).inflate(
                    R.layout.triver_view_subscribe_item,
                    parent,
                    false);
                childViewHolder = new ChildViewHolder();
                childViewHolder.nameView = (TextView)convertView.findViewById(R.id.triver_subscribe_name);
                childViewHolder.switchView = (ImageView)convertView.findViewById(R.id.triver_switch_view);
                childViewHolder.topSplit = convertView.findViewById(R.id.triver_top_split);
                childViewHolder.lineView = convertView.findViewById(R.id.triver_line);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder)convertView.getTag();
            }
            if (groupPosition >= authEntities.size()) {
                childViewHolder.nameView.setVisibility(View.GONE);
                childViewHolder.switchView.setVisibility(View.GONE);
                childViewHolder.topSplit.setVisibility(View.GONE);
                return convertView;
            }

            AuthStatusEntity groupItem = authEntities.get(groupPosition);
            // Children of a disabled group are blanked even if the group is still expanded. A
            // child index past the list is blanked the same way.
            if (groupItem.getChildren() == null || groupItem.getChildren().isEmpty() || !groupItem.isEnabled() || groupItem.getChildren().size() <= childPosition) {
                childViewHolder.nameView.setVisibility(View.GONE);
                childViewHolder.switchView.setVisibility(View.GONE);
                childViewHolder.topSplit.setVisibility(View.GONE);
                return convertView;
            }

            AuthStatusEntity childItem = authEntities.get(groupPosition).getChildren().get(childPosition);
            // The first child gets a top separator and no divider line, and each later child gets
            // the divider instead.
            if (childPosition == 0) {
                childViewHolder.topSplit.setVisibility(View.VISIBLE);
                childViewHolder.lineView.setVisibility(View.GONE);
            } else {
                childViewHolder.topSplit.setVisibility(View.GONE);
                childViewHolder.lineView.setVisibility(View.VISIBLE);
            }
            childViewHolder.nameView.setVisibility(View.VISIBLE);
            childViewHolder.switchView.setVisibility(View.VISIBLE);
            childViewHolder.nameView.setText(childItem.getName());
            if (childItem.isEnabled()) {
                childViewHolder.switchView.setImageResource(R.drawable.triver_subscribe_auth_check);
            } else {
                childViewHolder.switchView.setImageResource(R.drawable.triver_subscribe_auth_uncheck);
            }

            return convertView;
        }

        /**
         * Children must be selectable, or the child click listener would never receive taps.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Caches the child row's views so getChildView can rebind recycled rows without looking them
     * up again.
     */
    public static class ChildViewHolder {
        public TextView nameView;
        public ImageView switchView;
        public View topSplit;
        public View lineView;
    }

    /**
     * Caches the group row's views, which is the same pattern as ChildViewHolder.
     */
    public static class GroupViewHolder {
        public TextView nameView;
        public ImageView switchView;
        public TextView titleView;
        public View lineView;
    }

    /**
     * Holds the render weakly, so a pending load does not keep a closed page alive; each step
     * returns quietly once it is collected.
     */
    public static class LoadSettingsTask extends AsyncTask<Void, Void, List<AuthStatusEntity>> {
        public WeakReference<AuthorizeSettingRenderNew> pageRef;

        public LoadSettingsTask(AuthorizeSettingRenderNew render) {
            pageRef = new WeakReference<AuthorizeSettingRenderNew>(render);
        }

        @Override
        protected List<AuthStatusEntity> doInBackground(Void... view) {
            AuthorizeSettingRenderNew render = pageRef.get();
            if (render == null) {
                return null;
            }
            // The load runs off the main thread for the page's app; the result goes to
            // onPostExecute.
            return AuthSettingsLoader.loadSettings(getPage(render).getApp());
        }

        @Override
        protected void onPostExecute(List<AuthStatusEntity> authEntities) {
            AuthorizeSettingRenderNew render = pageRef.get();
            if (render == null) {
                return;
            }
            // A null or empty result shows the no-settings text and hides the list, and it leaves
            // any earlier entities in place.
            if (authEntities == null || authEntities.isEmpty()) {
                getNoSettingDesc(render).setVisibility(View.VISIBLE);
                getExpandListView(render).setVisibility(View.GONE);
            } else {
                // Copied in place so the adapter, listeners and refreshSettings keep sharing the
                // same list object.
                getAuthEntities(render).clear();
                getAuthEntities(render).addAll(authEntities);
                getListAdapter(render).notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the outcome of AuthSettingsManager.updateSettings and holds the render weakly, like
     * LoadSettingsTask.
     */
    public static class SettingsCallback implements AuthSettingsManager.AuthSettingsCallback {

        public WeakReference<AuthorizeSettingRenderNew> pageRef;

        public SettingsCallback(AuthorizeSettingRenderNew render) {
            pageRef = new WeakReference<AuthorizeSettingRenderNew>(render);
        }

        @Override
        public void onResult(final boolean success, final String message) {
            RVLogger.d("AriverTriver:AuthorizeSetting",
                "update local authorize settings:" + success);
            // Logging happens even after the render is gone; only the UI work below needs it.
            final AuthorizeSettingRenderNew render = pageRef.get();
            if (render == null) {
                return;
            }

            // All UI work is posted to the main thread, whatever thread delivered the result.
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Failures are toasted before the destroyed check, so a failed save made
                    // during onDestroy is still reported.
                    if (!success) {
                        ToastUtils.showToast(getHostActivity(render), message);
                    }
                    if (isDestroyed(render)) {
                        return;
                    }
                    // On success the list is only redrawn. On failure it is reloaded from storage,
                    // so the switches show the stored state and not the unsent toggles.
                    if (success) {
                        getListAdapter(render).notifyDataSetChanged();
                    } else {
                        // pull settings
                        new LoadSettingsTask(render).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        }
    }

    /**
     * The static accessors below let the static nested task and callback reach instance state
     * through the render they hold weakly.
     */
    public static Page getPage(AuthorizeSettingRenderNew render) {
        return render.page;
    }

    public static TextView getNoSettingDesc(AuthorizeSettingRenderNew render) {
        return render.noSettingDesc;
    }

    public static ExpandableListView getExpandListView(AuthorizeSettingRenderNew render) {
        return render.expandListView;
    }

    public static List<AuthStatusEntity> getAuthEntities(AuthorizeSettingRenderNew render) {
        return render.authEntities;
    }

    public static BaseExpandableListAdapter getListAdapter(AuthorizeSettingRenderNew render) {
        return render.listAdapter;
    }

    public static Activity getHostActivity(AuthorizeSettingRenderNew render) {
        return render.activity;
    }

    public static boolean isDestroyed(AuthorizeSettingRenderNew render) {
        return render.destroyed;
    }
}
