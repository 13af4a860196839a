/*
 * Builds and maintains the filter list, with a no-filter entry at index 0 followed by entries
 * fetched remotely. setFilterList seeds an empty list and calls loadPage, whose reply appends one
 * entry per item and requests each item's material. updateMaterial then stores the material's
 * download URL on the matching entries and fetches it through FileCacheManager. A finished
 * download is unzipped and read by FilterLoader, and applyFilterObject builds the matching entry's
 * resources before the listener hears of it. The static helpers keep per-filter settings in
 * SharedPreferences, and checkDownloaded consults them. As in FilterLoader, every method defers to
 * the $ipChange hook when it is set.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterData1;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterType;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import app.core.FileCacheManager;
import app.core.LogUtils2;
import app.core.PasterResourceManager;

public class FilterManager {

    public transient static volatile IpChange $ipChange;
    private DataService dataService;
    private final Context context;
    /**
     * Passed to the remote list request and to initNoneFilter, where the value 131 selects the
     * alternate no-filter drawable.
     */
    private final int type;
    /**
     * Shared no-filter entry with id 0 and an empty tid. setFilterList puts it at index 0, which
     * is why the update loops start at 1.
     */
    public FilterRes1 noFilterRes;
    private FilterListener listener;

    public static final String FILTER = "tpfilter";
    public static final String FILTER_PRE = "tp_";
    private String filterDir;
    /**
     * Starts with the no-filter entry, and remote entries follow in response order. When the list
     * holds only that entry, each remote entry's id equals its position.
     */
    private ArrayList<FilterRes1> filterList;
    public static final String FILTER_PREVIEW_SELECT_KEY = "preselectedfilter";
    public static final String FILTER_EDIT_SELECT_KEY = "editselectedfilter";
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public static int[] noFilterDrawables = {R.drawable.taopai_filter_none, R.drawable.taopai_filter_none_131};


    /**
     * The listener receives the full list after a reply arrives, a zip URL after that filter's
     * resources are applied, and a chosen filter relayed by notifySelected.
     */
    public interface FilterListener{
        void onFilterListLoaded(ArrayList<FilterRes1> filterList );
        void onFilterLoaded(String zipUrl);
        void onFilterReady(FilterRes1 filter, int position);
    }

    public void setListener(FilterListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/i$a;)V",new Object[]{this,listener});
            return;
        }
        this.listener = listener;
    }


    /**
     * Linear search by exact name. A null name or no match returns -1, and with duplicate names
     * the first one wins. filterList must already be set.
     */
    public int indexOfName(String name){
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;)I",new Object[]{this,name})).intValue();
        if(null == name)return -1;
        for (int i = 0; i < filterList.size(); i++) {
            if (name.equals(filterList.get(i).name))
                return i;
        }
        return -1;
    }



    public FilterManager(Context context, int type) {
        this.context = context;
        dataService = DataService.newInstance(context);
        this.type = type;
        initNoneFilter();
    }

    public void initNoneFilter(){
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }
        noFilterRes = new FilterRes1();
        noFilterRes.id = 0;
        noFilterRes.status = 1;
        noFilterRes.name = "无滤镜";
        noFilterRes.choosed = true;
        // Type 131 takes the second drawable of noFilterDrawables, and every other type takes the
        // first.
        if(131 == type){
            noFilterRes.drawableId = noFilterDrawables[1];
        }else {
            noFilterRes.drawableId = noFilterDrawables[0];
        }
        noFilterRes.tid = "";
    }
    private void setDefaultParams(FilterRes1 filter) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V",new Object[]{this, filter});
            return;
        }
        // The first entry gets params[0] = 1, the others 45; all get params[1] = 100
        int[] params = new int[]{45, 100};
        // Each res slot needs a params array of at least two ints. applyFilterObject allocates
        // int[2] for every slot before calling this. With two filter images, res has three slots
        // and ends up as {1,100}, {45,100}, {45,100}.
        for (int k = 0; k < filter.res.length; ++k) {
            if(k==0)
                filter.res[k].params[0] = 1;
            else
                filter.res[k].params[0] = params[0];
            filter.res[k].params[1] = params[1];
        }
    }

    /**
     * Reached from loadMaterial's callback, including after a failed request, where material is
     * null and nothing happens. Every entry after index 0 whose tid matches gets the URL and a
     * download.
     */
    public void updateMaterial(String tid, MaterialContent material) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/request/paster/MaterialContent;)V",new Object[]{this, tid, material});
            return;
        }
        if (null == filterList || filterList.size() <= 0 || material == null) {
            return;
        }
        for (int i = 1; i < filterList.size(); i++) {
            if (filterList.get(i).tid.equals(tid)) {
                filterList.get(i).zipUrl = material.downloadUrl;
                // zipUrl is assigned first so that checkDownloaded sees it when it decides whether
                // to fetch.
                checkDownloaded(filterList.get(i), i);
                filterList.get(i).status = 1;
                // The same position is passed to the cache fetch as its last argument.
                filterList.get(i).filterIndex = i;
                downloadFilter(material.downloadUrl, i);
            }
        }
    }

    /**
     * Two nulls count as unequal, so an entry without a zipUrl never matches an object whose
     * zipUrl is null.
     */
    private boolean equalsNullSafe(String a, String b){
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return (boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z",new Object[]{this, a, b});
        if(a != null){
            return a.equals(b);
        }else if(b != null){
            return b.equals(a);
        }
        return false;
    }

    /**
     * Entries are matched by zipUrl, not by tid. Every match after index 0 has its name, type and
     * resources rebuilt from the object.
     */
    public void applyFilterObject(FilterObject filterObj) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/FilterObject;)V",new Object[]{this, filterObj});
            return;
        }
        if (null == filterList || filterList.size() <= 0 || filterObj == null) {
            return;
        }
        for (int i = 1; i < filterList.size(); i++) {
            FilterRes1 filter = filterList.get(i);
            if (equalsNullSafe(filter.zipUrl, filterObj.zipUrl)) {
                filter.status = 1;
                filter.type = filterObj.type;
                filter.name = filterObj.title;
                // One slot holds the palette and one slot each image, so three images give a
                // four-slot array.
                filter.res = new FilterData1[filterObj.filterImages.size() + 1];
                FilterData1 data = new FilterData1();
                data.setPath(filterObj.getPalettePath());
                data.params = new int[2];
                filter.res[0] = data;
                // Without images, the palette slot keeps face processing and vignette is on. With
                // images, the palette skips faces and vignette is off. Image slots always have
                // skipFace false.
                if(filterObj.filterImages.size() == 0){
                    filter.res[0].skipFace = false;
                    filter.vignette = true;
                }else{
                    filter.res[0].skipFace = true;
                    filter.vignette = false;
                }
                for (int k = 0; k < filterObj.filterImages.size(); ++k) {
                    FilterData1 filterData = new FilterData1();
                    filterData.setPath(filterObj.getPath(k));
                    filterData.skipFace = false;
                    filterData.params = new int[2];
                    filter.res[k + 1] = filterData;
                }
                // This must run after every slot and its params array exist, or it would throw on
                // a null slot.
                setDefaultParams(filter);
            }
        }
    }

    /**
     * An empty or null list gets the no-filter entry and starts a fetch. A null argument returns a
     * new list, which also becomes filterList.
     */
    public ArrayList<FilterRes1> setFilterList(ArrayList<FilterRes1> list) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return (ArrayList<FilterRes1>)ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Ljava/util/ArrayList;",new Object[]{this, list});
        // A non-empty caller list is adopted as is, with no no-filter entry added and no remote
        // request.
        filterList = list;
        if (null == filterList || filterList.isEmpty()) {
            if (list == null)
                list = new ArrayList<>();
            // An empty caller list is filled in place, so the returned list and filterList are the
            // same object.
            list.add(noFilterRes);
            filterList = list;
            loadPage(this.type);
        }
        return list;
    }


    public ArrayList<FilterRes1> getFilterList() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return (ArrayList<FilterRes1>)ipChange.ipc$dispatch("b.()Ljava/util/ArrayList;",new Object[]{this});
        // Creates the list lazily. Unlike setFilterList, it adds no no-filter entry and makes no
        // request.
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        return filterList;
    }

    public void loadPage(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(I)V",new Object[]{this, type});
            return;
        }
        PasterType pasterType = new PasterType();
        // Request errors go to the empty consumer below, so a failed fetch leaves the list
        // unchanged and no listener is called.
        disposables.add(dataService.getFilterList(type, 1, 80, pasterType).doOnDispose(new Action() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange!=null) {
                    ipChange.ipc$dispatch("run.()V",new Object[]{this});
                    return;
                }
            }
        }).subscribe(new Consumer() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void accept(Object pasterData) throws Exception {
                onPasterData((PasterData) pasterData);
            }

            public void onPasterData(PasterData data) {
                IpChange ipChange = $ipChange;
                if (ipChange!=null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterData;)V",new Object[]{this, data});
                    return;
                }
                applyPasterData(data);
            }
        },new Consumer() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void accept(Object throwable) throws Exception {
            }
        }));
    }

    /**
     * Appends to the current filterList rather than replacing it, and ids restart at 1 for each
     * reply. The listener is notified even when the reply has no items.
     */
    private ArrayList<FilterRes1> applyPasterData(PasterData data) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return (ArrayList<FilterRes1>)ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterData;)Ljava/util/ArrayList;",new Object[]{this, data});
        if (data != null && data.items != null && data.items.size() > 0) {
            for (int index = 0; index < data.items.size(); ++index) {
                FilterRes1 filter = new FilterRes1();
                filter.logo = data.items.get(index).coverUrl;
                filter.id = index+1;
                filter.tid = data.items.get(index).tid;
                filter.name = data.items.get(index).name;
                filterList.add(filter);
                // Each item starts its own material request, and every reply comes back separately
                // through updateMaterial.
                loadMaterial(data.items.get(index).tid);
            }
        }
        if (listener != null) {
            listener.onFilterListLoaded(filterList);
        }

        return filterList;
    }



    public void loadMaterial(String tid) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V",new Object[]{this, tid});
            return;
        }
        // The BiConsumer receives either a material or an error. handleMaterial ignores the error
        // and passes a possibly null material to updateMaterial, which returns early on null.
        dataService.getVideoMaterialContentParsed(tid).subscribe(new BiConsumer() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void accept(Object materialContent, Object throwable) throws Exception {
                handleMaterial((MaterialContent) materialContent, (Throwable) throwable);
            }

            public void handleMaterial(MaterialContent materialContent, Throwable throwable) {
                IpChange ipChange = $ipChange;
                if (ipChange!=null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/MaterialContent;Ljava/lang/Throwable;)V",new Object[]{this, materialContent, throwable});
                    return;
                }
                updateMaterial(tid, materialContent);
            }
        });
    }

    /**
     * One callback is shared by every filter download. Failure, progress and empty results do
     * nothing, so only a successful fetch moves the flow forward.
     */
    private final FileCacheManager.FetchCallback downloadListener = new FileCacheManager.FetchCallback() {
        public transient static volatile IpChange $ipChange;
        @Override
        public void onFailure(FileCacheManager.CacheResult cacheResult) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null) {
                ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V",new Object[]{this, cacheResult});
                return;
            }
        }

        @Override
        public void onProgress(int index) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null) {
                ipChange.ipc$dispatch("a.(I)V",new Object[]{this, index});
                return;
            }
        }

        @Override
        public void onSuccess(FileCacheManager.CacheResult cacheResult) {
            IpChange ipChange = $ipChange;
            if (ipChange!=null) {
                ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V",new Object[]{this, cacheResult});
                return;
            }
            if (cacheResult.file != null) {
                // The archive is unpacked next to itself into a folder named after it. For
                // example, cache/abc.zip goes to cache/abc.
                String folder = cacheResult.file.getName().replace(".zip", "");
                final File outDir = new File(cacheResult.file.getParentFile(), folder);
                if(!outDir.exists()){
                    outDir.mkdirs();
                }
                PasterResourceManager.getInstance(context).unzipAndDeliver(cacheResult, outDir, new PasterResourceManager.PasterCallback() {
                    public transient static volatile IpChange $ipChange;
                    @Override
                    public void onSuccess(PasterResourceManager.PasterResult data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange!=null) {
                            ipChange.ipc$dispatch("a.(Ltb/dtc$a;)V",new Object[]{this, data});
                            return;
                        }
                        // filterDir holds the most recently unpacked directory, and loadZipFilter
                        // reads it right after it is set.
                        filterDir = data.file.getAbsolutePath();
                        // The result key is passed on as the zip URL. applyFilterObject compares
                        // it with each entry's zipUrl, so an entry is updated only when the key
                        // equals the URL given to downloadFilter.
                        loadZipFilter(data.key);
                    }

                    @Override
                    public void onFailure(PasterResourceManager.PasterResult data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange!=null) {
                            ipChange.ipc$dispatch("b.(Ltb/dtc$a;)V",new Object[]{this, data});
                            return;
                        }
                        LogUtils2.logError("FilterManager", "UnZipFailure  ");
                    }
                });
            }
        }

        @Override
        public void onEmpty() {
            IpChange ipChange = $ipChange;
            if (ipChange!=null) {
                ipChange.ipc$dispatch("a.()V",new Object[]{this});
                return;
            }
        }
    };

    public void downloadFilter(String url, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V",new Object[]{this, url, index});
            return;
        }
        // Every download reports to the shared downloadListener, so the entry is found again later
        // by URL, not by index.
        FileCacheManager.getFilterCache(context).fetchFileWithPriority(url, downloadListener, true, ".zip", index);
    }
    private void loadZipFilter(String zipUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V",new Object[]{this, zipUrl});
            return;
        }
        FilterLoader loader = new FilterLoader(filterDir);
        FilterObject filter = null;
        try {
            filter = loader.loadFilter();
            // If loadFilter returns null, this assignment throws into the catch below, and neither
            // applyFilterObject nor the listener runs.
            filter.zipUrl = zipUrl;
            applyFilterObject(filter);
            if(listener != null){
                listener.onFilterLoaded(zipUrl);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only relays the choice to the listener. The list and its choosed flags stay unchanged.
     */
    public void notifySelected(FilterRes1 filter, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V",new Object[]{this, filter, index});
            return;
        }
        if (listener != null) {
            listener.onFilterReady(filter, index);
        }
    }


    /**
     * Written to the "tpfilter" preferences file under whatever key the caller passes.
     * checkDownloaded looks up keys formed as FILTER_PRE plus the tid.
     */
    public static void saveSetting(Context context, String tid, String path) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{context, tid, path});
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(FILTER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(tid, path);
        editor.apply();
    }

    /**
     * Returns true only when a non-empty string is stored under tid. A missing key reads as the
     * empty default and gives false.
     */
    public static boolean hasSetting(Context context, String tid) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) return (boolean)ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z",new Object[]{context, tid});
        SharedPreferences prefs = context.getSharedPreferences(FILTER, Context.MODE_PRIVATE);
        String preset = prefs.getString(tid, "");
        return !(preset.isEmpty() || preset.equals(""));
    }

    /**
     * With a saved setting, the entry gets status 1, and its zip is fetched again if its resources
     * have not been built yet. Without a setting, nothing changes.
     */
    public void checkDownloaded(FilterRes1 filter, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V",new Object[]{this, filter, position});
            return;
        }
        if(hasSetting(context, FILTER_PRE+filter.tid)){
            filter.status = 1;
            if(null == filter.res){
                downloadFilter(filter.zipUrl, position);
            }
        }
    }

}
