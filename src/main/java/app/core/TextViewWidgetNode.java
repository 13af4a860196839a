/*
 * Defines a widget node that renders as an IHomeTextView and picks its typeface from template
 * attributes. The setter overloads of a store a font name and three boolean flags, each keyed by a
 * long id. The clone overload copies these into a fresh node made by a(Object) or by the Factory.
 * At render time, a(Context, View) and a(TextView) read them to choose the typeface. Every method
 * first checks $ipChange and, when it is set, forwards the call to ipc$dispatch instead of running
 * its own body.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.view.IHomeTextView;

public class TextViewWidgetNode extends com.taobao.android.dinamicx.widget.r {
  public static transient volatile IpChange $ipChange;
  /**
   * The setters compare against the literal long values rather than these constants, so changing a
   * constant alone does not change which attribute is matched.
   */
  public static final long DXTPTEXTVIEW_FONTNAME = 2639694824232449600L;
  public static final long DXTPTEXTVIEW_ISPUHUIBOLD = 612205499476499059L;
  public static final long DXTPTEXTVIEW_ISPUHUIHEAVY = -2687262668527421456L;
  public static final long DXTPTEXTVIEW_ISSFHEAVY = -6109947548116021637L;
  public static final long DXTPTEXTVIEW_TPTEXTVIEW = 3914625342721007342L;
  /**
   * Set by the string attribute with id DXTPTEXTVIEW_FONTNAME and stored as given. When it is null
   * or empty, no name-based typeface is applied.
   */
  private String fontName;
  /**
   * Each flag becomes true for any non-zero int attribute and false for zero, so a value of 2
   * gives true.
   */
  private boolean puhuiBold;
  private boolean puhuiHeavy;
  private boolean sfHeavy;
  
  @Override
  public DXWidgetNode a(Object paramObject)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (DXWidgetNode)localIpChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[] { this, paramObject });
    }
    // Returns a fresh node with every field at its default; a node's values are copied in by the
    // clone overload.
    return new TextViewWidgetNode();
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
    // A null source, or one of another type, is ignored entirely. The superclass copy is skipped
    // too, and this node keeps its own values.
    if ((paramDXWidgetNode == null) || (!(paramDXWidgetNode instanceof TextViewWidgetNode))) {
      return;
    }
    super.a(paramDXWidgetNode, paramBoolean);
    localObject = (TextViewWidgetNode)paramDXWidgetNode;
    this.fontName = ((TextViewWidgetNode)localObject).fontName;
    this.puhuiBold = ((TextViewWidgetNode)localObject).puhuiBold;
    this.puhuiHeavy = ((TextViewWidgetNode)localObject).puhuiHeavy;
    this.sfHeavy = ((TextViewWidgetNode)localObject).sfHeavy;
  }
  
  @Override
  public View a(Context paramContext)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (View)localIpChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[] { this, paramContext });
    }
    // The created view is an IHomeTextView, which is what the instanceof check in a(Context, View)
    // needs before it applies typefaces.
    return new IHomeTextView(paramContext);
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
    // Views of any other type get only the superclass rendering.
    if ((paramView instanceof IHomeTextView))
    {
      // The font name is handled first and the flags afterwards, so a set flag wins. For example,
      // with fontName "SFUIText-Regular" and puhuiHeavy true, the view first gets
      // Typeface.DEFAULT_BOLD and then setTypeFace(view, 1).
      if (!TextUtils.isEmpty(this.fontName))
      {
        // "puhuiHeavy" and "puhuiBold" must match exactly. Any other name that merely contains
        // "SFUIText" gets the platform bold typeface, and all remaining names change nothing.
        if (this.fontName.equals("puhuiHeavy")) {
          IHomeTextView.setTypeFace((IHomeTextView)paramView, 1);
        } else if (this.fontName.equals("puhuiBold")) {
          IHomeTextView.setTypeFace((IHomeTextView)paramView, 0);
        } else if (this.fontName.contains("SFUIText")) {
          ((IHomeTextView)paramView).setTypeface(Typeface.DEFAULT_BOLD);
        }
      }
      if (this.puhuiBold) {
        IHomeTextView.setTypeFace((IHomeTextView)paramView, 0);
      }
      // This check runs after the puhuiBold check, so when both flags are set, the call with 1 is
      // the last one applied.
      if (this.puhuiHeavy) {
        IHomeTextView.setTypeFace((IHomeTextView)paramView, 1);
      }
    }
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
  }
  
  @Override
  public void a(long paramLong, int paramInt)
  {
    IpChange localIpChange = $ipChange;
    boolean bool = true;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(JI)V", new Object[] { this, new Long(paramLong), new Integer(paramInt) });
      return;
    }
    // A matching id sets its flag and returns without calling the superclass; only unmatched ids
    // are passed up.
    if (paramLong == 612205499476499059L)
    {
      if (paramInt == 0) {
        bool = false;
      }
      this.puhuiBold = bool;
      return;
    }
    if (paramLong == -2687262668527421456L)
    {
      if (paramInt == 0) {
        bool = false;
      }
      this.puhuiHeavy = bool;
      return;
    }
    if (paramLong == -6109947548116021637L)
    {
      if (paramInt == 0) {
        bool = false;
      }
      this.sfHeavy = bool;
      return;
    }
    super.a(paramLong, paramInt);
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
    // Only the font-name id is handled here, and its string is kept as given, including null.
    // Every other id goes to the superclass.
    if (paramLong == 2639694824232449600L)
    {
      this.fontName = paramString;
      return;
    }
    super.a(paramLong, paramString);
  }
  
  @Override
  public void a(TextView paramTextView)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
    {
      localIpChange.ipc$dispatch("a.(Landroid/widget/TextView;)V", new Object[] { this, paramTextView });
      return;
    }
    // Applies the same selection order as a(Context, View) to a plain TextView, and does so after
    // the superclass has run, so these typeface calls come last.
    super.a(paramTextView);
    if (!TextUtils.isEmpty(this.fontName))
    {
      if (this.fontName.equals("puhuiHeavy")) {
        IHomeTextView.setTypeFace(paramTextView, 1);
      } else if (this.fontName.equals("puhuiBold")) {
        IHomeTextView.setTypeFace(paramTextView, 0);
      } else if (this.fontName.contains("SFUIText")) {
        paramTextView.setTypeface(Typeface.DEFAULT_BOLD);
      }
    }
    if (this.puhuiBold) {
      IHomeTextView.setTypeFace(paramTextView, 0);
    }
    if (this.puhuiHeavy) {
      IHomeTextView.setTypeFace(paramTextView, 1);
    }
  }
  
  // Lets a hot patch reach the superclass implementations by signature hash.
  public static Object ipc$super(TextViewWidgetNode node, String name, Object... args) throws InstantReloadException
  {
    // Routes on the hash of the dispatch name to the private super$a bridge with matching
    // parameters. Every bridged method here is void, so each case returns null, and an unknown
    // name throws InstantReloadException.
    switch (name.hashCode())
    {
    case -1456652580:
      node.super$a((TextView)args[0]);
      break;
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
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "tb/cro"));
    }
    return null;
  }
  
  /**
   * Creates a fresh TextViewWidgetNode, the same result as a(Object), without needing an existing
   * node to call it on.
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
      return new TextViewWidgetNode();
    }
  }
  
  /**
   * Each private bridge calls the superclass version of one a overload, so ipc$super can reach the
   * superclass body that this class's override hides.
   */
  private void super$a(TextView p0)
  {
    super.a(p0);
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
