/*
 * Loads one page of stickers or materials through the shared data service and turns each returned
 * item into a PasterDownloadTask held in an observable list. createRefreshDisposable picks the
 * request and subscribes a PasterLoadConsumer or PasterRetryConsumer. These call the static
 * onPasterDataLoaded or onPasterDataRetried, which rebuild items and then call finishRefresh. Each
 * task is attached with its list index, and onItemChanged uses that index to re-announce the slot
 * to list observers.
 */
package com.taobao.taopai.download;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.param.MaterialBaseRequestParams;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.media.OrangeFaceConfig;

public class PasterListModel extends AsyncLoadNode {
    public static transient volatile IpChange $ipChange;
    /**
     * Observable, so data-bound views get insert, clear and change events; it is filled only by
     * the two apply methods.
     */
    private final ObservableArrayList<TaskIdentity> items = new ObservableArrayList<>();
    private final PasterType pasterType;
    private final int materialCategory;
    private final Long templateId;
    private final String bizParam;
    private final MaterialType materialType;
    private final int pageNo;
    /**
     * Read only by the new-request branch of createRefreshDisposable, so it must be set before a
     * refresh to take effect.
     */
    private String searchKeyword;
    private Context context;

    /**
     * Depending on which constructor ran, exactly one of pasterType and materialType is non-null;
     * getTaskName tests pasterType for null to pick the name.
     */
    public PasterListModel(
        Context context,
        MaterialFileContext source,
        @NonNull PasterType pasterType,
        int materialCategory,
        Long templateId,
        String bizParam,
        int pageNo
    ) {
        super(source, 3);
        this.context = context;
        this.pasterType = pasterType;
        this.materialCategory = materialCategory;
        this.templateId = templateId;
        this.bizParam = bizParam;
        this.materialType = null;
        this.pageNo = pageNo;
    }

    /**
     * Mirror of the constructor above: here pasterType is left null.
     */
    public PasterListModel(
        Context context,
        MaterialFileContext source,
        @NonNull MaterialType materialType,
        int materialCategory,
        Long templateId,
        String bizParam,
        int pageNo
    ) {
        super(source, 3);
        this.context = context;
        this.materialType = materialType;
        this.materialCategory = materialCategory;
        this.templateId = templateId;
        this.bizParam = bizParam;
        this.pasterType = null;
        this.pageNo = pageNo;
    }

