/*
 * Base class for item renderers. A subclass supplies the layout id, finds its views in initView
 * and fills them in bindItem. dispatchEvent forwards actions to the ActionListener given to
 * setListener and drops them while none is set.
 */
package app.core;

import android.view.View;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;

public abstract class SearchItemRenderer<T extends BaseSearchItem> {

    public View itemView;
    private SearchItemAdapter.ActionListener listener;

    public abstract int getLayoutId();

    public abstract void initView(View convertView);

    public abstract void bindItem(T data, int position);

    public void setListener(SearchItemAdapter.ActionListener listener) {
        this.listener = listener;
    }

    public void dispatchEvent(int action, Object data){
        if(listener!=null){
            listener.dispatchAction(action, data);
        }
    }


}
