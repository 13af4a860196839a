/*
 * Loads an image URL into an ImageView. A TUrlImageView loads the URL itself; any other view goes
 * through a Phenix request built here, with a placeholder and an optional pair of numbers taken
 * from a BoundsHolder. The object that into returns is stored in the view's tag, so the next load
 * into the same view finds the earlier request and cancels it first.
 */
package app.core;

import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class PhenixImageLoader3 implements ImageLoader4 {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.ImageLoader4
    public void load(String url, ImageView view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/widget/ImageView;)V", new Object[]{this, url, view});
        } else if (view instanceof TUrlImageView) {
            ((TUrlImageView) view).setImageUrl(url);
        } else {
            // Plain views get the default picture as their placeholder and no range, so the
            // request uses the one-argument into.
            BoundsHolder bounds = new BoundsHolder();
            bounds.value = R.drawable.taopai_face_ww_default_pic_left;
            load(url, view, bounds);
        }
    }

    @Override // app.core.ImageLoader4
    public void load(String url, ImageView view, BoundsHolder bounds) {
        int initial;
        int current = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/widget/ImageView;Ltb/dvs;)V", new Object[]{this, url, view, bounds});
            return;
        }
        Object ref = view.getTag();
        // cancel the request still attached to this view
        if (ref instanceof com.taobao.phenix.intf.c) {
            ((com.taobao.phenix.intf.c) ref).a();
        }
        PhenixCreator creator = com.taobao.phenix.intf.b.g().a(url);
        if (bounds != null) {
            // A zero value means no placeholder is set.
            if (bounds.value != 0) {
                creator.placeholder(bounds.value);
            }
            BoundsHolder.Range range = bounds.range;
            if (range != null) {
                current = range.current;
                initial = range.initial;
            } else {
                initial = 0;
            }
        } else {
            initial = 0;
        }
        // The plain into is used only when both numbers are zero; current 0 with initial 300 still
        // goes to the three-argument form.
        view.setTag(current == 0 && initial == 0 ? creator.into(view) : creator.into(view, current, initial));
    }
}