    /**
     * Stores the keyword without refreshing; a new keyword reaches the server only on the next
     * createRefreshDisposable.
     */
    public void setSearchKeyword(final String searchKeyword) {
        IpChange change = $ipChange;
        if (change != null) {
                                    change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, searchKeyword});
                                    return;
                                }
        this.searchKeyword = searchKeyword;
    }


    @Override
    public ObservableList<TaskIdentity> getItems() {
IpChange change = $ipChange;
if (change != null) {
                                    return (ObservableList<TaskIdentity>) change.ipc$dispatch("a.()Landroid/databinding/ObservableList;", new Object[]{this});
                                }
        return items;
    }

    @Override
    public long getTaskId() {
IpChange change = $ipChange;
if (change != null) {
                                    return ((Number)change.ipc$dispatch("i.()J", new Object[]{this})).longValue();
                                }
        // Without a patch handler, the id is fixed at 0.
        return 0;
    }

    @Override
    public String getTaskName() {
IpChange change = $ipChange;
if (change != null) {
                                    return (String)change.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
                                }
        // pasterType is null only when the MaterialType constructor ran, and that constructor set
        // materialType.
        if (pasterType == null) {
            return materialType.name;
        }
        return pasterType.name;
    }

    @Override
    public void onItemChanged(TaskIdentity item, int i) {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("a.(Lcom/taobao/taopai/dlc/k;I)V", new Object[]{this, item, i});
                                    return;
                                }
        // Writing the same element back at index i makes ObservableArrayList report a change at i,
        // so bound views redraw that task; i is the index given to attachParent when the task was
        // created.
        items.set(i, items.get(i));
    }

    @Override
    public Disposable createRefreshDisposable() {
IpChange change = $ipChange;
if (change != null) {
                                    return (Disposable)change.ipc$dispatch("h.()Lio/reactivex/disposables/Disposable;", new Object[]{this});
                                }
        // With the config flag on, the keyword-aware material request is used whatever the
        // templateId. bizParam, searchKeyword and templateId first go through the
        // MaterialBaseRequestParams adjusters, and the result goes to PasterLoadConsumer.
        if(OrangeFaceConfig.isNewMaterialRequestEnabled()){
            // 新接口处理
            return source.getDataService()
                    .getMaterialDatas(
                            MaterialBaseRequestParams.adjustBizParam(bizParam),
                            MaterialBaseRequestParams.adjustBizParam(searchKeyword),
                            pageNo,
                            MaterialBaseRequestParams.adjustTemplateId(templateId),
                            2,
                            materialType.categoryId,
                            1,
                            40
                    )
                    .subscribe(
                            new PasterLoadConsumer(this)
                    );
        }
        // A templateId of -1 selects the sticker-list request for materialCategory and pasterType,
        // answered through PasterRetryConsumer and so through applyLoadedData.
        if (templateId == -1) {
            return source.getDataService()
                    .getStickerList(materialCategory, 1, 80, pasterType)
                    .subscribe(
                            new PasterRetryConsumer(this)
                    );
        } else {
            // Any other templateId requests material data for that template and page, answered
            // through PasterLoadConsumer and so through applyRefreshedData.
            return source.getDataService()
                    .getMaterialDatas(bizParam, 1, 80, 2, templateId,
                            materialType.categoryId, pageNo)
                    .subscribe(
                            new PasterLoadConsumer(this)
                    );
        }
    }

    /**
     * New tasks are gathered in a separate list and swapped in with one clear and addAll. The old
     * items stay in place while each task's load() starts, and observers see a single bulk insert.
     */
    private void applyLoadedData(PasterData result, Throwable error) {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterData;Ljava/lang/Throwable;)V", new Object[]{this, result, error});
                                    return;
                                }
        if (result != null && result.items != null) {
            List<TaskIdentity> workspaces = new ArrayList<>();
            for (int i = 0, size = result.items.size(); i < size; ++i) {
                final PasterItemBean item = result.items.get(i);
                final PasterDownloadTask task = new PasterDownloadTask(source, item);
                task.attachParent(this, i);
                task.load();
                workspaces.add(task);
            }
            items.clear();
            items.addAll(workspaces);
        }
        // Success means only that result is non-null: a result whose items list is null still
        // passes true but leaves the old items in place.
        finishRefresh(result != null, error);
    }

    private void applyRefreshedData(PasterData result, Throwable error) {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("b.(Lcom/taobao/taopai/business/request/paster/PasterData;Ljava/lang/Throwable;)V", new Object[]{this, result, error});
                                    return;
                                }
        if (result != null && result.items != null) {
            // Unlike applyLoadedData, items are cleared first and each task is added before its
            // load() runs, so the task already sits at the index it was attached with.
            items.clear();
            for (int i = 0, size = result.items.size(); i < size; ++i) {
                final PasterItemBean item = result.items.get(i);
                final PasterDownloadTask task = new PasterDownloadTask(source, item);
                task.attachParent(this, i);
                items.add(task);
                task.load();
            }
        }
        finishRefresh(result != null, error);
    }

    /**
     * Called by PasterRetryConsumer after the sticker-list request; hands the outcome to
     * applyLoadedData.
     */
    public static void onPasterDataRetried(PasterListModel model, PasterData result, Throwable error) {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("b.(Lcom/taobao/taopai/dlc/v;Lcom/taobao/taopai/business/request/paster/PasterData;Ljava/lang/Throwable;)V", new Object[]{model, result, error});
                                    return;
                                }
        model.applyLoadedData(result, error);
    }

    /**
     * Called by PasterLoadConsumer after either material request; hands the outcome to
     * applyRefreshedData.
     */
    public static void onPasterDataLoaded(PasterListModel model, PasterData result, Throwable error) {
IpChange change = $ipChange;
if (change != null) {
                                    change.ipc$dispatch("a.(Lcom/taobao/taopai/dlc/v;Lcom/taobao/taopai/business/request/paster/PasterData;Ljava/lang/Throwable;)V", new Object[]{model, result, error});
                                    return;
                                }
        model.applyRefreshedData(result, error);
    }

    // Routes a patched call of the superclass method (key "d.()Z") to the superclass implementation
    public static Object ipc$super(PasterListModel model, String name, Object... args) throws InstantReloadException {
        // Only the key for isLoading is recognised; any other name throws InstantReloadException
        // naming the key, its hash and this class.
        if (name.hashCode() != 93762287) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/dlc/v"));
        }
        boolean result = model.super$isLoading();
        // The boolean is boxed because the dispatcher returns Object.
        return new Boolean(result);
    }

    /**
     * Lets the static dispatcher reach AsyncLoadNode.isLoading (its "d.()Z"), since super cannot be
     * used from a static method.
     */
    private boolean super$isLoading() {
        return super.isLoading();
    }
}
