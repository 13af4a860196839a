/*
 * Renders a native settings page that lists an app's permission scopes, each with an on/off
 * switch. The constructor marks the page native with pull-to-refresh off, init inflates the
 * layout, and load sets the title. Load then fetches scope states from StatusGetter on a
 * background thread and builds one row per entry on the main thread. A switch tap flips its
 * entity's flag in place and records the row index. onPause sends only the recorded entries to
 * AuthScopeManager, onDestroy sends the whole list, and both report to one callback that only logs
 * the outcome.
 */
package com.alibaba.triver.permission.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.model.PageSettings;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.PageIdGenerator;
import app.core.TransparentTitleBar;

public class AuthorizeSettingRender extends BaseRenderImpl {

    private Page page;
    private View contentView;
    private int pageId;
    /**
     * Holds the entries shown on screen and is replaced by the loaded list; row positions index
     * into it, so each switch's tag points at an element here.
     */
    private List<StatusItemEntity> scopes = new ArrayList<>();
    /**
     * Holds the indexes of rows the user toggled; as a set, a row toggled several times is listed
     * once.
     */
    private Set<Integer> selectedIndexes = new HashSet<>();
    /**
     * Created only after a non-empty load, so a null value means nothing was loaded and both save
     * paths skip writing.
     */
    private AuthScopeManager storage;

    private View.OnClickListener switchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the row position stored in createItemView.
            int position = (Integer) v.getTag();
            StatusItemEntity entity = scopes.get(position);
            // Flips the entity's flag and the switch image together, so the list stays the source
            // of what gets saved; the position is then added to selectedIndexes whichever way the
            // switch ends.
            if (entity.hasAccess) {
                //权限打开变关闭
                entity.hasAccess = false;
                v.setBackgroundResource(R.drawable.triver_authorize_set_off);
            } else {
                //权限关闭变打开
                entity.hasAccess = true;
                v.setBackgroundResource(R.drawable.triver_authorize_set_on);
            }

            //更新用户设置权限列表
            selectedIndexes.add(position);
        }
    };

    /**
     * Treats the node as a Page and creates PageSettings when it is absent, so the two flags below
     * always land on a stored object; each render gets a fresh page id.
     */
    public AuthorizeSettingRender(RVEngine engine, Activity context, DataNode pageNode, CreateParams params) {
        super(engine, context, pageNode, params);
        this.page = (Page) pageNode;
        PageSettings pageModel = page.getData(PageSettings.class);
        if (pageModel == null) {
            pageModel = new PageSettings();
            page.setData(PageSettings.class, pageModel);
        }
        pageModel.pullRefreshEnabled = false; // Do not allow user pull down refresh on this page.
        pageModel.nativePage = true;
        this.pageId = PageIdGenerator.generate();
    }

    @Override
    public void onDestroy() {
        // When the page goes away, every loaded entry is written, not only the toggled ones.
        if (storage != null && scopes != null && !scopes.isEmpty()) {
            storage.updatePermissions(scopes, saveCallback);
        }
    }

    @Override
    public void init() {
        // renderList later adds rows into this view and getView returns it, so init must run
        // before rows are rendered.
        contentView = View.inflate(getActivity(), R.layout.triver_view_authorize_setting, null);
    }

    /**
     * Builds one row with its label from displayName and its switch image from hasAccess, and
     * stores the position as the tag that the shared click listener reads back.
     */
    private View createItemView(int position, StatusItemEntity entity) {
        View itemView = View.inflate(getActivity(), R.layout.triver_view_authorize_item, null);
        TextView scopeNameTv = (TextView) itemView.findViewById(R.id.triver_scope_name);
        scopeNameTv.setText(entity.displayName);
        ImageView settingSwitch = (ImageView) itemView.findViewById(R.id.triver_switch_view);
        if (entity.hasAccess) {
            settingSwitch.setBackgroundResource(R.drawable.triver_authorize_set_on);
        } else {
            settingSwitch.setBackgroundResource(R.drawable.triver_authorize_set_off);
        }
        settingSwitch.setOnClickListener(switchClickListener);
        settingSwitch.setTag(position);
        return itemView;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void load(LoadParams loadParams) {
        super.load(loadParams);

        //load view
        TitleBar titleBar = page.getPageContext().getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle("授权设置", null, null, null,false);
            if (titleBar instanceof TransparentTitleBar) {
                ((TransparentTitleBar) titleBar).getTitleBarView().setBgColor("#ffffff");
                ((TransparentTitleBar) titleBar).getTitleBarView().setTheme("dark");
            }
        }

        AppModel appModel = null;
        if (page.getApp() != null) {
            appModel = page.getApp().getData(AppModel.class);
        }
        // Without an AppModel there is no appId or appKey to query, so the page is closed (when it
        // has an app) instead of shown empty.
        if (appModel == null) {
            //参数异常
            Toast.makeText(getActivity(), "获取授权信息异常", Toast.LENGTH_SHORT).show();
            if (page.getApp() != null) {
                page.getApp().popPage(null);
            }
            return;
        }

        final AppModel finalAppModel = appModel;
        // Loading can block on a network request inside StatusGetter, so it runs on the thread
        // pool and the result is applied in onPostExecute on the main thread.
        new AsyncTask<Void, Void, List<StatusItemEntity>>() {
            @Override
            protected List<StatusItemEntity> doInBackground(Void... params) {
                return StatusGetter.loadScopeStatus(finalAppModel.getAppId(), finalAppModel.getAppInfoModel().getAppKey(), finalAppModel);
            }

            @Override
            protected void onPostExecute(List<StatusItemEntity> statusItemEntities) {
                // A null or empty result only shows the error toast and leaves storage null, so
                // pausing or closing the page writes nothing.
                if (statusItemEntities == null || statusItemEntities.isEmpty()) {
                    Toast.makeText(getActivity(), "获取授权信息异常", Toast.LENGTH_SHORT).show();
                } else {
                    storage = new AuthScopeManager(finalAppModel.getAppInfoModel());
                    // The loaded list replaces the field before rendering, so click positions
                    // resolve against the same list the rows were built from.
                    scopes = statusItemEntities;
                    renderList(scopes);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void renderList(List<StatusItemEntity> scopes) {
        // Rows are appended to setting_content in list order, so the i-th row matches index i in
        // scopes.
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.setting_content);
        final int length = scopes.size();
        for (int i = 0; i < length; i++) {
            contentLayout.addView(createItemView(i, scopes.get(i)), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    @Override
    public View getView() {
        // Stays null until init has run.
        return contentView;
    }

    @Override
    public void showErrorView(View errorView) {

    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Copies only the toggled entries, looked up by index in the current scopes list, so the
        // write covers just the user's changes.
        if (storage != null && !selectedIndexes.isEmpty()) {
            List<StatusItemEntity> pending = new ArrayList<>();
            for (Integer index : selectedIndexes) {
                StatusItemEntity entity = scopes.get(index);
                if (entity != null) {
                    pending.add(entity);
                }
            }
            storage.updatePermissions(pending, saveCallback);
        }
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback callback) {

    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Nullable
    @Override
    public Bitmap getCapture(int format) {
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }

    /**
     * Used by both onPause and onDestroy; it only logs whether the update succeeded.
     */
    private AuthScopeManager.AuthCallback saveCallback = new AuthScopeManager.AuthCallback() {
        @Override
        public void onResult(boolean success, String msg) {
            RVLogger.d("AriverTriver:AuthorizeSetting", "update local authorize settings:" + success);
        }
    };

}
