/*
 * Hides the search fragment's soft keyboard whenever the list's scroll state changes, by calling
 * the fragment's hideKeyBoard with its search box. The listener keeps the fragment passed to it
 * and reads its package-private mSearchEt; onScrolled only forwards to the superclass. As in the
 * fragment, each method hands off to a set $ipChange hook, and ipc$super routes that hook back to
 * the super versions.
 */
package com.taobao.homeai.tag.ui.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TagSearchScrollListener extends RecyclerView.OnScrollListener {
    public static transient volatile IpChange $ipChange;


    /**
     * Set once in the constructor. The fragment's search box must already be set up, because
     * mSearchEt is read on each scroll state change.
     */
    public final TagSearchFragment fragment;

    public TagSearchScrollListener(TagSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        String s = "onScrollStateChanged:" + newState;
        // Runs on every state change, including the return to idle, so a drag, a fling and the
        // settle after it each call hideKeyBoard.
        fragment.hideKeyBoard(fragment.mSearchEt);
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * Picks one of the two super$ helpers by the method name's hashCode; any other name throws.
     */
    public static Object ipc$super(TagSearchScrollListener listener, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != 806944192) {
            if (hashCode != 2142696127) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/tag/ui/search/TagSearchFragment$5"));
            }
            listener.super$onScrollStateChanged((RecyclerView) args[0], ((Number) args[1]).intValue());
            return null;
        }
        listener.super$onScrolled((RecyclerView) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
        return null;
    }

    private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
