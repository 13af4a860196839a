/*
 * Walks a view hierarchy for probe problems and fills a ViewProbeContext with them. scanView
 * recurses through visible views and counts visible leaf views. It adds events for views carrying
 * demote_view_tag, for images with a URL but no drawable, and for empty text. scanAsync wraps the
 * walk in an Observable that emits the context once. observeMonitor adds a final event when
 * nothing was reported and no leaf was counted, so it is meant to run after the scan on the same
 * context.
 */
package app.media;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.List;

public class ViewTreeScanner {

  public static transient volatile IpChange $ipChange;

  public static void scan(String probeId, View view, ViewProbeContext context) throws IllegalAccessException,
      NoSuchFieldException {
    IpChange ipChange = $ipChange;
    boolean isIpChangeUsable = ipChange != null && ipChange instanceof IpChange;
    if (isIpChangeUsable) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/view/View;Ltb/etu;)V",
          new Object[]{probeId, view, context});
      return;
    }
    scanView(probeId, view, context);
  }

  private static void scanView(String probeId, View view, ViewProbeContext context) throws IllegalAccessException,
      NoSuchFieldException {
    IpChange ipChange = $ipChange;
    if (ipChange == null || !(ipChange instanceof IpChange)) {
      // Only VISIBLE views are checked. An INVISIBLE or GONE view is skipped along with its whole
      // subtree, and a null view does nothing.
      if (view != null && view.getVisibility() == View.VISIBLE) {
        // A view with this tag yields event type 1 and marks the context reported, then returns
        // without counting the view or visiting its children; the parent's loop still goes on to
        // its siblings.
        if (view.getTag(R.id.demote_view_tag) != null) {
          List<Object> objects = ProbeRegistry.getInstance().lookup(probeId);
          // The registry's entries for probeId become the event text through toString, e.g. "[a,
          // b]". With no entry, a fixed fallback string is used.
          String value = objects != null ? objects.toString() : "未知";
          ProbeEvent event = new ProbeEvent(1, value);
          context.addEvent(event);
          context.setReported(true);
          return;
        }
        //如果是ImageView 判断图片加载失败的
        boolean isImage = view instanceof ImageView;
        if (isImage) {
          ImageView iv = (ImageView) view;
          // The cast throws ClassCastException if this tag holds a non-String; scanAsync catches
          // it.
          String imageUrl = (String) iv.getTag(R.id.monitor_url_tag);
          if (!TextUtils.isEmpty(imageUrl)) {
            Drawable drawable = iv.getDrawable();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              // On API 23 and above, one DrawableWrapper layer is removed so the wrapped drawable
              // is checked; wrappers nested deeper are not unwrapped.
              if (drawable instanceof DrawableWrapper) {
                drawable = ((DrawableWrapper) drawable).getDrawable();
              }
            }
            // A view with no valid id gets no idName, and the walk goes on.
            if (drawable == null) {
              // The event text is JSON holding url and idName; idName is null when the view's id
              // has no resource name.
              JSONObject object = new JSONObject();
              object.put("url", imageUrl);
              object.put("idName", resourceName(iv));
              ProbeEvent event = new ProbeEvent(2, object.toString());
              context.addEvent(event);
            }
          } else {
            MessageLog.e("TBMsgViewService", "ImageView url i is null ");
          }
        } else if (view instanceof TextView) {
          //判断文案
          TextView tv = (TextView) view;
          // Only null or zero-length text counts as empty, so text made only of spaces raises no
          // event.
          if (TextUtils.isEmpty(tv.getText())) {
            JSONObject object = new JSONObject();
            object.put("idName", resourceName(tv));
            ProbeEvent event = new ProbeEvent(4, object.toString());
            context.addEvent(event);
          }
        }

        //计算可见的叶子view个数
        if (view instanceof TextView || view.getClass().getSimpleName().equals("WXTextView")) {
          context.increaseCount();
        } else if (isImage) {
          context.increaseCount();
        } else if (view instanceof WebView) {
          // WebView is a ViewGroup, so it is counted here and its children are still walked below.
          context.increaseCount();
        } else if (!(view instanceof ViewGroup)) {
          context.increaseCount();
        }

        if (view instanceof ViewGroup) {
          // The children of a RecyclerView or ListView are not walked, so their item views are
          // neither counted nor checked.
          if (!(view instanceof RecyclerView) && !(view instanceof ListView)) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            if (count > 0) {
              for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                // A null child ends the loop, so the group's later children are not scanned.
                if (child == null) {
                  break;
                }
                scanView(probeId, child, context);
              }
            } else {
              MessageLog.e("TBMsgViewService", " ViewGroup children is null ");
            }
          }
        }
      }
    } else {
      ipChange.ipc$dispatch("b.(Ljava/lang/String;Landroid/view/View;Ltb/etu;)V",
          new Object[]{probeId, view, context});
    }
  }

  private static String resourceName(View v) {
    try {
      // An id with no resource name, such as View.NO_ID, throws NotFoundException, which is turned
      // into null.
      return Env.getApplication().getResources().getResourceName(v.getId());
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }

  public static Observable<ViewProbeContext> scanAsync(final String probeId, final ViewProbeContext context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/etu;)Lio/reactivex/y;", new Object[]{probeId, context});
    }
    // The walk runs only when the Observable is subscribed, on the subscribing thread unless a
    // scheduler is given. Each subscription scans again and adds to the same context.
    Observable<ViewProbeContext> measuredViewContext = Observable.create(new ObservableOnSubscribe<ViewProbeContext>() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void subscribe(ObservableEmitter<ViewProbeContext> emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, emitter});
          return;
        }
        long start = System.currentTimeMillis();
        try {
          scan(probeId, context.view, context);
        } catch (Throwable t) {
          t.printStackTrace();
          MessageLog.e("TBMsgViewService", " viewErgodic is error " + Log.getStackTraceString(t));
        }
        long time = System.currentTimeMillis() - start;
        MessageLog.e("TBMsgViewService", "use time is " + time);
        emitter.onNext(context);
        emitter.onComplete();
      }
    });
    return measuredViewContext;
  }

  public static Observable<ViewProbeContext> observeMonitor(final ViewProbeContext context) {
    IpChange ipChange = $ipChange;
    return (ipChange == null || !(ipChange instanceof IpChange)) ? Observable.create(new ObservableOnSubscribe<ViewProbeContext>() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void subscribe(ObservableEmitter<ViewProbeContext> emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("subscribe.(Lio/reactivex/aa;)V", new Object[]{this, emitter});
          return;
        }
        // Before any scan, reported is false and the count is 0, so subscribing to this first
        // always adds event type 8. The view must be non-null whenever this condition holds.
        if (!context.getReported() && context.getExposeCount() == 0) {
          Object object = context.view.getTag(R.id.monitor_view_tag);
          // The event carries the monitor_view_tag value as text, or is built without text when
          // the tag is absent.
          ProbeEvent event = object != null ? new ProbeEvent(8,
              String.valueOf(object)) :
              new ProbeEvent(8);
          context.addEvent(event);
        }
        emitter.onNext(context);
        emitter.onComplete();
      }
    }) : (Observable) ipChange.ipc$dispatch("a.(Ltb/etu;)Lio/reactivex/y;", new Object[]{context});
  }

}
