/*
 * Extends the gallery UI with a loading view and a page listener that asks for more photos at the
 * end of the pager. restoreState runs the base restore, looks up the loading view and registers
 * the listener. The presenter later pushes new photo lists through a, and shows or hides the
 * loading view with g and h. f returns the base presenter cast to OnlinePreviewPresenter, and
 * getPresenter returns the same object.
 */
package com.taobao.android.publisher.modules.onlinepreview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.modules.pick.PickMediaHelper;
import com.taobao.android.publisher.modules.pick.TMImlabPhotoData;
import com.taobao.android.publisher.modules.preview.UGCGalleryPresenter;
import com.taobao.android.publisher.modules.preview.UGCGalleryUI;
import com.taobao.homeai.R;

import java.util.List;

public class OnlinePreviewUI extends UGCGalleryUI {
    public static transient volatile IpChange $ipChange;
    private FrameLayout loadingView;

    @Override
    public UGCGalleryPresenter getPresenter() {
        // getPresenter goes through f, so a $ipChange handler set for f also serves getPresenter.
        return f();
    }

    public OnlinePreviewPresenter f() {
        IpChange ipChange = $ipChange;
        // The cast throws ClassCastException if the base presenter is of any other type.
        return ipChange != null ? (OnlinePreviewPresenter) ipChange.ipc$dispatch("f.()Lcom/taobao/android/publisher/modules/onlinepreview/OnlinePreviewPresenter;", new Object[]{this}) : (OnlinePreviewPresenter) super.getPresenter();
    }

    public OnlinePreviewUI(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void restoreState(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.restoreState(bundle);
        // The loading view is looked up only here, so g and h do nothing before restoreState has
        // run, or when the layout has no fl_loading view.
        this.loadingView = (FrameLayout) this.activity.findViewById(R.id.fl_loading);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile IpChange $ipChange;

            // The scroll callbacks do nothing themselves; they only hand the call on when
            // $ipChange is set.
            @Override
            public void onPageScrollStateChanged(int state) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                }
            }

            // Reaching the last page asks the presenter for more photos.
            @Override
            public void onPageSelected(int position) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                } else if (OnlinePreviewUI.this.f() == null || position != OnlinePreviewUI.this.pagerAdapter.getCount() - 1) {
                } else {
                    // With a count of 5, only position 4 gets here; the count is read when the
                    // page is selected, so once more photos arrive, the new last page triggers the
                    // next request.
                    OnlinePreviewUI.this.f().e();
                }
            }
        });
    }

    public void a(List<TMImlabPhotoData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            // The photos are converted to image media for the adapter; the presenter passes the
            // same list that it gives the model.
            this.pagerAdapter.setData(PickMediaHelper.toImageMedias(list));
        }
    }

    public void g() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else if (this.loadingView == null) {
        } else {
            // Shown while a next page loads; h hides it again when the update arrives.
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void h() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else if (this.loadingView == null) {
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            this.loadingView.setVisibility(View.GONE);
        }
    }

    // Lets hot-fix patches call the superclass implementations.
    public static Object ipc$super(OnlinePreviewUI ui, String methodKey, Object... args) throws InstantReloadException {
        // Two keys are handled, reaching the superclass restoreState and getPresenter; any other
        // key throws InstantReloadException.
        switch (methodKey.hashCode()) {
            case 1265012588:
                ui.super$a((Bundle) args[0]);
                return null;
            case 2004671802:
                return ui.super$getPresenter();
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/android/publisher/modules/onlinepreview/OnlinePreviewUI"));
        }
    }

    private void super$a(Bundle bundle) {
        super.restoreState(bundle);
    }

    private BasePresenter super$getPresenter() {
        return super.getPresenter();
    }
}
