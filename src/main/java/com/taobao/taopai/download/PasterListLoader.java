/*
 * Loads a list of material types and exposes it as an observable list of PasterListModel children.
 * The loader is constructed already marked as loaded, so refresh() drives it:
 * createRefreshDisposable picks one of three data-service requests. The subscribed callback routes
 * the result through a static dispatch method to applyPasterTypes or applyMaterialTypes, which
 * rebuild the list and call finishRefresh. Each child is attached with its index, so a change in a
 * child comes back through onItemChanged and is reported as a change of that row.
 */
package com.taobao.taopai.download;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.param.MaterialBaseRequestParams;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.media.OrangeFaceConfig;

public class PasterListLoader extends AsyncLoadNode {
    public static transient volatile IpChange $ipChange;
    private final int bizType;
    private final String bizParam;
    private final String bizExtra;
    private Context context;
    /**
     * Rebuilt in place on each successful refresh rather than replaced, so observers bound to
     * getItems keep the same list object.
     */
    private final ObservableArrayList<PasterListModel> items = new ObservableArrayList<>();
    private final int pageSize;
    private final long templateId;

    /**
     * Static entry used by PasterTypeCallback; it leads to applyMaterialTypes.
     */
    public static void dispatchMaterialTypes(PasterListLoader owner, List<MaterialType> models, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            owner.applyMaterialTypes(models, error);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/dlc/c;Ljava/util/List;Ljava/lang/Throwable;)V", new Object[]{owner, models, error});
        }
    }

    /**
     * Static entry used by MaterialTypeCallback; it leads to applyPasterTypes.
     */
    public static void dispatchPasterTypes(PasterListLoader owner, List<PasterType> models, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            owner.applyPasterTypes(models, error);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/dlc/c;Ljava/util/List;Ljava/lang/Throwable;)V", new Object[]{owner, models, error});
        }
    }

    public PasterListLoader(Context context, MaterialFileContext source, int type, String key, String keyword, int pageSize, long modelId) {
        // Flags 3 include bit 2, so load() is skipped and refresh() may start at once. Bit 4 stays
        // clear until a refresh succeeds.
        super(source, 3);
        this.context = context;
        this.bizType = type;
        this.pageSize = pageSize;
        this.templateId = modelId;
        this.bizParam = key;
        this.bizExtra = keyword;
    }

    @Override // com.taobao.taopai.download.AsyncLoadNode
    public ObservableList<? extends TaskIdentity> getItems() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.items : (ObservableList) ipChange.ipc$dispatch("a.()Landroid/databinding/ObservableList;", new Object[]{this});
    }

    @Override // com.taobao.taopai.download.AsyncLoadNode
    public void onItemChanged(TaskIdentity model, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Setting the same element back makes ObservableArrayList report a change at that
            // position, so bound views redraw that child's row.
            this.items.set(position, this.items.get(position));
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/dlc/k;I)V", new Object[]{this, model, Integer.valueOf(position)});
        }
    }

    @Override // com.taobao.taopai.download.AsyncLoadNode
    public Disposable createRefreshDisposable() {
        // refresh() stores the returned Disposable as refreshDisposable, which keeps isLoading
        // true until the callback calls finishRefresh.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With the new-request switch on, the template id and both strings are first adjusted
            // by MaterialBaseRequestParams, and the MaterialType result goes through
            // PasterTypeCallback.
            if (OrangeFaceConfig.isNewMaterialRequestEnabled()) {
                long modelId = MaterialBaseRequestParams.adjustTemplateId(this.templateId);
                String param = MaterialBaseRequestParams.adjustBizParam(this.bizParam);
                String extra = MaterialBaseRequestParams.adjustBizParam(this.bizExtra);
                return this.source.getDataService().getMaterialCategorys(param, extra, this.pageSize, modelId, 2, 0L).subscribe(new PasterTypeCallback(this));
            }
            // With the switch off, a template id of -1 selects the request keyed by bizType, whose
            // PasterType result goes through MaterialTypeCallback. Any other id queries by
            // bizParam and template id.
            if (this.templateId == -1) {
                return this.source.getDataService().getMaterialTypes("9", this.bizType, this.pageSize).subscribe(new MaterialTypeCallback(this));
            }
            return this.source.getDataService().getMaterialTypes(2, this.bizParam, Long.valueOf(this.templateId), this.pageSize).subscribe(new PasterTypeCallback(this));
        }
        return (Disposable) ipChange.ipc$dispatch("h.()Lio/reactivex/disposables/Disposable;", new Object[]{this});
    }

    private void applyPasterTypes(List<PasterType> models, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null list means the request failed: the old items stay, and finishRefresh(false,
            // error) leaves bit 4 clear so refresh can run again. An empty list counts as success
            // and clears the items.
            if (models != null) {
                this.items.clear();
                // Children are collected first and added with one addAll, so observers get a
                // single insert event. Because the list was cleared, the indexes given to
                // attachParent match list positions; three types, for example, become children at
                // 0, 1 and 2.
                ArrayList<PasterListModel> addedItems = new ArrayList<>();
                int N = models.size();
                for (int i = 0; i < N; i++) {
                    PasterType model = models.get(i);
                    PasterListModel child = new PasterListModel(this.context, this.source, model, this.bizType, Long.valueOf(this.templateId), this.bizParam, this.pageSize);
                    // Each child inherits the loader's search keyword, type, template id, biz
                    // param and page size.
                    child.setSearchKeyword(this.bizExtra);
                    child.attachParent(this, i);
                    addedItems.add(child);
                }
                this.items.addAll(addedItems);
            }
            finishRefresh(models != null, error);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/Throwable;)V", new Object[]{this, models, error});
    }

    private void applyMaterialTypes(List<MaterialType> models, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Same rebuild as applyPasterTypes, applied to MaterialType results.
            if (models != null) {
                this.items.clear();
                ArrayList<PasterListModel> addedItems = new ArrayList<>();
                int N = models.size();
                for (int i = 0; i < N; i++) {
                    MaterialType model = models.get(i);
                    PasterListModel child = new PasterListModel(this.context, this.source, model, this.bizType, Long.valueOf(this.templateId), this.bizParam, this.pageSize);
                    child.setSearchKeyword(this.bizExtra);
                    child.attachParent(this, i);
                    addedItems.add(child);
                }
                this.items.addAll(addedItems);
            }
            finishRefresh(models != null, error);
            return;
        }
        ipChange.ipc$dispatch("b.(Ljava/util/List;Ljava/lang/Throwable;)V", new Object[]{this, models, error});
    }

    /**
     * Only the name whose hash code equals the constant is handled: it runs the base isLoading and
     * boxes the result. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(PasterListLoader loader, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 93762287) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/dlc/c"));
        }
        boolean loading = loader.super$isLoading();
        return new Boolean(loading);
    }

    @Override // com.taobao.taopai.download.TaskIdentity
    public long getTaskId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0L : ((Number) ipChange.ipc$dispatch("i.()J", new Object[]{this})).longValue();
    }

    @Override // com.taobao.taopai.download.TaskIdentity
    public String getTaskName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "" : (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Lets ipc$super reach the AsyncLoadNode implementation of isLoading.
     */
    private boolean super$isLoading() {
        return super.isLoading();
    }
}
