/*
 * Defines a widget node that plays a video through IHomeVideoView. The string and int attribute
 * setters, keyed by long ids, fill in the cover image, the video path and the looping and muted
 * flags. onClone copies these into fresh nodes made by build or by the Factory. onRenderView then
 * releases the view, configures it and starts playback with those values. Each method checks
 * $ipChange first and forwards the call to ipc$dispatch when it is set.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.view.IHomeVideoView;

public class VideoWidgetNode
  extends DXWidgetNode
{
  public static transient volatile IpChange $ipChange;
  /**
   * The setters compare against the literal long values rather than these constants, so changing a
   * constant alone does not change which attribute is matched.
   */
  public static final long DXTPVIDEOVIEW_CCOVER = 8972573182433640L;
  public static final long DXTPVIDEOVIEW_CLOOPING = 1716154131172719171L;
  public static final long DXTPVIDEOVIEW_CMUTED = 8975415399698280L;
  public static final long DXTPVIDEOVIEW_CURL = 33254391866L;
  public static final long DXTPVIDEOVIEW_TPVIDEOVIEW = -5229024232068910527L;
  /**
   * These start as null and false until the setters run. onRenderView passes along whatever they
   * hold when it runs.
   */
  private String coverImage;
  private boolean looping;
  private boolean muted;
  private String videoPath;
  
  @Override
  public DXWidgetNode build(Object paramObject)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (DXWidgetNode)localIpChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[] { this, paramObject });
    }
    return new VideoWidgetNode();
  }
  
  @Override
  public void onClone(DXWidgetNode paramDXWidgetNode, boolean paramBoolean)
  {
    Object localObject = $ipChange;
    if (localObject != null)
    {
      ((IpChange)localObject).ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[] { this, paramDXWidgetNode, new Boolean(paramBoolean) });
      return;
    }
    // A null source, or one of another type, is ignored. This node keeps its own values and the
    // superclass copy is skipped.
    if ((paramDXWidgetNode == null) || (!(paramDXWidgetNode instanceof VideoWidgetNode))) {
      return;
    }
    super.onClone(paramDXWidgetNode, paramBoolean);
    localObject = (VideoWidgetNode)paramDXWidgetNode;
    this.coverImage = ((VideoWidgetNode)localObject).coverImage;
    this.looping = ((VideoWidgetNode)localObject).looping;
    this.muted = ((VideoWidgetNode)localObject).muted;
    this.videoPath = ((VideoWidgetNode)localObject).videoPath;
  }
  
  @Override
  public View onCreateView(Context paramContext)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (View)localIpChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[] { this, paramContext });
    }
    // onRenderView configures only views of this type; any other view gets just the superclass
    // rendering.
    return new IHomeVideoView(paramContext);
  }
  
  @Override
  public void onRenderView(Context paramContext, View paramView)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V", new Object[] { this, paramContext, paramView });
      return;
    }
    super.onRenderView(paramContext, paramView);
    IHomeVideoView videoView;
    if ((paramView instanceof IHomeVideoView)) {
      videoView = (IHomeVideoView)paramView;
    } else {
      videoView = null;
    }
    if (videoView != null)
    {
      // release() runs before the new config is applied, so a view that is rendered again is reset
      // before it is reconfigured and started.
      videoView.release();
      // A new config named "Home_MV", with three numeric fields set to fixed values, is built on
      // every render. initConfig receives it before the mute, loop, cover and path setters run.
      com.taobao.taobaoavsdk.widget.media.c config = new com.taobao.taobaoavsdk.widget.media.c("Home_MV");
      config.c = 2;
      config.b = 2;
      config.d = 3;
      videoView.initConfig(config);
      videoView.setMuted(this.muted);
      videoView.setLooping(this.looping);
      videoView.setCoverImage(this.coverImage);
      videoView.setVideoPath(this.videoPath);
      // Playback starts right at render whenever the view is an IHomeVideoView, without waiting
      // for any later event.
      videoView.start();
    }
  }
  
  @Override
  public void onBindEvent(Context paramContext, View paramView, long paramLong)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;J)V", new Object[] { this, paramContext, paramView, new Long(paramLong) });
      return;
    }
    super.onBindEvent(paramContext, paramView, paramLong);
  }
  
  @Override
  public void onMeasure(int widthSpec, int heightSpec)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(II)V", new Object[] { this, new Integer(widthSpec), new Integer(heightSpec) });
      return;
    }
    super.onMeasure(widthSpec, heightSpec);
  }
  
  @Override
  public void onSetStringAttribute(long paramLong, String paramString)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(JLjava/lang/String;)V", new Object[] { this, new Long(paramLong), paramString });
      return;
    }
    // Only the cover and URL ids are stored, each string as given. Every other id goes to the
    // superclass.
    if (paramLong == 8972573182433640L)
    {
      this.coverImage = paramString;
      return;
    }
    if (paramLong == 33254391866L)
    {
      this.videoPath = paramString;
      return;
    }
    super.onSetStringAttribute(paramLong, paramString);
  }
  
  @Override
  public void onSetIntAttribute(long paramLong, int paramInt)
  {
    IpChange localIpChange = $ipChange;
    boolean bool = true;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(JI)V", new Object[] { this, new Long(paramLong), new Integer(paramInt) });
      return;
    }
    // A non-zero int means true and zero means false, so 1 turns looping on. Matched ids return
    // without calling the superclass.
    if (paramLong == 1716154131172719171L)
    {
      if (paramInt == 0) {
        bool = false;
      }
      this.looping = bool;
      return;
    }
    if (paramLong == 8975415399698280L)
    {
      if (paramInt == 0) {
        bool = false;
      }
      this.muted = bool;
      return;
    }
    super.onSetIntAttribute(paramLong, paramInt);
  }
  
  // Lets a hot patch reach the superclass implementations by signature hash.
  public static Object ipc$super(VideoWidgetNode node, String name, Object... args) throws InstantReloadException
  {
    // Every case bridges a void superclass method, so each returns null, and an unknown name
    // throws InstantReloadException.
    switch (name.hashCode())
    {
    case -968673299:
      node.super$a((DXWidgetNode)args[0], ((Boolean)args[1]).booleanValue());
      break;
    case -386975630:
      node.super$a((Context)args[0], (View)args[1]);
      break;
    case 764027430:
      node.super$a(((Number)args[0]).longValue(), (String)args[1]);
      break;
    case 888687762:
      node.super$a((Context)args[0], (View)args[1], ((Number)args[2]).longValue());
      break;
    case 1544639176:
      node.super$a(((Number)args[0]).intValue(), ((Number)args[1]).intValue());
      break;
    case 1544668967:
      node.super$a(((Number)args[0]).longValue(), ((Number)args[1]).intValue());
      break;
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "tb/crq"));
    }
    return null;
  }
  
  /**
   * Builds a fresh VideoWidgetNode, the same result as build, without needing an existing node to
   * call it on.
   */
  public static class Factory
    implements com.taobao.android.dinamicx.widget.t
  {
    public static transient volatile IpChange $ipChange;
    
    @Override
    public DXWidgetNode build(Object paramObject)
    {
      IpChange localIpChange = $ipChange;
      if (localIpChange != null) {
        return (DXWidgetNode)localIpChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[] { this, paramObject });
      }
      return new VideoWidgetNode();
    }
  }
  
  /**
   * Each super$a bridge calls the DXWidgetNode method with the same parameter types, such as
   * onClone or onRenderView, so ipc$super can reach the superclass body that the override hides.
   */
  private void super$a(DXWidgetNode p0, boolean p1)
  {
    super.onClone(p0, p1);
  }
  
  private void super$a(Context p0, View p1)
  {
    super.onRenderView(p0, p1);
  }
  
  private void super$a(long p0, String p1)
  {
    super.onSetStringAttribute(p0, p1);
  }
  
  private void super$a(Context p0, View p1, long p2)
  {
    super.onBindEvent(p0, p1, p2);
  }
  
  private void super$a(int p0, int p1)
  {
    super.onMeasure(p0, p1);
  }
  
  private void super$a(long p0, int p1)
  {
    super.onSetIntAttribute(p0, p1);
  }
}
