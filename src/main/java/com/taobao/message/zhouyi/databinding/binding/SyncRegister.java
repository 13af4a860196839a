/*
 * Keeps a registry that maps view classes to attribute and animation synchronizers, and event
 * names to event binders, all filled in by the constructor. register(Class, Object) sorts each
 * synchronizer into the attribute or animation map by the interface it implements.
 * register(String, IEventSync) stores event binders under a lowercased name, while the get methods
 * and on() are exact-key map reads. The onClick, openUrl and userTrack binders all go through
 * handleClickEvent, which chains onto any click listener already kept in the view's ClickEventTag.
 * The touch and editor-action binders build event objects and hand them to the view model's event
 * bus.
 */
package com.taobao.message.zhouyi.databinding.binding;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.zhouyi.databinding.constant.MVVMConstant;
import com.taobao.message.zhouyi.databinding.event.EditorActionEvent;
import com.taobao.message.zhouyi.databinding.event.TouchEvent;
import com.taobao.message.zhouyi.databinding.event.listener.MultiOnClickListener;
import com.taobao.message.zhouyi.databinding.support.BindContext;
import com.taobao.message.zhouyi.databinding.support.ViewModel;
import com.taobao.message.zhouyi.databinding.support.ViewModelPOJO;
import com.taobao.message.zhouyi.databinding.sync.AnimateSync;
import com.taobao.message.zhouyi.databinding.sync.CheckBoxSync;
import com.taobao.message.zhouyi.databinding.sync.EditTextSync;
import com.taobao.message.zhouyi.databinding.sync.ImageViewSync;
import com.taobao.message.zhouyi.databinding.sync.PlaceholderSync;
import com.taobao.message.zhouyi.databinding.sync.RatingBarSync;
import com.taobao.message.zhouyi.databinding.sync.RecyclerViewSync;
import com.taobao.message.zhouyi.databinding.sync.TextViewSync;
import com.taobao.message.zhouyi.databinding.sync.ViewSync;
import com.taobao.message.zhouyi.databinding.sync.WeexSync;
import com.taobao.message.zhouyi.databinding.view.layout.PlaceholderLayout;
import com.taobao.message.zhouyi.databinding.view.layout.WeexLayout;

import java.util.HashMap;
import java.util.Map;

public class SyncRegister {

  /**
   * When non-null, every method of this class passes its call to this object's ipc$dispatch, with
   * a signature string and its arguments packed in an Object array, and returns that result
   * without running its own body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Keyed by exact class, and lookups never walk up the class hierarchy, so a TextView subclass
   * with no entry of its own gets null.
   */
  private Map<Class, IAttributesSync> attributeSyncMap = new HashMap<>();
  private Map<Class, IAnimateSync> animateSyncMap = new HashMap<>();
  /**
   * Keys are the lowercased event names written by register(String, IEventSync).
   */
  private Map<String, IEventSync> eventSyncMap = new HashMap<>();


