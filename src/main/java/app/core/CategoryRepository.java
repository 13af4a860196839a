/*
 * Reads and writes the category model from three sources: a synchronous POST request, a
 * PersistentStore entry in the "Search" group, and a JSON file in the app assets. Each read
 * returns null instead of throwing when its source yields nothing, logging through SearchLogger
 * where shown. When the Orange config "disableCache" is "true", both the cache read and the cache
 * write are turned off.
 */
package app.core;

import app.media.SearchLogger;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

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
    private Context context;

    public CategoryRepository(Context context) {
        this.context = context;
    }

    /**
     * Blocks the calling thread until the response arrives. It returns null when the response
     * carries no data object; otherwise it returns whatever CategoryModel.parseFromJson builds
     * from that object's text.
     */
    public CategoryModel fetchCategoryFromNetwork(String pageName, HashMap params) {
        CategoryModel resultModel = null;
        TacExecuteRequest jhsAppInfoRequest = new TacExecuteRequest();
        jhsAppInfoRequest.msCodes = "2019081201";
        jhsAppInfoRequest.paramMap = params;
        MtopResponse response = RemoteBusiness.build(jhsAppInfoRequest, TaoHelper.getTTID()).reqMethod(MethodEnum.POST).syncRequest();
        JSONObject jsonObject = response.getDataJsonObject();
        if (jsonObject != null) {
            resultModel = CategoryModel.parseFromJson(jsonObject.toString());
        } else {
            SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "get tac data error:"+response.toString(), true, pageName);
        }

        return resultModel;
    }

    public CategoryModel loadCategoryFromCache(String pageName) {
        CategoryModel model = null;
        if ("true".equals(OrangeConfig.getInstance().getConfig("Search", "disableCache", "false"))) {
            SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "disable cache true", true, pageName);
            return model;
        }
        // The key is the page name with "categoryrepository" appended, so page
        // "Page_iHomeAPP_SearchCategory" reads "Page_iHomeAPP_SearchCategorycategoryrepository",
        // the same key saveCategoryToCache writes.
        byte[] bytes = PersistentStore.getInstance(context).load("Search", pageName + "categoryrepository");
        if (bytes != null && bytes.length > 0) {
            // The bytes are decoded with the platform default charset, which matches the
            // getBytes() call used when saving.
            String data = new String(PersistentStore.getInstance(context).load("Search", pageName + "categoryrepository"));
            model = CategoryModel.parseFromJson(data);
        } else {
            SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "PersistentStore load cache null", true, pageName);
        }

        return model;
    }

    //第三次初始化，当服务端和客户端缓存都没拿到时，则从本地assets获取
    public CategoryModel loadCategoryFromAssets(String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            // Line breaks are dropped while appending, so the file is parsed as one line. A
            // missing asset or a read error is only printed, and the method returns null if no
            // text was read.
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String jsonFile = builder.toString();
        if (!TextUtils.isEmpty(jsonFile)) {
            return  CategoryModel.parseFromJson(jsonFile);
        } else {
            return null;
        }
    }

    /**
     * The model must be non-null. The method stores model.memCache rather than re-serialising the
     * model, so nothing is written when that field is empty, and readers parse it back with
     * parseFromJson.
     */
    public void saveCategoryToCache(CategoryModel model, String pageName) {
        if ("true".equals(OrangeConfig.getInstance().getConfig("Search", "disableCache", "false"))) {
            return;
        }
        if (!TextUtils.isEmpty(model.memCache)) {
            PersistentStore.getInstance(this.context).save("Search", pageName + "categoryrepository", model.memCache.getBytes());
        }

    }
}
