/*
 * Shows a list of prebuilt views as pages. setViews replaces the list and notifies the pager.
 * instantiateItem attaches a page's view to the container and returns that same view as the page
 * key. isViewFromObject matches a view and key by identity, and destroyItem detaches the view
 * again. Every position reports the same title.
 */
package com.taobao.android.community.comment.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * emoji列表用pageview来展示翻页效果
 */
public class EmojiPagerAdapter extends PagerAdapter{
    public static transient volatile IpChange $ipChange;
    /**
     * Public, but setViews is the path that also calls notifyDataSetChanged; editing this list
     * directly does not notify the pager.
     */
    public List<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, o})).booleanValue();
        }
        // Identity works because instantiateItem returns the view itself as the key.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, container, new Integer(position)});
        }
        // position must be within views, and the view must not already have another parent, or
        // addView throws.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, container, new Integer(position), object});
        } else {
            // object is the view returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", new Object[]{this, new Integer(position)});
        }
        // Same title for every position.
        return "Emoji表情";
    }

    public void setViews(List<View> views){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, views});
        } else {
            // A null list is ignored and the current pages stay; an empty list removes all pages.
            if (views == null){
                return;
            }
            this.views.clear();
            this.views.addAll(views);
            notifyDataSetChanged();
        }
    }

    public static Object ipc$super(EmojiPagerAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/community/comment/emoji/d"));
    }
}
