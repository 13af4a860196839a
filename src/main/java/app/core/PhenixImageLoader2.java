/*
 * Loads an image URL into an ImageView. A TUrlImageView is handed the URL directly, while any
 * other view goes through a Phenix request built here, with a default placeholder when none is
 * given. The value returned by the request is stored in the view's tag, so the next load on that
 * view acts on it first.
 */
package app.core;

import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.b;
import com.taobao.phenix.intf.c;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class PhenixImageLoader2 implements ImageLoader4 {
    @Override
    public void load(String url, ImageView target) {
        if(target instanceof TUrlImageView){
            ((TUrlImageView) target).setImageUrl(url);
        }else{
            // plain ImageView: load with the default placeholder
            BoundsHolder holder = new BoundsHolder();
            holder.value = R.drawable.ic_ww_default_pic_left;
            load(url,target,holder);
        }
    }

    @Override
    public void load(String url, ImageView target, BoundsHolder holder) {
        // A tag left by an earlier load is a c instance, and its a() is called before the new
        // request is built.
        if (target.getTag()instanceof com.taobao.phenix.intf.c) {
            ((c) target.getTag()).a();
        }
        PhenixCreator creator = b.g().a(url);
        int view_w = 0;
        int view_h = 0;
        if(holder != null){
            if(holder.value != 0)creator.placeholder(holder.value);
            // range.current is used as the width and range.initial as the height; when both are 0,
            // or when holder or range is null, the request is made without a target size.
            if(holder.range != null){
                view_w = holder.range.current;
                view_h = holder.range.initial;
            }
        }
        target.setTag((view_w == 0 && view_h ==0) ? creator.into(target) : creator.into(target,view_w,view_h));
    }
}
