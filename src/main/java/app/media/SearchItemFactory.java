/*
 * Maps integer view types to new search result item views, one concrete item class per supported
 * type. Each call constructs a fresh item bound to the given context. Types with no case, such as
 * 4 or anything above 9, fall through to default and return null. Callers must therefore handle a
 * missing item. The static cache is not read or written by createItem.
 */
package app.media;

import android.content.Context;
import android.util.SparseArray;

import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.item.SearchArticleItem;
import com.taobao.homeai.search.ui.item.SearchEmptyItem;
import com.taobao.homeai.search.ui.item.SearchGoodsItem;
import com.taobao.homeai.search.ui.item.SearchGoodsListItem;
import com.taobao.homeai.search.ui.item.SearchLoadItem;
import com.taobao.homeai.search.ui.item.SearchTitleItem;
import com.taobao.homeai.search.ui.item.SearchTopicItem;
import com.taobao.homeai.search.ui.item.SearchUserItem;
import com.taobao.homeai.search.ui.item.UserImageTextItem;

public class SearchItemFactory {

    public static SparseArray<Object> cache = new SparseArray<>();

    public static BaseSearchItem createItem(Context context, int itemType) {
        BaseSearchItem item = null;
        // Each case builds a new instance, so repeated calls for the same type never return a
        // shared view.
        switch (itemType) {
            case 0:
                item = new SearchTitleItem(context);
                break;
            case 1:
                item = new SearchUserItem(context);
                break;
            case 2:
                item = new SearchTopicItem(context);
                break;
            case 3:
                item = new SearchArticleItem(context);
                break;
            case 5:
                item = new SearchLoadItem(context);
                break;
            case 6:
                item = new SearchEmptyItem(context);
                break;
            case 7:
                item = new SearchGoodsItem(context);
                break;
            case 8:
                item = new SearchGoodsListItem(context);
                break;
            case 9:
                item = new UserImageTextItem(context);
                break;
            default:
                break;
        }
        return item;
    }

}
