/*
 * Builds popup content from a ComponentPopupList. Header, content and footer components are
 * converted into ComponentViewModels, and each part is shown in its own DetailMainViewAdapter and
 * DetailListView. The constructor inflates the layout, then fills the header, main list and
 * footer. getContainerAdapter hands DetailPopupWindow a ContainerAdapter that finds view models by
 * unique key across the three adapters and refreshes them on notify.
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
import com.taobao.android.detail.core.detail.kit.view.adapter.main.DetailMainViewAdapter;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.core.open.ContainerAdapter;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;

import java.util.List;

import app.media.DispatchBase;
import app.media.ScopedStateRegistry;
import app.media.ViewModelBuilder;

public class UltronPopupView extends DataHandler {

    private Context                   context;
    private RelativeLayout            rootView;
    private LinearLayout              headerView;
    private LinearLayout              footerView;
    private DetailListView            listView;
    private ComponentPopupList        dataSource;
    public DetailMainViewAdapter topAdapter;
    public DetailMainViewAdapter bottomAdapter;
    public DetailMainViewAdapter listAdapter;
    private DataContext               dataNode;
    private JSONObject                detailJson;

    /**
     * context must be an Activity, because every adapter built here casts it to one.
     */
    public UltronPopupView(Context context,
                           ComponentPopupList dataSource,
                           JSONObject detailJson,
                           DataContext dataNode) {

        this.context = context;
        this.dataSource = dataSource;
        this.detailJson = detailJson;
        this.dataNode = dataNode;

        initViews();

        buildHeader();

        initList();

        buildFooter();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public ContainerAdapter getContainerAdapter() {


        // A new adapter object is returned on each call. It reads the adapter fields when it is
        // used, so it sees adapters rebuilt after creation.
        return new ContainerAdapter() {
            @Override
            public DispatchBase getMessageChannel(String key) {
                /* 依次在头部、底部、列表适配器中按唯一键查找 */
                if (topAdapter != null) {
                    // Header, footer and list are searched in that order, and the first view model
                    // whose unique key equals the key is returned; with no match the result is
                    // null.
                    for (int i = 0; i < topAdapter.getCount(); i++) {
                        ComponentViewModel componentViewModel = (ComponentViewModel) topAdapter.getItem(i);

                        if (componentViewModel.getUniqueKey().equals(key)) {

                            return componentViewModel;

                        }
                    }

                }

                if (bottomAdapter != null) {
                    for (int i = 0; i < bottomAdapter.getCount(); i++) {
                        ComponentViewModel componentViewModel = (ComponentViewModel) bottomAdapter.getItem(i);

                        if (componentViewModel.getUniqueKey().equals(key)) {

                            return componentViewModel;

                        }
                    }

                }

                if (listAdapter != null) {
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        ComponentViewModel componentViewModel = (ComponentViewModel) listAdapter.getItem(i);

                        if (componentViewModel.getUniqueKey().equals(key)) {

                            return componentViewModel;

                        }
                    }

                }

                return null;


            }

            @Override
            public void notifyDataSetChanged() {

                // The header and footer are rebuilt from dataSource with new adapters, but the
                // main list is only notified, so its existing view models are refreshed and not
                // re-read from getContentList.
                buildHeader();

                if (listAdapter != null) {

                    listAdapter.notifyDataSetChanged();
                }

                buildFooter();
            }

        };
    }

    private void initViews() {
        // Inflated without a parent; DetailPopupWindow later adds it to its content container.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.x_detail_ultron_popop_window,
                null);

        // 设置root view为可点击，这样可以防止点击事件透传到下方View
        rootView.setClickable(true);

        headerView = rootView.findViewById(R.id.ultron_popup_header_view);
        footerView = rootView.findViewById(R.id.ultron_popup_footer_view);

        listView = rootView.findViewById(R.id.ultron_popup_list_view);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Blocking descendant focus keeps focus on the list itself rather than on the row views.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    }

    private void buildHeader() {
        if (headerView != null) {
            // Clearing first stops repeated rebuilds from stacking several lists in the header.
            if (headerView.getChildCount() > 0) {
                headerView.removeAllViews();
            }

            List<ComponentViewModel> baseViewModels = convertToViewModels(dataSource.getHeaderList());
            // A null or empty result sets topAdapter to null, so key lookups skip the header.
            if (baseViewModels == null || baseViewModels.isEmpty()) {
                topAdapter = null;
                return;
            }
            topAdapter = new DetailMainViewAdapter((Activity) context);
            topAdapter.setDataSource(baseViewModels);

            // A new DetailListView is created on each rebuild to hold the header adapter.
            DetailListView listView = new DetailListView(context);

            listView.reset();

            listView.setAdapter(topAdapter);

            headerView.addView(listView);

        }
    }

    private void buildFooter() {
        if (footerView != null) {
            if (footerView.getChildCount() > 0) {
                footerView.removeAllViews();
            }

            List<ComponentViewModel> baseViewModels = convertToViewModels(dataSource.getFooterList());
            if (baseViewModels == null || baseViewModels.isEmpty()) {
                bottomAdapter = null;
                return;
            }
            bottomAdapter = new DetailMainViewAdapter((Activity) context);
            bottomAdapter.setDataSource(baseViewModels);

            DetailListView listView = new DetailListView(context);

            listView.reset();

            listView.setAdapter(bottomAdapter);

            footerView.addView(listView);

        }
    }

    private void initList() {
        loadList(dataSource.getContentList());

    }

    private void loadList(List<IDMComponent> resultData) {

        List<ComponentViewModel> baseViewModels = convertToViewModels(resultData);

        // The result is null only when neither detailJson nor dataNode is set. An empty list
        // passes through, and setMainList then ignores it.
        if (baseViewModels == null) {
            return;
        }


        setMainList(baseViewModels);

    }

    /**
     * A null or empty list leaves the current listAdapter and list view unchanged.
     */
    public void setMainList(List<ComponentViewModel> baseViewModels) {


        if (baseViewModels != null && !baseViewModels.isEmpty()) {

            listAdapter = new DetailMainViewAdapter((Activity) context);
            listAdapter.setDataSource(baseViewModels);


            listView.reset();

            listView.setAdapter(listAdapter);

        }
    }

    /**
     * detailJson takes priority and is wrapped in a new DataContext on each call; dataNode is used
     * only when detailJson is null.
     */
    private List<ComponentViewModel> convertToViewModels(List<IDMComponent> data) {
        DataContext dataContext = null;
        if (detailJson != null) {
            dataContext = new DataContext(detailJson);
        } else if (dataNode != null) {
            dataContext = dataNode;
        } else {
            return null;
        }
        return ViewModelBuilder.build(ScopedStateRegistry.getOrCreateFor(context).getController().getViewModelFactory(),
            ScopedStateRegistry.getOrCreateFor(context).getController().getComponentRegistry(),
            data, dataContext);
    }

}
