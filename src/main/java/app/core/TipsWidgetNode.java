/*
 * Defines a widget node for a tip that is shown once per key. Setting the key attribute reads and
 * updates default SharedPreferences: the node gets t(0) the first time a key is seen and t(8)
 * every time after. When the node renders, it schedules t(8) and then A() on s().c() to run on the
 * main thread after duration milliseconds. It also installs a click listener that makes the same
 * two calls at once. Int attributes supply delay and duration, and the clone overload copies
 * delay, duration and key. Every method first forwards to $ipChange when that is set.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class TipsWidgetNode
  extends com.taobao.android.dinamicx.widget.e
{
  public static transient volatile IpChange $ipChange;
  /**
   * The setters compare against literal values rather than these constants. The int setter also
   * matches one more literal id, which has no constant here.
   */
  public static final long DXTPTIPS_CDELAY = 8972845666526040L;
  public static final long DXTPTIPS_CDURATION = 714563835525580210L;
  public static final long DXTPTIPS_CKEY = 33243106960L;
  public static final long DXTPTIPS_TPTIPS = 7883103603153610L;
  private int delay;
  /**
   * The delay in milliseconds before the scheduled t(8) and A() calls. Rendering starts the timer
   * only when this is above zero.
   */
  private int duration = DensityUtils2.dpToPx(com.taobao.android.dinamicx.v.c(), 0.0F);
  /**
   * Bound to the application's main looper, so the delayed runnable runs on the main thread. Each
   * new node, including every clone target, creates its own Handler.
   */
  public Handler handler = new Handler(ApplicationHolder2.getApplication().getMainLooper());
  /**
   * The preference name under which the shown-once flag is stored.
   */
  private String key;
  
  @Override
  public DXWidgetNode a(Object paramObject)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (DXWidgetNode)localIpChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[] { this, paramObject });
    }
    return new TipsWidgetNode();
  }
  
  @Override
  public void a(DXWidgetNode paramDXWidgetNode, boolean paramBoolean)
  {
    Object localObject = $ipChange;
    if (localObject != null)
    {
      ((IpChange)localObject).ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[] { this, paramDXWidgetNode, new Boolean(paramBoolean) });
      return;
    }
    // A null source, or one of another type, is ignored. This node keeps its own values and the
    // superclass copy is skipped.
    if ((paramDXWidgetNode == null) || (!(paramDXWidgetNode instanceof TipsWidgetNode))) {
      return;
    }
    super.a(paramDXWidgetNode, paramBoolean);
    localObject = (TipsWidgetNode)paramDXWidgetNode;
    this.delay = ((TipsWidgetNode)localObject).delay;
    this.duration = ((TipsWidgetNode)localObject).duration;
    this.key = ((TipsWidgetNode)localObject).key;
  }
  
  @Override
  public View a(Context paramContext)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (View)localIpChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[] { this, paramContext });
    }
    // Returns whatever view the superclass creates; this override only adds a log line.
    Log.e("DXTPTipsWidgetNode", "onCreateView");
    return super.a(paramContext);
  }
  
  @Override
  public void a(Context paramContext, View paramView)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V", new Object[] { this, paramContext, paramView });
      return;
    }
    super.a(paramContext, paramView);
    Log.e("DXTPTipsWidgetNode", "onRenderView");
    // A duration of zero or less schedules nothing, leaving the click as the only path to t(8) and
    // A(). Each render with a positive duration posts another runnable, and this method does not
    // remove earlier ones.
    if (this.duration > 0) {
      this.handler.postDelayed(new Runnable()
      {
        public static transient volatile IpChange $ipChange;
        
        @Override
        public void run()
        {
          IpChange localIpChange = $ipChange;
          if (localIpChange != null)
          {
            localIpChange.ipc$dispatch("run.()V", new Object[] { this });
            return;
          }
          if (this != null)
          {
            // Makes the same two calls, in the same order, as the click listener, reaching the
            // target through s().c() at the moment it runs.
            TipsWidgetNode.this.s().c().t(8);
            TipsWidgetNode.this.s().c().A();
          }
        }
      }, this.duration);
    }
    // Sets the view's single click listener, replacing any earlier one. A tap makes the t(8) then
    // A() calls immediately, without waiting for the timer.
    paramView.setOnClickListener(new View.OnClickListener()
    {
      public static transient volatile IpChange $ipChange;
      
      @Override
      public void onClick(View clickedView)
      {
        IpChange localIpChange = $ipChange;
        if (localIpChange != null)
        {
          localIpChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, clickedView });
          return;
        }
        TipsWidgetNode.this.s().c().t(8);
        TipsWidgetNode.this.s().c().A();
      }
    });
  }
  
  @Override
  public void a(Context paramContext, View paramView, long paramLong)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;J)V", new Object[] { this, paramContext, paramView, new Long(paramLong) });
      return;
    }
    super.a(paramContext, paramView, paramLong);
  }
  
  @Override
  public void a(int widthSpec, int heightSpec)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(II)V", new Object[] { this, new Integer(widthSpec), new Integer(heightSpec) });
      return;
    }
    super.a(widthSpec, heightSpec);
    Log.e("DXTPTipsWidgetNode", "onMeasure");
  }
  
  @Override
  public void a(boolean changed, int left, int top, int right, int bottom)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(ZIIII)V", new Object[] { this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom) });
      return;
    }
    super.a(changed, left, top, right, bottom);
  }
  
  @Override
  public void a(long paramLong, String paramString)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(JLjava/lang/String;)V", new Object[] { this, new Long(paramLong), paramString });
      return;
    }
    Log.e("DXTPTipsWidgetNode", "onSetStringAttribute");
    // The work happens when the attribute is set, not at render: the preference is read, and
    // possibly written, as soon as the key arrives.
    if (paramLong == 33243106960L)
    {
      this.key = paramString;
      // The tip is shown only the first time its key is seen.
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder2.getApplication());
      // A missing entry defaults to true. For a new key, the node gets t(0) and false is committed
      // synchronously. Any later node with the same key, in this run or a later one, reads false
      // and gets t(8).
      if (prefs.getBoolean(this.key, true))
      {
        t(0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(this.key, false);
        editor.commit();
        return;
      }
      t(8);
      return;
    }
    super.a(paramLong, paramString);
  }
  
  @Override
  public void a(long paramLong, int paramInt)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(JI)V", new Object[] { this, new Long(paramLong), new Integer(paramInt) });
      return;
    }
    // Delay and duration keep the raw int. The third matched id only calls t(8) and stores
    // nothing. Unmatched ids go to the superclass.
    if (paramLong == 8972845666526040L)
    {
      this.delay = paramInt;
      return;
    }
    if (paramLong == 714563835525580210L)
    {
      this.duration = paramInt;
      return;
    }
    if (paramLong == 5802348655878590802L)
    {
      t(8);
      return;
    }
    super.a(paramLong, paramInt);
  }
  
  @Override
  public int a(long paramLong)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return ((Number)localIpChange.ipc$dispatch("a.(J)I", new Object[] { this, new Long(paramLong) })).intValue();
    }
    // For the duration id, returns the same DensityUtils2.dpToPx expression used by the field
    // initializer; other ids use the superclass result.
    if (paramLong == 714563835525580210L) {
      return DensityUtils2.dpToPx(com.taobao.android.dinamicx.v.c(), 0.0F);
    }
    return super.a(paramLong);
  }
  
  // Lets a hot patch reach the superclass implementations by signature hash.
  public static Object ipc$super(TipsWidgetNode node, String name, Object... args) throws InstantReloadException
  {
    Object result;
    // The two cases that bridge non-void methods return their value, with the int one boxed as an
    // Integer. Void cases return null, and an unknown name throws InstantReloadException.
    switch (name.hashCode())
    {
    case -2022726494:
      result = node.super$a((Context)args[0]);
      break;
    case -1996986836:
      node.super$a(((Boolean)args[0]).booleanValue(), ((Number)args[1]).intValue(), ((Number)args[2]).intValue(), ((Number)args[3]).intValue(), ((Number)args[4]).intValue());
      result = null;
      break;
    case -1474193585:
      result = new Integer(node.super$a(((Number)args[0]).longValue()));
      break;
    case -968673299:
      node.super$a((DXWidgetNode)args[0], ((Boolean)args[1]).booleanValue());
      result = null;
      break;
    case -386975630:
      node.super$a((Context)args[0], (View)args[1]);
      result = null;
      break;
    case 764027430:
      node.super$a(((Number)args[0]).longValue(), (String)args[1]);
      result = null;
      break;
    case 888687762:
      node.super$a((Context)args[0], (View)args[1], ((Number)args[2]).longValue());
      result = null;
      break;
    case 1544639176:
      node.super$a(((Number)args[0]).intValue(), ((Number)args[1]).intValue());
      result = null;
      break;
    case 1544668967:
      node.super$a(((Number)args[0]).longValue(), ((Number)args[1]).intValue());
      result = null;
      break;
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "tb/crp"));
    }
    return result;
  }
  
  /**
   * Builds a fresh TipsWidgetNode with default fields, the same result as a(Object).
   */
  public static class Factory
    implements com.taobao.android.dinamicx.widget.s
  {
    public static transient volatile IpChange $ipChange;
    
    @Override
    public DXWidgetNode a(Object paramObject)
    {
      IpChange localIpChange = $ipChange;
      if (localIpChange != null) {
        return (DXWidgetNode)localIpChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[] { this, paramObject });
      }
      return new TipsWidgetNode();
    }
  }
  
  /**
   * Each private bridge calls the superclass version of one overload, so ipc$super can reach the
   * superclass body that the override in this class hides.
   */
  private View super$a(Context p0)
  {
    return super.a(p0);
  }
  
  private void super$a(boolean p0, int p1, int p2, int p3, int p4)
  {
    super.a(p0, p1, p2, p3, p4);
  }
  
  private int super$a(long p0)
  {
    return super.a(p0);
  }
  
  private void super$a(DXWidgetNode p0, boolean p1)
  {
    super.a(p0, p1);
  }
  
  private void super$a(Context p0, View p1)
  {
    super.a(p0, p1);
  }
  
  private void super$a(long p0, String p1)
  {
    super.a(p0, p1);
  }
  
  private void super$a(Context p0, View p1, long p2)
  {
    super.a(p0, p1, p2);
  }
  
  private void super$a(int p0, int p1)
  {
    super.a(p0, p1);
  }
  
  private void super$a(long p0, int p1)
  {
    super.a(p0, p1);
  }
}
