/*
 * Supplies a CategoryModel from three sources: a synchronous mtop request, the PersistentStore
 * cache and an asset file. It also writes models back to the cache. Cache reads and writes share
 * the key pageName + "categoryrepository" in the "Search" store. Both honour the Orange switch
 * Search/disableCache, so when that switch is "true" loadFromCache returns null and saveToCache
 * stores nothing. Each loader reports missing data as null, leaving the fallback order to the
 * caller.
 */
package app.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.net.tac.TacExecuteRequest;
import com.taobao.homeai.search.typefilter.model.CategoryModel;
import com.taobao.orange.OrangeConfig;
import com.taobao.persistentstore.PersistentStore;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CategoryRepository {
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * Holds the same literal that fetchFromNetwork assigns directly, so changing this constant
     * alone does not change the request.
     */
    public static final String FILTER_MSCODE = "2019092501";

    public CategoryRepository(Context context) {
        this.context = context;
    }

    /**
     * syncRequest waits for the response, which is why CategoryLoader calls this inside its
     * Coordinator task.
     */
    public CategoryModel fetchFromNetwork(String pageName, HashMap<String, String> extraParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CategoryModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;)Lcom/taobao/homeai/search/typefilter/model/CategoryModel;", new Object[]{this, pageName, extraParams});
        }
        TacExecuteRequest request = new TacExecuteRequest();
        request.msCodes = "2019092501";
        // A null argument is replaced by a fresh map. A non-null map is changed in place, and any
        // caller value for serviceCode is overwritten.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put("serviceCode", "home_search_classify_page");
        request.paramMap = extraParams;
        MtopResponse mtopResponse = RemoteBusiness.build(request, TaoHelper.getTTID()).reqMethod(MethodEnum.POST).syncRequest();
        JSONObject data = mtopResponse.getDataJsonObject();
        // A model is parsed only when the response carries a data JSON object; otherwise the whole
        // response text is logged and null returned.
        if (data != null) {
            return CategoryModel.parseFromJson(data.toString());
        }
        SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "get tac data error:" + mtopResponse.toString(), true, pageName);
        return null;
    }

    public CategoryModel loadFromCache(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CategoryModel) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/homeai/search/typefilter/model/CategoryModel;", new Object[]{this, pageName});
        }
        // Only the exact string "true" disables the cache; the default "false", a missing key or
        // any other value leaves it on.
        if ("true".equals(OrangeConfig.getInstance().getConfig("Search", "disableCache", "false"))) {
            SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "disable cache true", true, pageName);
            return null;
        }
        byte[] bytes = PersistentStore.getInstance(this.context).load("Search", pageName + "categoryrepository");
        // An empty byte array is treated the same as no entry.
        if (bytes == null || bytes.length <= 0) {
            SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "PersistentStore load cache null", true, pageName);
            return null;
        }
        // The store is read a second time instead of reusing bytes. new String uses the platform
        // default charset, matching getBytes() in saveToCache.
        return CategoryModel.parseFromJson(new String(PersistentStore.getInstance(this.context).load("Search", pageName + "categoryrepository")));
    }

    public CategoryModel loadFromAssets(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CategoryModel) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/homeai/search/typefilter/model/CategoryModel;", new Object[]{this, fileName});
        }
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = this.context.getAssets();
        // try-with-resources closes the reader. readLine strips line breaks, so the lines are
        // joined with no separator; for example, the lines "{" and "}" become "{}".
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"))) {
            while (true) {
                String line = bf.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String mJson = sb.toString();
        if (!TextUtils.isEmpty(mJson)) {
            return CategoryModel.parseFromJson(mJson);
        }
        return null;
    }

    public void saveToCache(CategoryModel model, String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/search/typefilter/model/CategoryModel;Ljava/lang/String;)V", new Object[]{this, model, pageName});
        } else if (!"true".equals(OrangeConfig.getInstance().getConfig("Search", "disableCache", "false")) && !TextUtils.isEmpty(model.memCache)) {
            PersistentStore.getInstance(this.context).save("Search", pageName + "categoryrepository", model.memCache.getBytes());
        }
    }
}
