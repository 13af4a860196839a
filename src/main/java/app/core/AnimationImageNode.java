/*
 * Defines a widget node that holds the attributes of an animated image view and applies them to
 * that view when it is rendered. Attribute values arrive through the typed a(long, …) overrides,
 * which match the index against the long key constants and pass unknown keys to the superclass.
 * a(DXWidgetNode, boolean) copies these fields from another node of the same class, a(Context)
 * creates a TPAnimationImageView, and a(Context, View) pushes images, timing and album id onto it
 * before the superclass render runs. Both a(Object) and the nested Factory return a fresh
 * instance.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.view.animateImageView.TPAnimationImageView;

public class AnimationImageNode extends DXWidgetNode
{

    /**
     * Attribute keys: each typed setter and getter compares its index argument against these to
     * decide whether the value belongs to this node or to the superclass.
     */
    public static final long DXTPANIMATIONIMAGEVIEW_TPANIMATIONIMAGEVIEW = -55508373075906858L;
    public static final long DXTPANIMATIONIMAGEVIEW_ANIMATIONDURATION = 7542118000091127575L;
    public static final long DXTPANIMATIONIMAGEVIEW_ANIMATIONINTERVAL = -1916346414104578026L;
    public static final long DXTPANIMATIONIMAGEVIEW_IMAGES = 9421717623643260L;
    public static final long DXTPANIMATIONIMAGEVIEW_HIDEWATERMARK = -8064466047057364651L;
    public static final long DXTPANIMATIONIMAGEVIEW_ALBUMID = 4655822683343848005L;
    public static final long DXTPANIMATIONIMAGEVIEW_TARGETURL = 3372745712653098179L;


    /**
     * Defaults are 1 dp and 2 dp converted to pixels, and b(long) returns the same two values for
     * these keys.
     */
    private double animationDuration = DensityUtils2.dpToPx(com.taobao.android.dinamicx.v.c(), 1.0f);
    private double animationInterval = DensityUtils2.dpToPx(com.taobao.android.dinamicx.v.c(), 2.0f);
    private JSONArray images;
    private boolean hideWatermark = false;
    private String albumId;
    private String targetUrl;

    @Override
    public DXWidgetNode a(Object tag)
    {
        return new AnimationImageNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean forceCopy)
    {
        // Null and other node types are ignored, so the cast below cannot fail; in that case the
        // superclass copy is skipped as well.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof AnimationImageNode))
        {
            return;
        }
        super.a(dxWidgetNode, forceCopy);
        AnimationImageNode imageViewNode = (AnimationImageNode) dxWidgetNode;
        this.animationDuration = imageViewNode.animationDuration;
        this.animationInterval = imageViewNode.animationInterval;
        this.hideWatermark = imageViewNode.hideWatermark;
        // Only the array reference is assigned, so both nodes share one JSONArray and a change to
        // its contents shows up in both.
        this.images = imageViewNode.images;

        this.albumId = imageViewNode.albumId;
        this.targetUrl = imageViewNode.targetUrl;

    }

    @Override
    public View a(Context context)
    {
        return new TPAnimationImageView(context);
    }

    @Override
    public void a(Context context, View view)
    {
        // Only a TPAnimationImageView receives these attributes; any other view goes straight to
        // the superclass render.
        if (view != null && view instanceof TPAnimationImageView)
        {
            TPAnimationImageView animationView = ((TPAnimationImageView) view);

            // s() is checked before the chained u() call, so a missing value leaves the namespace
            // unset instead of throwing.
            if(s() != null){
                animationView.setNamespace(s().u());
            }

            animationView.setImageArray(images);
            if(C()) {
                // built but not used
                String cornerLog = "onRenderView: CornerRadius" + (U() + " left top " + V());
                animationView.setCornerRadius(U());
            }
            animationView.setBackgroundColor(Q());
            animationView.setAnimationDuration(this.animationDuration);
            animationView.setAnimationInterval(this.animationInterval);

            animationView.setAlbumId(this.albumId);
        }
        // The superclass render runs only after the view has received this node's attributes.
        super.a(context, view);
    }

    @Override
    public void a(Context context, View view, long extraEventId)
    {
        super.a(context, view, extraEventId);
    }

    @Override
    public void a(int w, int h)
    {
        super.a(w, h);
    }

    @Override
    public void a(long index, JSONArray value)
    {
        // Only the image key is handled here; every other JSONArray key falls through to the
        // superclass setter.
        if (index == DXTPANIMATIONIMAGEVIEW_IMAGES)
        {
            this.images = value;
        }
        else
        {
            super.a(index, value);
        }
    }

    @Override
    public void a(long index, String value)
    {
        // The album id and target URL keys are both stored; any other string key is passed to the
        // superclass.
        if(index == DXTPANIMATIONIMAGEVIEW_ALBUMID)
        {
            this.albumId = value;
        } else if (index == DXTPANIMATIONIMAGEVIEW_TARGETURL)
        {
            this.targetUrl = value;
        } else
        {
            super.a(index, value);
        }
    }

    @Override
    public void a(long index, double value)
    {
        if (index == DXTPANIMATIONIMAGEVIEW_ANIMATIONDURATION)
        {
            this.animationDuration = value;
        }
        else if (index == DXTPANIMATIONIMAGEVIEW_ANIMATIONINTERVAL)
        {
            this.animationInterval = value;
        }
        else
        {
            super.a(index, value);
        }
    }

    @Override
    public void a(long index, int value)
    {
        if (index == DXTPANIMATIONIMAGEVIEW_HIDEWATERMARK)
        {
            // Any nonzero int counts as true: for example, 2 sets the flag and 0 clears it.
            hideWatermark = (value == 0 ? false : true);
        }
        else
        {
            super.a(index, value);
        }
    }

    @Override
    public double b(long index)
    {
        // These defaults repeat the field initializers, so for either timing key the answer
        // matches a freshly built node.
        if (index == DXTPANIMATIONIMAGEVIEW_ANIMATIONDURATION)
        {
            return DensityUtils2.dpToPx(com.taobao.android.dinamicx.v.c(), 1.0f);
        }
        else if (index == DXTPANIMATIONIMAGEVIEW_ANIMATIONINTERVAL)
        {
            return DensityUtils2.dpToPx(com.taobao.android.dinamicx.v.c(), 2.0f);
        }
        else
        {
            return super.b(index);
        }

    }

    @Override
    public int a(long index)
    {
        // For the hide-watermark key this returns 0 instead of delegating; all other keys are
        // answered by the superclass.
        if (index == DXTPANIMATIONIMAGEVIEW_HIDEWATERMARK)
        {

        }
        else
        {
            return super.a(index);
        }

        return 0;
    }

    /**
     * Each call returns a new AnimationImageNode and ignores the tag.
     */
    public static class Factory implements com.taobao.android.dinamicx.widget.s
    {

        @Override
        public DXWidgetNode a(Object tag)
        {
            return new AnimationImageNode();
        }
    }
}
