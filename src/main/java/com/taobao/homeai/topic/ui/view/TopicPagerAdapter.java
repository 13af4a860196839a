/*
 * A PagerAdapter whose pages come from a fixed list of views that are already built, with a
 * matching list of titles. Each view is also its own key: instantiateItem adds the view to the
 * container and returns it, isViewFromObject compares by identity, and destroyItem removes that
 * same view. getItemPosition reports a view's current index in the list, so after a data change
 * the pager keeps views still in the list and drops the rest. As in the other classes, a non-null
 * $ipChange takes over every method.
 */
package com.taobao.homeai.topic.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class TopicPagerAdapter extends PagerAdapter {

    public static transient volatile IpChange $ipChange;
    /**
     * The adapter keeps the caller's list reference, so every later call sees changes the caller
     * makes to that list.
     */
    private List<View> views;
    /**
     * Titles share positions with views and are read only by getPageTitle.
     */
    public List<String> titles;

    public TopicPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ((Number) ipChange$iv.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // A null list gives an empty pager rather than an exception.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ((Boolean) ipChange$iv.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, o})).booleanValue();
        }
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ipChange$iv.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, Integer.valueOf(position)});
        }
        //先从原父布局移除，避免 java.lang.IllegalStateException: The specified child already has a parent.
        if(views.get(position).getParent()!=null) {
            ((ViewGroup)views.get(position).getParent()).removeView(views.get(position));
        }
        // Adding the view shows the page; returning the same view makes it the key that
        // isViewFromObject and destroyItem expect.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, Integer.valueOf(position), object});
        } else {
            // object is the view that instantiateItem returned, so removing it undoes that add.
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ((Number) ipChange$iv.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue();
        }
        // Starts at POSITION_NONE, so any object that is not a View is reported as gone.
        int index = POSITION_NONE;
        if (object instanceof View) {
            try {
                // For example, a view now at index 2 returns 2, and a view no longer in the list
                // returns -1; a Throwable here is printed and the result stays POSITION_NONE.
                index = views.indexOf(object);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Maps -1 to POSITION_NONE so the pager destroys pages whose view left the list.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return (CharSequence)ipChange$iv.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", new Object[]{this, Integer.valueOf(position)});
        }
        // A negative position gives an empty title; any other position is read straight from
        // titles, so titles needs an entry for each position asked for.
        return position >= 0 ? titles.get(position) : "";
    }

    // 热修复补丁调用父类实现的入口，本类没有可调用的父类方法
    public static Object ipc$super(TopicPagerAdapter instance, String methodSignature, Object... args) throws InstantReloadException {
        // This class has no superclass bridge, so every signature ends in InstantReloadException.
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/homeai/topic/ui/view/a"));
    }
}
