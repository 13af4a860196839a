/*
 * Renders a list of banner objects as a HorizontalCarouselLayout and sends one show event per
 * banner object. onSetListAttribute keeps the JSONArray whose attribute id is
 * DXTPBANNERWIDGETNODE_ITEMARRAY, and onClone carries that array into another node. onMeasure
 * collapses the node to zero size while the array is missing or empty, and onRenderView pushes the
 * array into the carousel and tracks the first item. The page listener added in onCreateView
 * tracks each later item as it is selected, and both paths mark the item's JSON with "exporsed" so
 * each object is sent at most once.
 */
package app.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.discovery.banner.loopbanner.BannerAdapter;
import com.taobao.homeai.discovery.banner.loopbanner.HorizontalCarouselLayout;
import com.taobao.homeai.utils.TrackingUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class BannerWidgetNode extends com.taobao.android.dinamicx.widget.g {
    public static transient volatile IpChange $ipChange;


    /**
     * Attribute id compared in onSetListAttribute; list attributes with any other id go to the
     * superclass.
     */
    public static final long DXTPBANNERWIDGETNODE_ITEMARRAY = -5480631350046534473L;
    
    public static final long DXWIDGET_TPBanner = -2696667865547290110L;
    
    /**
     * Set only by onSetListAttribute or copied by onClone; it is null until then, which onMeasure
     * treats like an empty array.
     */
    private JSONArray bannerData;
    
    private int autoPlayInterval = 3000;


    /**
     * Returns a new node with no banner data; the array reaches it later through onClone or
     * onSetListAttribute.
     */
    @Override
    public DXWidgetNode build(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DXWidgetNode) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, object});
        }

        return new BannerWidgetNode();
    }


    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, dxWidgetNode, new Boolean(b)});
            return;
        }

        // A null node or one of another class is ignored entirely, without even the superclass
        // copy.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof BannerWidgetNode)) return;
        super.onClone(dxWidgetNode, b);
        BannerWidgetNode bannerWidgetNode = (BannerWidgetNode) dxWidgetNode;

        // The reference is shared, not copied, so both nodes hold the same JSONArray object.
        this.bannerData = bannerWidgetNode.bannerData;
    }

    @Override
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }

        // The listener reads the adapter's source items at each selection rather than keeping its
        // own list.
        HorizontalCarouselLayout layout = new HorizontalCarouselLayout(context);
        layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange ipChange3 = $ipChange;
                if (ipChange3 != null) {
                    ipChange3.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                }
            }

            @Override
            public void onPageSelected(int position) {
                IpChange ipChange3 = $ipChange;
                if (ipChange3 != null) {
                    ipChange3.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }

                List<JSONObject> itemList = ((BannerAdapter) layout.getViewPager().getAdapter()).getSourceItems();
                // The carousel position can run past the item count, so it is reduced modulo the
                // count: with 3 items, position 7 maps to item 1.
                JSONObject bannerData = itemList.get(position % itemList.size());
                // A missing flag or false counts as not yet shown; after the event the flag is set
                // on the same JSONObject, so coming back to that page sends nothing.
                if (!bannerData.containsKey("exporsed") || !bannerData.getBoolean("exporsed")) {
                    HashMap<String, String> ext = new HashMap<>();
                    // The three values are read as strings from the item; a missing key puts null
                    // into ext.
                    ext.put("target_id", bannerData.getString("targetId"));
                    ext.put("banner_type", bannerData.getString("type"));
                    ext.put("index", bannerData.getString("index"));
                    TrackingUtils.trackEvent("Page_iHomeAPP_Discovery", "banners", ext);
                    bannerData.put("exporsed", true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange ipChange3 = $ipChange;
                if (ipChange3 != null) {
                    ipChange3.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                }
            }
        });
        return layout;
    }

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }
        // Only a HorizontalCarouselLayout, such as the one onCreateView returns, is filled; any
        // other view is left alone.
        if (view == null) return;
        if (view instanceof HorizontalCarouselLayout) {
            HorizontalCarouselLayout carouselLayout = (HorizontalCarouselLayout) view;
            // These calls run on every render, the reset request going in before setData hands
            // over the current array, which may be null.
            applyIndicatorPosition(carouselLayout, 1);
            carouselLayout.needResetData(true);
            applyBannerData(carouselLayout, bannerData);

            // The first item gets its show event here, using the same "exporsed" rule as
            // onPageSelected. Nothing is sent if there is no adapter yet (the array was never set)
            // or it has no source items.
            BannerAdapter adapter = (BannerAdapter) carouselLayout.getViewPager().getAdapter();
            List<JSONObject> sourceItems = adapter == null ? null : adapter.getSourceItems();
            JSONObject bannerData = (sourceItems == null || sourceItems.isEmpty()) ? null : sourceItems.get(0);
            if (bannerData != null && (!bannerData.containsKey("exporsed") || !bannerData.getBoolean("exporsed"))) {
                HashMap<String, String> ext = new HashMap<>();
                ext.put("target_id", bannerData.getString("targetId"));
                ext.put("banner_type", bannerData.getString("type"));
                ext.put("index", bannerData.getString("index"));
                TrackingUtils.trackEvent("Page_iHomeAPP_Discovery", "banners", ext);
                bannerData.put("exporsed", true);
            }

        }

    }

    private void applyIndicatorPosition(HorizontalCarouselLayout carouselLayout, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/discovery/banner/loopbanner/HorizontalCarouselLayout;I)V", new Object[]{this, carouselLayout, new Integer(position)});
            return;
        }

        carouselLayout.setIndicatorPosition(position);
    }

    /**
     * Passes the array as it is, including null when no array has been set.
     */
    private void applyBannerData(HorizontalCarouselLayout carouselLayout, JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/discovery/banner/loopbanner/HorizontalCarouselLayout;Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, carouselLayout, data});
            return;
        }

        carouselLayout.setData(data);
    }

    @Override
    public void onBindEvent(Context context, View view, long l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(l)});
            return;
        }

        super.onBindEvent(context, view, l);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }

        // With no banners the node measures 0 by 0 and takes no space; otherwise the superclass
        // measures it from the specs.
        if (bannerData == null || bannerData.size() == 0) {
            setMeasuredDimension(0,0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSetListAttribute(long userId, JSONArray jsonArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, new Long(userId), jsonArray});
            return;
        }

        // Called for every list attribute, before the id is checked.
        this.setWRView(null);

        // Only the item-array id is kept here; every other id is passed up unchanged.
        if (userId == DXTPBANNERWIDGETNODE_ITEMARRAY) {
            this.bannerData = jsonArray;
        } else {
            super.onSetListAttribute(userId, jsonArray);
        }

    }

    /**
     * Routes a call by the hash of its signature string to the matching superclass method through
     * the super$a helpers; a signature with no case throws InstantReloadException naming the
     * string and its hash.
     */
    public static Object ipc$super(BannerWidgetNode node, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -1832189820:
                node.super$a(((Number) args[0]).longValue(), (JSONArray) args[1]);
                break;
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "tb/clg"));
        }
        return null;
    }

    /**
     * These helpers give the static ipc$super a way to reach the superclass onSetListAttribute and
     * onClone, which it cannot call directly.
     */
    private void super$a(long p0, JSONArray p1) {
        super.onSetListAttribute(p0, p1);
    }

    private void super$a(DXWidgetNode p0, boolean p1) {
        super.onClone(p0, p1);
    }
}
