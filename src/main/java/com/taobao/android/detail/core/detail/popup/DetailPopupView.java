/*
 * Builds the view for a popup sheet from three component lists supplied by a PopupDataSource: a
 * header, a scrolling body and a footer. The constructor inflates the layout and then fills the
 * header, body and footer in that order. Each section turns its IDMComponent list into
 * ComponentViewModel items through convertComponents and hands them to a new
 * DetailMainViewAdapter. getContainerAdapter exposes those adapters to outside code: it looks up
 * view models by unique key across all three sections and refreshes them on request. Each method
 * first checks the static $ipChange field and, when it is set, passes the call to it instead of
 * running its own body.
 */
package com.taobao.android.detail.core.detail.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.adapter.main.DetailMainViewAdapter;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.core.open.ContainerAdapter;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;

import java.util.List;

import app.core.BaseCollector;
import app.core.ComponentConverter;
import app.core.ModelHolderRegistry;

public class DetailPopupView extends BasePopupView {
    /**
     * When non-null, every method here forwards its arguments to this object's ipc$dispatch,
     * returns what that gives back where a result is expected, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * popup 的 dmComponent 列表
     */
    private PopupDataSource dataSource;

    // header、list、footer 的容器
    private RelativeLayout rootView;
    /**
     * headerView and footerView come from the inflated layout; each holds at most one
     * DetailListView, because every rebuild clears the container first. listView is the body list
     * and is reused across showList calls.
     */
    private LinearLayout headerView;
    private LinearLayout footerView;
    private DetailListView listView;

    /*
    header、list、footer 使用的 adapter
     */
    // header列表数据源
    public DetailMainViewAdapter headerAdapter;
    // Footer列表数据源
    public DetailMainViewAdapter footerAdapter;
    // List列表数据源
    public DetailMainViewAdapter listAdapter;
    /**
     * Takes priority over dataNode: when non-null, convertComponents wraps it in a new NodeModel
     * on every call.
     */
    private JSONObject jsonParams;
    /**
     * Read only when jsonParams is null; if both are null, conversion yields null and every
     * section stays empty.
     */
    private NodeModel dataNode;

    /**
     * Gives the anonymous ContainerAdapter access to the private rebuild; this replaces the header
     * list and its adapter instead of notifying the existing one.
     */
    public static void refreshHeader(DetailPopupView popupView) {
        popupView.buildHeader();
    }

    public static void refreshFooter(DetailPopupView popupView) {
        popupView.buildFooter();
    }

