package app.core;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 用于给item view绑定数据
 */
public interface ItemViewBinder<T> {

    /**
     * 布局
     */
    @LayoutRes int getLayoutId();

    /**
     * 绑定item数据
     */
    void bindItem(@NonNull View item, @Nullable T data);

    /**
     * 设置item是否被选中
     */
    void setItemSelected(@NonNull View item, boolean selected);
}
