/*
 * Builds and drives a horizontally scrolling timeline: init puts a clip-area view between two
 * half-screen spacers, so either end of the clip can reach the screen center. While the user
 * touches the view, scroll changes are reported to a ScrollListener as the screen-center position
 * divided by the clip width; when the user is not touching, slideViewTo scrolls to a given
 * fraction in code. The overlay methods pass through to the clip-area view and do nothing before
 * init has run. Each method first checks the static $ipChange hook and forwards to it when it is
 * set, and ipc$super lets that hook reach the HorizontalScrollView versions.
 */
package com.taobao.taopai.business.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.DensityUtils5;
import app.media.FrameSequence;

public class TPVideoHorizonScrollView extends HorizontalScrollView {
	/**
	 * When non-null, each method sends its arguments here and returns the hook's result without
	 * running its own body.
	 */
	public static transient volatile IpChange $ipChange;
	private TPVideoClipAreaView  clipAreaView;
	private LinearLayout contentContainer;
	
	public ScrollListener scrollListener;
	/**
	 * Set by any touch event other than ACTION_UP or ACTION_CANCEL, and cleared by those two; it
	 * gates the ratio reports in onScrollChanged and blocks slideViewTo, so a programmatic scroll
	 * never competes with a drag.
	 */
	private boolean touching;
	private View leftSpaceView;
	private View rightSpaceView;
	
	 // add variable to control disableInterceptTouchEvent
    private boolean mDisableInterceptTouchEvent;

	
	public static interface ScrollListener {
		public void onUserTouch();
		public void onScrolled(float offsetRatio);
	}
	