  public void register(Class clazz, Object iSync) {
    IpChange ipChange$ = SyncRegister.$ipChange;
    if (ipChange$ != null) {
      ipChange$.ipc$dispatch("register.(Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, clazz, iSync});
      return;
    }
    // The attribute check runs first, so an object implementing both interfaces lands only in
    // attributeSyncMap, and one implementing neither is dropped without notice. A second
    // registration for the same class in the same map replaces the first, and a null iSync throws
    // NullPointerException at getClass().
    if (IAttributesSync.class.isAssignableFrom(iSync.getClass())) {
      attributeSyncMap.put(clazz, (IAttributesSync)iSync);
    } else if (IAnimateSync.class.isAssignableFrom(iSync.getClass())) {
      animateSyncMap.put(clazz, (IAnimateSync)iSync);
    }
  }

  public void register(String eventType, IEventSync iEventSync) {
    IpChange ipChange$ = SyncRegister.$ipChange;
    if (ipChange$ != null) {
      ipChange$.ipc$dispatch("register.(Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/binding/IEventSync;)V", new Object[]{this, eventType, iEventSync});
      return;
    }
    // The name is lowercased before storing, so MVVMConstant.ON_CLICK "onClick" is kept as
    // "onclick"; a null eventType throws NullPointerException.
    eventSyncMap.put(eventType.toLowerCase(), iEventSync);
  }

  public boolean containEventType(String eventType) {
    IpChange ipChange$ = SyncRegister.$ipChange;
    if (ipChange$ != null) {
      return (boolean) ipChange$.ipc$dispatch("containEventType.(Ljava/lang/String;)Z", new Object[]{this, eventType});
    }
    // The name is looked up exactly as given, without lowercasing, so callers must pass the
    // lowercased form: after construction containEventType("onClick") is false while
    // containEventType("onclick") is true.
    return eventSyncMap.containsKey(eventType);
  }

  public IAttributesSync getAttributeSync(Class clazz) {
    IpChange ipChange$ = SyncRegister.$ipChange;
    if (ipChange$ != null) {
      return (IAttributesSync)ipChange$.ipc$dispatch("getAttributeSync.(Ljava/lang/Class;)Lcom/taobao/message/zhouyi/databinding/binding/IAttributesSync;", new Object[]{this, clazz});
    }
    return attributeSyncMap.get(clazz);
  }

  public IAnimateSync getAnimateSync(Class clazz) {
    IpChange ipChange$ = SyncRegister.$ipChange;
    if (ipChange$ != null) {
      return (IAnimateSync)ipChange$.ipc$dispatch("getAnimateSync.(Ljava/lang/Class;)Lcom/taobao/message/zhouyi/databinding/binding/IAnimateSync;", new Object[]{this, clazz});
    }
    return animateSyncMap.get(clazz);
  }

  public IEventSync getEventSync(String eventType) {
    IpChange ipChange$ = SyncRegister.$ipChange;
    if (ipChange$ != null) {
      return (IEventSync)ipChange$.ipc$dispatch("getEventSync.(Ljava/lang/String;)Lcom/taobao/message/zhouyi/databinding/binding/IEventSync;", new Object[]{this, eventType});
    }
    // Same exact-key rule as containEventType: returns null unless eventType is already lowercase
    // and registered.
    return eventSyncMap.get(eventType);
  }

  public IAttributesSync on(Class clazz) {
    IpChange ipChange$ = SyncRegister.$ipChange;
    if (ipChange$ != null) {
      return (IAttributesSync)ipChange$.ipc$dispatch("on.(Ljava/lang/Class;)Lcom/taobao/message/zhouyi/databinding/binding/IAttributesSync;", new Object[]{this, clazz});
    }
    // Reads the same map as getAttributeSync and so returns the same result.
    return attributeSyncMap.get(clazz);
  }

  /**
   * View.class is registered twice, first with AnimateSync and then with ViewSync. Both entries
   * survive only if the two objects land in different maps; otherwise ViewSync replaces
   * AnimateSync.
   */
  public SyncRegister() {
    //base view layer
    register(View.class, new AnimateSync());
    register(TextView.class, new TextViewSync());
    register(ImageView.class, new ImageViewSync());
    register(EditText.class, new EditTextSync());
    register(View.class, new ViewSync());
    register(CheckBox.class, new CheckBoxSync());
    register(RatingBar.class, new RatingBarSync());
    register(RecyclerView.class, new RecyclerViewSync());
    register(PlaceholderLayout.class, new PlaceholderSync());

    //weex layer
    register(WeexLayout.class, new WeexSync());

    //base event
    register(MVVMConstant.ON_CLICK, new IEventSync() {

      // Each anonymous binder has its own static $ipChange, checked the same way before its own
      // body runs.
      public static transient volatile IpChange $ipChange;

      // The onClick, openUrl and userTrack bindings all delegate to handleClickEvent, so binding
      // several of them on one view stacks their listeners instead of replacing them.
      @Override
      public void bindEvent(View view, String key, BindContext bindContext) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
          ipChange$.ipc$dispatch("bindEvent.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, view, key, bindContext});
        } else {
          handleClickEvent(view, MVVMConstant.ON_CLICK, key, bindContext);
        }
      }
    });

    register(MVVMConstant.ON_OPEN_URL_ACTION, new IEventSync() {

      public static transient volatile IpChange $ipChange;

      @Override
      public void bindEvent(View view, String key, BindContext bindContext) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
          ipChange$.ipc$dispatch("bindEvent.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, view, key, bindContext});
        } else {
          handleClickEvent(view, MVVMConstant.ON_OPEN_URL_ACTION, key, bindContext);
        }
      }
    });

