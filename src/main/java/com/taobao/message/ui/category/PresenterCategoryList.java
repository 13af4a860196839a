package com.taobao.message.ui.category;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.category.model.CategoryModel;
import com.taobao.message.ui.category.view.ItemViewObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The message center list's presenter: it turns the model's section events into the rows of the
 * "categorylist" list property (a section's entries in its place), tells the view whether the
 * list is loading or empty, and handles the rows' taps (open the entry's link), the manual
 * refresh and the read marks.
 */
public class PresenterCategoryList extends BaseReactPresenter<ContractCategoryList.State> {
    private static final String TAG = "PresenterCategoryList";

    private final ModelCategory mModel;
    private ContractCategoryList.Props mProps;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    public final ObservableExArrayList<ItemViewObject> listData = new ObservableExArrayList<>();

    public PresenterCategoryList(@NonNull ModelCategory model) {
        mModel = model;
    }

    public void setProps(ContractCategoryList.Props props) {
        mProps = props;
    }

    @Override
    public void start() {
        setState(new ContractCategoryList.State("loading", false));
        setListProperty(ContractCategoryList.KEY_CATEGORY_LIST, listData);
        long startTime = System.currentTimeMillis();
        HashMap<String, Object> params = new HashMap<>(2);
        params.put(ContractCategoryList.MONITOR_START_TIME, startTime);
        mDisposables.add(mModel.modelPipe().subscribe(PresenterCategoryList$$Lambda$1.lambdaFactory$(this, params, startTime)));
        mModel.refresh(mProps.getIdentify(), mProps.modelCode);
    }

    public static void _lambda$start$52(PresenterCategoryList presenter, HashMap params, long startTime, ModelCategory.SectionEvent event) {
        handleSectionEvent(presenter, params, startTime, event);
    }

    /** Each fetch of the tree replaces the rows; the list is then empty or shown. */
    public static void handleSectionEvent(PresenterCategoryList presenter, HashMap params, long startTime, ModelCategory.SectionEvent event) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "section event " + event.getType() + " count=" + event.getCount() + " cost=" + (System.currentTimeMillis() - startTime));
        }
        List<ItemViewObject> rows = new ArrayList<>();
        List list = event.getList();
        if (list != null) {
            for (Object model : list) {
                addRows(rows, (CategoryModel) model);
            }
        }
        presenter.listData.reset(rows);
        presenter.setProperty(ContractCategoryList.PROPERTY_REFRESHING, false);
        presenter.setState(new ContractCategoryList.State(rows.isEmpty() ? "empty" : "normal", false));
    }

    private static void addRows(List<ItemViewObject> rows, CategoryModel model) {
        if (model == null) {
            return;
        }
        if (ContractCategoryList.LAYOUT_COMP_SECTION.equals(model.component)) {
            for (CategoryModel child : model.categoryModels) {
                addRows(rows, child);
            }
            return;
        }
        ItemViewObject row = new ItemViewObject();
        row.componentName = model.component;
        row.dataObject = model;
        row.data = model.getData();
        rows.add(row);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        switch (event.name) {
            case ContractCategoryList.Event.ON_ITEM_CLICK_EVENT:
                if (event.object instanceof ItemViewObject && ((ItemViewObject) event.object).dataObject instanceof CategoryModel) {
                    CategoryModel model = (CategoryModel) ((ItemViewObject) event.object).dataObject;
                    mModel.setRead(mProps.getIdentify(), model);
                    if (!TextUtils.isEmpty(model.actionUrl)) {
                        Nav.from(mProps.getOpenContext() != null && mProps.getOpenContext().getContext() != null
                                ? mProps.getOpenContext().getContext() : Env.getApplication()).toUri(model.actionUrl);
                    }
                }
                return true;
            case ContractCategoryList.Event.ON_LIST_MANUAL_REFRESH:
                mModel.refresh(mProps.getIdentify(), mProps.modelCode);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void end() {
        super.end();
        mDisposables.dispose();
    }
}
