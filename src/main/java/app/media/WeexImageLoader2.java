/*
 * Loads a URL into an ImageView with Phenix on the UI thread. The URL is first rewritten through
 * ImageStrategyDecider, using the view's size and a strategy config. The view's tag holds the
 * object returned by the last fetch(), which links each load to the next one on the same view.
 */
package app.media;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.tao.util.ImageStrategyDecider;
import com.taobao.tao.util.TaobaoImageUrlStrategy;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.wopccore.service.ImageLoader2;

/**
 * Image loader service backed by Phenix
 */
public class WeexImageLoader2 implements ImageLoader2 {

  @Override
  public void loadImage(final ImageView imageView, final String url) {
    // This check runs on the caller's thread; without an image adapter, nothing is posted.
    if (WXSDKManager.getInstance().getIWXImgLoaderAdapter() == null) {
      return;
    }
    WXSDKManager.getInstance().postOnUiThread(new Runnable() {
      @Override
      public void run() {
        // View calls must run on the UI thread, so all view work happens inside this posted task.
        if (imageView == null) {
          return;
        }
        // Before a new load starts, the object stored by the previous fetch() has its a() called.
        if (imageView.getTag() instanceof com.taobao.phenix.intf.c) {
            ((com.taobao.phenix.intf.c) imageView.getTag()).a();//取消书签
        }
        // An empty URL clears the image and stores no new tag.
        if (TextUtils.isEmpty(url)) {
          imageView.setImageDrawable(null);
          return;
        }

        WXImageStrategy strategy = new WXImageStrategy();
        // Always called with AUTO, so the URL is rewritten but no quality level is set.
        String resetUrl = resolveUrl(imageView, url, WXImageQuality.AUTO, strategy);

        PhenixCreator creator = com.taobao.phenix.intf.b.g().a(resetUrl).limitSize(imageView).releasableDrawable(true);
        creator.succListener(new ResultListener<ImageSuccessEvent>(){
            @Override
            public boolean onHappen(ImageSuccessEvent evt) {
                BitmapDrawable bitmapDrawable = evt.getDrawable();
                if (bitmapDrawable == null){
                    return false;
                }
                try {
                    imageView.setImageDrawable(bitmapDrawable);
                }catch (Exception e) {
                    WXLogUtils.e(e.getMessage());
                }
                return false;
            }
        });

        creator.failListener(new ResultListener<ErrorEvent2>(){

            @Override
            public boolean onHappen(ErrorEvent2 event) {
                return false;
            }
        });
        //创建并设置书签
        imageView.setTag(creator.fetch());
      }
    }, 0);
  }

  public String resolveUrl(ImageView imageView, String url, WXImageQuality quality, WXImageStrategy strategy) {
    if (imageView == null || TextUtils.isEmpty(url)) {
      return url;
    }

    // ORIGINAL returns the URL unchanged, and every other quality goes through applyStrategy.
    if (quality != WXImageQuality.ORIGINAL) {
      url = applyStrategy(imageView, url, strategy.isSharpen, quality);
    }
    return url;
  }

  public String applyStrategy(ImageView imageView, String url, boolean isSharpen, WXImageQuality quality){
    ImageStrategyConfig config = buildStrategyConfig(isSharpen, quality);
    if (config == null){
      return url;
    }
    int width, height;
    // Layout-params sizes can be MATCH_PARENT (-1) or WRAP_CONTENT (-2), and these are passed on
    // as they are. The view's measured size is used only when the view has no layout params.
    if (imageView.getLayoutParams() != null) {
      height = imageView.getLayoutParams().height;
      width = imageView.getLayoutParams().width;
    } else {
      height = imageView.getHeight();
      width = imageView.getWidth();
    }
    return ImageStrategyDecider.decideUrl(url, width, height, config);
  }

  private ImageStrategyConfig buildStrategyConfig(boolean isSharpen, WXImageQuality quality){
    // Uses "weappsharpen" when sharpening and "weapp" otherwise, and passes 70 with it.
    String cutType = isSharpen ? "weappsharpen" : "weapp";
    ImageStrategyConfig.a builder = ImageStrategyConfig.a(cutType, 70);
    // Only LOW, NORMAL and HIGH map to q50, q75 and q90. For AUTO, ORIGINAL or null, no quality is
    // set on the builder.
    if (quality != null) {
      switch (quality) {
        case LOW:
          builder.a(TaobaoImageUrlStrategy.ImageQuality.q50);
          break;
        case NORMAL:
          builder.a(TaobaoImageUrlStrategy.ImageQuality.q75);
          break;
        case HIGH:
          builder.a(TaobaoImageUrlStrategy.ImageQuality.q90);
          break;
      }
    }
    return builder.a();
  }
}