    register(MVVMConstant.USERTRACK_ACTION, new IEventSync() {

      public static transient volatile IpChange $ipChange;

      @Override
      public void bindEvent(View view, String key, BindContext bindContext) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
          ipChange$.ipc$dispatch("bindEvent.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, view, key, bindContext});
        } else {
          handleClickEvent(view, MVVMConstant.USERTRACK_ACTION, key, bindContext);
        }
      }
    });

    register(MVVMConstant.ON_TOUCH, new IEventSync() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void bindEvent(View view, String key, BindContext bindContext) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
          ipChange$.ipc$dispatch("bindEvent.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, view, key, bindContext});
        } else {
          // Replaces any touch listener already on the view; unlike click bindings, nothing
          // earlier is chained.
          view.setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
              IpChange ipChange$ = $ipChange;
              if (ipChange$ != null) {
                return (boolean)ipChange$.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
              }
              TouchEvent touchEvent = null;
              // With no list position the event carries only view, key and current xpath. Inside a
              // list, position.get() adds the item position, read when the touch happens rather
              // than when the binding was made.
              if (bindContext.position == null) {
                touchEvent = new TouchEvent(v, key, bindContext.currentXpath, event);
              } else {
                touchEvent = new TouchEvent(v, key, bindContext.currentXpath, bindContext.position.get(), event);
              }
              // The event is handed to the view model's event bus through its d method.
              bindContext.iViewModel.getEventBus().d(touchEvent);
              // Returning true consumes every touch, so the view's own touch handling, including
              // its click listener, does not see these events.
              return true;
            }
          });
        }
      }
    });

    //edittext event
    register(MVVMConstant.ON_EDITOR_ACTION, new IEventSync() {
      public static transient volatile IpChange $ipChange;

      // Only EditText views get a listener; for any other view this binding does nothing.
      @Override
      public void bindEvent(View view, String key, BindContext bindContext) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
          ipChange$.ipc$dispatch("bindEvent.(Landroid/view/View;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, view, key, bindContext});
        } else if (view instanceof EditText) {
          ((EditText)view).setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              IpChange ipChange$ = $ipChange;
              if (ipChange$ != null) {
                return (boolean)ipChange$.ipc$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, actionId, event});
              }
              EditorActionEvent editorActionEvent = null;
              if (bindContext.position == null) {
                editorActionEvent = new EditorActionEvent(v, key, bindContext.currentXpath, actionId);
              } else {
                // Inside a list the data model is also sent. iViewModel is cast to ViewModel here,
                // and the model is unwrapped to its POJO when it is a ViewModelPOJO, so handlers
                // receive the raw item.
                Object obj = ((ViewModel)bindContext.iViewModel).getDataModel();
                if (obj instanceof ViewModelPOJO) {
                  obj = ((ViewModelPOJO)obj).getPojo();
                }
                editorActionEvent = new EditorActionEvent(v, key, bindContext.currentXpath, bindContext.position.get(), actionId, obj);
              }
              bindContext.iViewModel.getEventBus().d(editorActionEvent);
              // Returning true marks every editor action as handled, so the keyboard's default
              // action does not also run.
              return true;
            }
          });
        }
      }
    });
  }

  /**
   * Synchronized on this register, so bindings made through the same register cannot interleave
   * reading the old tag with writing the new one.
   */
  private synchronized void handleClickEvent(View view, String event, String key, BindContext bindContext) {
    IpChange ipChange$ = $ipChange;
    if (ipChange$ != null) {
      ipChange$.ipc$dispatch("handleClickEvent.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/zhouyi/databinding/support/BindContext;)V", new Object[]{this, view, event, key, bindContext});
    } else {
      MultiOnClickListener multiOnClickListener = new MultiOnClickListener(event, key, bindContext);
      //保留之前绑定的点击监听，作为新监听的来源
      if (view.getTag(R.id.ClickEventTag) != null && (view.getTag(R.id.ClickEventTag) instanceof View.OnClickListener)) {
        multiOnClickListener.addSourceOnClickListener((View.OnClickListener)view.getTag(R.id.ClickEventTag));
      }

      // The new listener is stored in the tag only after the previous one was read, so the next
      // binding on this view wraps it. For example, binding onClick and then userTrack leaves a
      // userTrack listener whose source is the onClick listener.
      view.setOnClickListener(multiOnClickListener);
      view.setTag(R.id.ClickEventTag, multiOnClickListener);
    }
  }
  
}
