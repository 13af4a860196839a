/*
 * FrameLayout base for search UI pieces. All constructors end in the three-argument one. It stores
 * the context, inflates the subclass layout into this view when getLayoutId is nonzero, then runs
 * initBase. initBase takes the context as the action listener if it implements
 * SearchActionListener, then calls the subclass's init. setSearchActionListener can replace that
 * listener later.
 */
package com.taobao.homeai.search.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseSearchView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    public View view;
    public SearchHelper.SearchActionListener searchActionListener;
    public Context context;

    public BaseSearchView(@NonNull Context context) {
        this(context, null);
    }

    public BaseSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // getLayoutId runs inside the super constructor, before subclass fields are set, so it
        // must return a constant.
        if (getLayoutId() != 0) {
            // With a root given, inflate attaches the layout as a child and returns the root, so
            // view refers to this FrameLayout.
            view = LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        initBase(context);
    }

    public abstract int getLayoutId();

    private void initBase(@NonNull Context context) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("initBase.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // If the context does not implement the interface, the listener stays null until
        // setSearchActionListener is called.
        if (context instanceof SearchHelper.SearchActionListener) {
            searchActionListener = (SearchHelper.SearchActionListener) context;
        }
        // Runs after the listener is set, so init can already use it.
        init(context);
    }

    public abstract void init(@NonNull Context context);

    public void setSearchActionListener(@NonNull SearchHelper.SearchActionListener searchActionListener) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setSearchActionListener.(Lcom/taobao/homeai/search/base/a$a;)V", new Object[]{this, searchActionListener});
            return;
        }
        this.searchActionListener = searchActionListener;
    }

    // Instant Run entry for super calls; no super methods are patched here
    public static Object ipc$super(BaseSearchView view, String methodName, Object... args) throws InstantReloadException {
        // No method names are routed, so any name throws InstantReloadException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/base/BaseSearchView"));
    }

}
