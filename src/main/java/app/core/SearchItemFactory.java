/*
 * Maps an integer item type to a newly created search result item view; each call builds a fresh
 * instance for the given context.
 */
package app.core;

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

public class SearchItemFactory
{

    public static SparseArray<Object> cache = new SparseArray<>();

    public SearchItemFactory()
    {
    }

    public static BaseSearchItem createItem(Context context, int i)
    {
        BaseSearchItem basesearchitem = null;
        // Types 0 to 3 and 5 to 9 each map to one item class. Type 4 and any other value fall to
        // the default branch and return null, so callers must handle null. For example, 7 yields a
        // SearchGoodsItem and 4 yields null.
        switch(i)
        {
        case 0:
            basesearchitem = new SearchTitleItem(context);
            break;
        case 1:
            basesearchitem = new SearchUserItem(context);
            break;
        case 2:
            basesearchitem = new SearchTopicItem(context);
            break;
        case 3:
            basesearchitem = new SearchArticleItem(context);
            break;
        case 5:
            basesearchitem = new SearchLoadItem(context);
            break;
        case 6:
            basesearchitem = new SearchEmptyItem(context);
            break;
        case 7:
            basesearchitem = new SearchGoodsItem(context);
            break;
        case 8:
            basesearchitem = new SearchGoodsListItem(context);
            break;
        case 9:
            basesearchitem = new UserImageTextItem(context);
            break;
        default:
            break;
        }
        return basesearchitem;
    }
}