    /**
     * initViews must run first because the build steps read headerView, footerView and listView.
     * context must be an Activity whenever a section has view models, because it is cast when each
     * adapter is created.
     */
    public DetailPopupView(Context context, PopupDataSource dataSource, JSONObject jsonParams, NodeModel dataNode) {
        this.context   = context;
        this.dataSource = dataSource;
        this.jsonParams = jsonParams;
        this.dataNode = dataNode;
        initViews();
        buildHeader();
        loadList();
        buildFooter();
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        // Returns the root inflated in initViews, the same instance on every call.
        return ipChange != null ? (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this}) : rootView;
    }

    @Override
    public ContainerAdapter getContainerAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ContainerAdapter) ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/core/open/l;", new Object[]{this});
        }
        // A new anonymous adapter is made on each call. It keeps no state and reads this view's
        // current adapter fields, so its lookups follow later rebuilds.
        return new ContainerAdapter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public BaseCollector getMessageChannel(String type) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (BaseCollector) ipChange.ipc$dispatch("getMessageChannel.(Ljava/lang/String;)Ltb/bfd;", new Object[]{this, type});
                }
                ComponentViewModel componentVM;
                if (headerAdapter != null) {
                    for (int i = 0; i < headerAdapter.getCount(); i++) {
                        componentVM = (ComponentViewModel) headerAdapter.getItem(i);
                        if (componentVM.getUniqueKey().equals(type)) {
                            return componentVM;
                        }
                    }
                }
                if (footerAdapter != null) {
                    for (int i = 0; i < footerAdapter.getCount(); i++) {
                        componentVM = (ComponentViewModel) footerAdapter.getItem(i);
                        if (componentVM.getUniqueKey().equals(type)) {
                            return componentVM;
                        }
                    }
                }
                if (listAdapter != null) {
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        componentVM = (ComponentViewModel) listAdapter.getItem(i);
                        if (componentVM.getUniqueKey().equals(type)) {
                            return componentVM;
                        }
                    }
                }
                return null;
            }

            @Override
            public void notifyDataSetChanged() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("notifyDataSetChanged.()V", new Object[]{this});
                    return;
                }
                DetailPopupView.refreshHeader(DetailPopupView.this);
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                DetailPopupView.refreshFooter(DetailPopupView.this);
            }
        };
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Inflated without a parent, so the caller that attaches it supplies the layout params.
        rootView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.x_detail_ultron_popop_window, null);
        // A clickable root consumes touches that land on empty parts of the content, so they do
        // not pass to views underneath.
        rootView.setClickable(true);
        headerView =  rootView.findViewById(R.id.ultron_popup_header_view);
        footerView =  rootView.findViewById(R.id.ultron_popup_footer_view);
        listView =  rootView.findViewById(R.id.ultron_popup_list_view);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // FOCUS_BLOCK_DESCENDANTS lets the list take focus but never the views inside its rows.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Can run repeatedly because it clears the container first. When conversion gives null or an
     * empty list, the header stays empty, but headerAdapter keeps its previous value and
     * getMessageChannel still searches it.
     */
    private void buildHeader() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (headerView == null) {
            return;
        }
        if (headerView.getChildCount() > 0) {
            headerView.removeAllViews();
        }

        final List<IDMComponent> components = dataSource.getHeaderComponents();

        final List<ComponentViewModel> componentVMs = convertComponents(components);

        if (null == componentVMs || componentVMs.isEmpty()){
            return;
        }
        headerAdapter = new DetailMainViewAdapter((Activity) context);
        headerAdapter.setDataSource(componentVMs);
        final DetailListView detailListView = new DetailListView(context);
        detailListView.reset();
        detailListView.setAdapter(headerAdapter);
        headerView.addView(detailListView);

    }

    /**
     * Same steps as buildHeader, using the footer components and footerAdapter.
     */
    private void buildFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (footerView == null) {
            return;
        }
        if (footerView.getChildCount() > 0) {
            footerView.removeAllViews();
        }

        List<IDMComponent> components = dataSource.getFooterComponents();
        final List<ComponentViewModel> componentVMs = convertComponents(components);
        if (null == componentVMs || componentVMs.isEmpty()){
            return;
        }
        footerAdapter = new DetailMainViewAdapter((Activity) context);
        footerAdapter.setDataSource(componentVMs);
        final DetailListView detailListView = new DetailListView(context);
        detailListView.reset();
        detailListView.setAdapter(footerAdapter);
        footerView.addView(detailListView);
    }

    /**
     * The body takes a longer path (bindComponents, then showList) and fills the layout's own
     * listView instead of creating a new list.
     */
    private void loadList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        final List<IDMComponent> components = dataSource.getBodyComponents();
        bindComponents(components);
    }

    private void bindComponents(final List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, components});
            return;
        }
        final List<ComponentViewModel> componentVMs = convertComponents(components);

        // A null result occurs when jsonParams and dataNode are both null; showList handles the
        // empty case.
        if (componentVMs != null) {
            showList(componentVMs);
        }
    }

    /**
     * Public, so callers can swap the body items later. Null or empty input leaves the previous
     * adapter on listView and in listAdapter.
     */
    public void showList(final List<ComponentViewModel> componentVMs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, componentVMs});
            return;
        }
        if (null == componentVMs || componentVMs.isEmpty()){
            return;
        }
        listAdapter = new DetailMainViewAdapter((Activity) context);
        listAdapter.setDataSource(componentVMs);
        listView.reset();
        listView.setAdapter(listAdapter);
    }

    /**
     * Chooses the NodeModel first: jsonParams if set, otherwise dataNode, otherwise returns null.
     * The converter context and config come from the ModelHolderRegistry for this context. The
     * result may be null or empty, so callers check for both.
     */
    private List<ComponentViewModel> convertComponents(final List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("c.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, components});
        }
        NodeModel nodeModel = null;

        if (jsonParams != null) {
            nodeModel = new NodeModel(jsonParams);
        } else {
            if (dataNode == null) {
                return null;
            }
            nodeModel = dataNode;
        }

        final List<ComponentViewModel> componentVMs = ComponentConverter.convertComponents(
                ModelHolderRegistry.getInstance(context).getModelHolder().getConverterContext(),
                ModelHolderRegistry.getInstance(context).getModelHolder().getConverterConfig(), components,
                nodeModel);
        return componentVMs;
    }
}
