/*
 * Base for tools bound to one view, set via setView; the shown subclasses create their paint in
 * init, which must run first.
 */
package app.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能描述：编辑器工具基类
 */
public abstract class EditorTool<T extends View> {
    public T view;

    public void setView(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    public abstract void init(Context context, AttributeSet attrs, int defStyle);
}