	public void setScrollListener(ScrollListener listener) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setScrollListener.(Lcom/taobao/taopai/business/edit/view/TPVideoHorizonScrollView$a;)V",
					new Object[]{this, listener});
			return;
		}
		scrollListener = listener;
	}
	
	public TPVideoHorizonScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public TPVideoHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPVideoHorizonScrollView(Context context) {
        super(context);
    }
	
    /**
     * frameDuration must be non-zero; frameCount uses integer division, so duration 10000 with
     * frameDuration 3000 gives 3 frames and drops the remainder. Calling init again discards the
     * earlier content and builds a new timeline.
     */
    public void init(FrameSequence frameSource, int duration, int frameDuration, TPVideoClipAreaView.ClipAreaChangedListener listener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Ltb/ecz;IILcom/taobao/taopai/business/edit/view/TPVideoClipAreaView$d;)V",
                    new Object[]{this, frameSource, new Integer(duration), new Integer(frameDuration), listener});
            return;
        }
        contentContainer = new LinearLayout(getContext());
        LayoutParams wholeLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT  );
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.setLayoutParams(wholeLp);
        // A HorizontalScrollView may hold only one direct child, so earlier content is removed
        // before the new container is added.
        removeAllViews();
        this.addView(contentContainer);
        
        
        leftSpaceView = new View(getContext());
        // 0xffffff has zero alpha, so the spacer is transparent.
        leftSpaceView.setBackgroundColor(0xffffff);
        
        LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.MATCH_PARENT  );
     
        contentContainer.addView(leftSpaceView, lp);
        // Half the screen width lets the first frame scroll to the screen center.
        leftSpaceView.setMinimumWidth(getScreenWidth()/2);
        
        int frameCount = duration/frameDuration;
        
        // The clip width is one thumbnail per frame; for example, a 60 px thumbnail and 3 frames
        // give 180 px.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.taopai_text_timeline_image_size) * frameCount;
      
        clipAreaView = new TPVideoClipAreaView(getContext());
        lp =  new LinearLayout.LayoutParams(width,  LayoutParams.MATCH_PARENT  );
       
        contentContainer.addView(clipAreaView, lp);

        clipAreaView.setClipAreaChangedListener(listener);
        // 设置时间轴代表的（关键帧）的总时间长度
        clipAreaView.setMaxClipDuration(duration);
        
        // 设置时间轴资源
        clipAreaView.setDuration(frameSource, duration, frameCount);
        // 初始化时间轴 overlay
        clipAreaView.initClipAreaOverlay(width, 3000);
        
        rightSpaceView = new View(this.getContext());
        rightSpaceView.setBackgroundColor(0xffffff);
        lp =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.MATCH_PARENT  );
        // The right spacer mirrors the left, so the last frame can also reach the center.
        rightSpaceView.setMinimumWidth(getScreenWidth()/2);
        contentContainer.addView(rightSpaceView, lp);
        
    }
    public void showDragOverlayRange(int activityLeftPosition, int activityRightPosition) {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("showDragOverlayRange.(II)V",
    				new Object[]{this, new Integer(activityLeftPosition), new Integer(activityRightPosition)});
    		return;
    	}
    	// clipAreaView is null until init runs; the null check makes the call a no-op before then.
    	if (clipAreaView != null) {
    		clipAreaView.showDragOverlayRange(activityLeftPosition, activityRightPosition);
    	}
    }
    
    public void hideDragOverlay() {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("hideDragOverlay.()V", new Object[]{this});
    		return;
    	}
    	if (clipAreaView != null) {
    		clipAreaView.hideClipAreaOverlay();
    	}
    }
    
    public void showInitDragOverlay(int split) {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("showInitDragOverlay.(I)V", new Object[]{this, new Integer(split)});
    		return;
    	}
    	if (clipAreaView != null) {
    		clipAreaView.showInitClipAreaOverlay(split);
    	}
    }
    
    public void slideViewTo(float offsetRatio) {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("slideViewTo.(F)V", new Object[]{this, new Float(offsetRatio)});
    		return;
    	}
    	// Skipped while touching. A width of 0 means the clip area has not been laid out yet, so
    	// there is nothing to scroll to.
    	if (!touching) {
    		if (clipAreaView.getWidth() ==0) {
    			return;
    		}

    		// For example, width 1200 and ratio 0.25 give targetX 300; because of the half-screen
    		// left spacer, this puts that point of the clip under the screen center, the position
    		// onScrollChanged reports.
    		final int targetX = (int)(clipAreaView.getWidth() * offsetRatio);
    		// Posting defers the smooth scroll to a later pass of the UI thread's message loop.
    		post(new Runnable() {
				
				@Override
				public void run() {
					smoothScrollTo(targetX, 0);
				}
			});
    	
    	}
    }
    
    public void disableInterceptTouchEvent() {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("disableInterceptTouchEvent.()V", new Object[]{this});
    		return;
    	}
    	mDisableInterceptTouchEvent = true;
    }
    
    public void enableInterceptTouchEvent() {
    	IpChange change = $ipChange;
    	if (change != null) {
    		change.ipc$dispatch("enableInterceptTouchEvent.()V", new Object[]{this});
    		return;
    	}
    	mDisableInterceptTouchEvent = false;
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z",
					new Object[]{this, ev});
		}
		return mDisableInterceptTouchEvent ? false : super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z",
					new Object[]{this, ev});
		}
		// Until the key frames are filled, ACTION_DOWN is refused; returning false here means this
		// view receives no further events of that gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && clipAreaView!=null&&!clipAreaView.isKeyFrameFilled()) {
			return false;
		}
		 // The masked action is used, so secondary-pointer down and up events also count as
		 // touching.
		 switch (ev.getActionMasked()) {
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
                 touching = false;
             
                 break;
            
         default:
        	 touching = true;
        	 break;
     }
		 
		 // onUserTouch fires for every event that gets past the check above, not only for the
		 // first touch.
		 if (scrollListener != null) {
				scrollListener.onUserTouch();
			}
			
		return super.onTouchEvent(ev);
	}

	
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onScrollChanged.(IIII)V",
					new Object[]{this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)});
			return;
		}
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Worked example: screen 1080, so the center is 540; the clip's left edge is at window x
		// 240, so the origin is 300; with a clip width of 1200 the reported ratio is 0.25.
		if (touching) {
			int scrollAreaWidth = clipAreaView.getWidth();
			int[] location = new int[2];
			clipAreaView.getLocationInWindow(location);
			
			int totalOrigin = getScreenWidth()/2 - location[0];
			
			if (scrollListener != null) {
				scrollListener.onScrolled(totalOrigin*1.0f/scrollAreaWidth);
			}
		}
	}

	 @Override
	    public void fling(int velocityY) {
	        IpChange change = $ipChange;
	        if (change != null) {
	            change.ipc$dispatch("fling.(I)V", new Object[]{this, new Integer(velocityY)});
	            return;
	        }
	        // The velocity reaches the superclass divided by 1000 in integer arithmetic, so 4500
	        // becomes 4.
	        super.fling(velocityY/1000);
	    }
	
	/**
	 * Used for both the spacer widths and the screen center in onScrollChanged, so both stay
	 * measured against the same width.
	 */
	@Deprecated
	private int getScreenWidth() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("getScreenWidth.()I", new Object[]{this})).intValue();
		}
		return DensityUtils5.getScreenWidth(getContext());
	}

	/**
	 * Selects a super helper by the hash code of name and unpacks the boxed arguments; a name with
	 * no matching case throws InstantReloadException.
	 */
	public static Object ipc$super(TPVideoHorizonScrollView view, String name, Object... args) throws InstantReloadException {
		switch (name.hashCode()) {
			case -1447998406:
				return new Boolean(view.super$onTouchEvent((MotionEvent) args[0]));
			case -407533570:
				return new Boolean(view.super$onInterceptTouchEvent((MotionEvent) args[0]));
			case -355898496:
				view.super$fling(((Number) args[0]).intValue());
				return null;
			case 1004220751:
				view.super$onScrollChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
						((Number) args[2]).intValue(), ((Number) args[3]).intValue());
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						name, Integer.valueOf(name.hashCode()),
						"com/taobao/taopai/business/edit/view/TPVideoHorizonScrollView"));
		}
	}

	/**
	 * These helpers exist because code outside the subclass cannot call super methods directly, so
	 * the hook reaches them through ipc$super.
	 */
	private boolean super$onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	private boolean super$onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	private void super$fling(int velocity) {
		super.fling(velocity);
	}

	private void super$onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
}
