/*
 * An image view that, when a runtime config value is "true", holds the last
 * ReleasableBitmapDrawable it is given and calls release() on it when the image is replaced or the
 * view is destroyed.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.aliweex.WeexRuntime;
import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.c;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.ui.view.WXImageView;

public class AliWXImageView extends WXImageView implements Destroyable {

  /**
   * Non-null only while a drawable was accepted under the config flag and not yet released.
   */
  private ReleasableBitmapDrawable reference;
  public AliWXImageView(Context context) {
    super(context);
  }
  @Override
  public void destroy(){
    try {
      if(getTag() instanceof c)
        ((c)getTag()).a();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    releaseDrawable();
  }

  @Override
  public void setImageDrawable(@Nullable Drawable drawable) {
    // Runs before the new drawable is set and even for a null argument, so clearing the image also
    // releases the held drawable.
    releaseDrawable();
    super.setImageDrawable(drawable);
    if(drawable instanceof  ReleasableBitmapDrawable){
      // Keep the drawable for active release only when enabled by config
      String config = WeexRuntime.getInstance().getConfigAdapter().getConfig("android_aliweex_image_release", "allow_active_release", "");
      // Any other value, including the empty default when the config is absent, leaves reference
      // null.
      if(!TextUtils.isEmpty(config) && TextUtils.equals("true", config)){
        reference = (ReleasableBitmapDrawable)drawable;
      }
    }
  }

  private void releaseDrawable(){
    if(reference != null){
      reference.release();
      // Clearing prevents release() running twice on one drawable.
      reference = null;
    }
  }
}
