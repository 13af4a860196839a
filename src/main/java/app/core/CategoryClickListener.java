/*
 * Callback for a tapped music category and its list position.
 */
package app.core;

import com.taobao.taopai.business.music2.request.category.MusicCategoryModel;

public interface CategoryClickListener {
    void onCategoryClick(int position, MusicCategoryModel.CategoryInfo categoryInfo);
}
