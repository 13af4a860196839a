/*
 * Drives the category header list. It turns CategoryModel entries into ItemViewObjects held in
 * listData, exposes that list to the view as the "categoryhead" property, and keeps it in step
 * with the model's change events. start() must run after setProps(), because it reads the open
 * context and identifier from the props; it then subscribes to the model pipe and requests a
 * refresh. Bubble events from the view trigger a new refresh or open an item's action URL.
 * setInitData() can seed listData from a cached list before fresh data arrives.
 */
package com.taobao.message.ui.category.view.head;

import android.support.annotation.NonNull;

import com.taobao.android.nav.Nav;
import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventDispatcher;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.category.CategoryDialogController;
import com.taobao.message.ui.category.ModelCategory;
import com.taobao.message.ui.category.model.CategoryModel;
import com.taobao.message.ui.category.view.ItemViewObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import tb.ConsumerCallback;

public class PresenterCategoryHead extends BaseReactPresenter<ContractCategoryHead.State> {
    private OpenContext mOpenContext;
    private ContractCategoryHead.Props mProps;

    private ModelCategory mModelImpl;
    private CategoryDialogController mDialogController;
    private IEventDispatcher mDispatcher;
    /**
     * convert yields exactly one ItemViewObject per CategoryModel, which lets model positions be
     * used directly as listData indices.
     */
    public ObservableExArrayList<ItemViewObject> listData = new ObservableExArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    private static final String TAG = "PresenterCategoryHead";

    public PresenterCategoryHead(@NonNull ModelCategory modelCategory, IEventDispatcher dispatcher) {
        mModelImpl = modelCategory;
        mDispatcher = dispatcher;
    }

    public void setProps(ContractCategoryHead.Props props) {
        mProps = props;
        mOpenContext = props.getOpenContext();
    }

    /**
     * A null list leaves listData untouched; otherwise its whole content is replaced in one reset.
     */
    public void setInitData(List<CategoryModel> list) {
        if (list != null) {
            List viewObjectList = new ArrayList<ModelCategory>();
            for (int i = 0; i < list.size(); i++) {
                viewObjectList.addAll(convert(list.get(i)));
            }
            listData.reset(viewObjectList);
        }
    }

    @Override
    public void start() {
        // Needs setProps() first, because mOpenContext and mProps are read here.
        mDialogController = new CategoryDialogController(mOpenContext.getContext(), mModelImpl, mProps.getIdentify(), mDispatcher);
        ContractCategoryHead.State initialState = new ContractCategoryHead.State();
        setState(initialState);
        setListProperty("categoryhead", listData);

        // Start time for the debug log, which reports how long after start() each change event
        // arrives.
        final long startTime = System.currentTimeMillis();
        disposables.add(mModelImpl.modelPipe().subscribe(new ConsumerCallback() {
            @Override
            public void accept(Object event) throws Exception {
                ModelCategory.SectionEvent listChangesEvent = (ModelCategory.SectionEvent)event;
                int position = 0;
                if (MessageLog.isDebug()) {
                    long cost = System.currentTimeMillis()  - startTime;
                    MessageLog.d(TAG, "ListChangesEvent " + listChangesEvent.getType() + "count=" + listChangesEvent.getCount() + "|" + cost);
                }
                switch (listChangesEvent.getType()) {
                    // refresh: rebuild the whole list
                    case 2: {
                        // Reads getCount() models starting at getFrom(); for example, from=0 and
                        // count=5 converts models 0 to 4 and replaces listData with just those
                        // five.
                        List viewObjectList = new ArrayList<ModelCategory>();
                        for (int i = 0; i < listChangesEvent.getCount(); i++) {
                            position = listChangesEvent.getFrom() + i;
                            viewObjectList.addAll(convert(listChangesEvent.getList().get(position)));
                        }
                        listData.reset(viewObjectList);
                        break;
                    }
                    // clear: rebuild the whole list
                    case 1:
                        // Handled exactly like a refresh: the listed range becomes the whole
                        // content of listData.
                        List viewObjectList = new ArrayList<ModelCategory>();
                        for (int i = 0; i < listChangesEvent.getCount(); i++) {
                            position = listChangesEvent.getFrom() + i;
                            viewObjectList.addAll(convert(listChangesEvent.getList().get(position)));
                        }
                        listData.reset(viewObjectList);
                        break;
                    // insert
                    case 0:
                        for (int i = 0; i < listChangesEvent.getCount(); i++) {
                            position = listChangesEvent.getFrom() + i;
                            List<ItemViewObject> objectList = convert(listChangesEvent.getList().get(position));
                            // Each model goes in at its own model position, so from=2 and count=3
                            // inserts at indices 2, 3 and 4 in order, shifting later items down.
                            listData.addAll(position, objectList);
                        }
                        break;
                    // remove
                    case 3:
                        for (int i = 0; i < listChangesEvent.getCount(); i++) {
                            // The index stays at getFrom() because each removal shifts the next
                            // item into that slot; from=1 and count=2 drops the items first found
                            // at indices 1 and 2.
                            position = listChangesEvent.getFrom();
                            listData.remove(position);
                        }
                        break;
                }
            }
        }));
        // Requested after subscribing to the pipe, so the handler above is registered when the
        // model emits the result.
        mModelImpl.refresh(mProps.getIdentify(), mProps.modelCode);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Returns false for any other event name, so the caller knows it was not handled here.
        boolean ret = true;
        switch (event.name) {
            case "event.message.category.refresh":
                onRefresh();
                break;
            case "event.message.category.head.click":
                // intArg0 carries the tapped position and is used directly as a listData index.
                onItemClick(event.intArg0, listData.get(event.intArg0));
                break;
            case "event.message.category.head.long":
                onItemLongClick(event.intArg0, listData.get(event.intArg0));
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    private static List<ItemViewObject> convert(CategoryModel categoryModel) {
        List<ItemViewObject> objectList = new ArrayList<>();
        objectList.add(tranDO2VO(categoryModel));
        return objectList;
    }

    private void onRefresh() {
        // Notifies the dialog controller (onStart with 2), then asks the model to reload with the
        // same identifier and model code used in start().
        mDialogController.onStart(2);
        mModelImpl.refresh(mProps.getIdentify(), mProps.modelCode);
    }

    private boolean onItemClick(int position, ItemViewObject itemViewObject) {
        CategoryModel categoryModel = (CategoryModel) itemViewObject.dataObject;
        // Navigates with the open context's Context when there is one and falls back to the
        // application otherwise.
        Nav.from((mOpenContext != null && mOpenContext.getContext() != null) ? mOpenContext.getContext() : Env.getApplication()).toUri(categoryModel.actionUrl);
        return true;
    }

    private boolean onItemLongClick(int position, ItemViewObject itemViewObject) {
        return true;
    }


    private static ItemViewObject tranDO2VO(CategoryModel categoryModel)  {
        ItemViewObject viewObject = null;
        // A null model gives a null view object, which convert still adds to its list.
        if (categoryModel != null) {
            viewObject = new ItemViewObject();
            viewObject.componentName = categoryModel.component;
            viewObject.dataObject = categoryModel;
            viewObject.data = categoryModel.getData();
        }
        return viewObject;
    }

    public List<ItemViewObject> getViewObjects() {
        return listData;
    }
}
