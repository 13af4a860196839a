/*
 * A title bar view with a return icon, a left title text and an add icon, inflated into itself
 * when it is constructed. Tapping the return icon finishes the hosting activity. Tapping the add
 * icon, once a listener has been set through setEventListener, sends that listener a BubbleEvent
 * named "event.message.head.secicon.click" that carries the add view. The setters for left and
 * right visibility, foreground colour and main title act on the views found in initView, so they
 * depend on inflation having run. Every method forwards to the $ipChange hook when it is set.
 */
package com.taobao.message.category.headbar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.category.view.INeedEventListener;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.immersive.TBInsetFrameLayout;

public class EmptyHeadTitleBar extends TBInsetFrameLayout implements IHeadTitleBar, INeedEventListener
{

    public static transient volatile IpChange $ipChange;

    private View rootView;
    private View mAddView;
    private TIconFontTextView mReturnView;
    private TextView mTitleView;

    /**
     * Set by setEventListener; it stays null until then, and while it is null a tap on the add
     * icon sends nothing.
     */
    private Listener mListener;

    public EmptyHeadTitleBar(@NonNull Context context)
    {
        this(context, null);
    }

    public EmptyHeadTitleBar(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so initView runs once per instance whichever
     * constructor is used.
     */
    public EmptyHeadTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If getSystemService returns null, nothing is inflated and the view fields stay null, so
        // the setters that use them would then throw NullPointerException.
        if (null != inflater) {
            // With attachToRoot true, the layout's views become children of this bar and inflate
            // returns the bar itself, so the lookups below search within it.
            rootView = inflater.inflate(R.layout.msgcenter_head_empty_titlebar, this, true);

            mReturnView = (TIconFontTextView) rootView.findViewById(R.id.return_icon);
            // The context is cast to Activity, so this click only works when the bar was created
            // with an activity context; any other context throws ClassCastException.
            mReturnView.setOnClickListener((view)->{
                ((Activity)getContext()).finish();
            });

            mTitleView = (TextView) rootView.findViewById(R.id.left_title);
            mAddView = rootView.findViewById(R.id.add_icon);
            mAddView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The anonymous listener declares no hook of its own, so $ipChange here is the
                    // enclosing class's static field, while this refers to the listener instance.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    if (null != mListener) {
                        //点击事件
                        BubbleEvent click = new BubbleEvent("event.message.head.secicon.click");
                        // The tapped add view travels as the event's object so the receiver can
                        // find the icon, for example to anchor a popup to it.
                        click.object = mAddView;
                        mListener.onEvent(click);
                    }
                }
            });
        }
    }

    @Override
    public void setReturnViewVisibility(int visibility) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("setReturnViewVisibility.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
    }

    @Override
    public void setLeftVisibility(int visibility)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLeftVisibility.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }

        mTitleView.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRightVisibility.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }

        mAddView.setVisibility(visibility);
    }

    @Override
    public void setEventListener(Listener listener)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEventListener.(Lcom/taobao/message/ui/category/view/INeedEventListener$Listener;)V", new Object[]{this, listener});
            return;
        }

        // Replaces any earlier listener; passing null stops add-icon clicks from sending events.
        this.mListener = listener;
    }

    @Override
    public void setForegroundColor(int color) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setForegroundColor.(I)V", new Object[]{this, new Integer(color)});
            return;
        }


        // The return icon is an icon-font text view, so setting its text colour recolours the
        // glyph; the add icon is not recoloured.
        mTitleView.setTextColor(color);
        mReturnView.setTextColor(color);
    }

    @Override
    public void updateMainTitle(String title)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateMainTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }

        mTitleView.setText(title);
    }

    @Override
    public void updateTitle(String subtitle)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTitle.(Ljava/lang/String;)V", new Object[]{this, subtitle});
            return;
        }
    }

    @Override
    public void updateMainIconNum(int num) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateMainIconNum.(I)V", new Object[]{this, new Integer(num)});
            return;
        }
    }

    @Override
    public void updateSecondIcon(int index, String url) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSecondIcon.(ILjava/lang/String;)V", new Object[]{this, new Integer(index), url});
            return;
        }
    }

    /**
     * 设置搜索浮层是否可见
     */
    @Override
    public void setSearchViewVisbility(int status)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSearchViewVisbility.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
    }

    /**
     * 设置搜索浮层是否可见
     */
    @Override
    public void setSearchMiniViewVisbility(int status)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSearchMiniViewVisbility.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
    }

}
