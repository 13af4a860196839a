/*
 * A title bar inflated from a layout with a left click area, a title and a right click area, which
 * reports taps on them to listener callbacks. The constructor inflates the layout, and init wires
 * one click handler per area. The left and right handlers notify both the older NavButtonListener
 * and the OnNavViewClickListener with the matching NavIndex, while the title notifies only the
 * latter. Every accepted tap passes isFastDoubleClick, whose timestamp is static and shared by all
 * bars. Setters change the title and right-side text, and each method defers to the static
 * $ipChange when set.
 */
package com.taobao.interact.publish.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class NavigationBar extends RelativeLayout {
	public static transient volatile IpChange $ipChange;

	private TextView mTitle;

	/**
	 * Right-side label written by setNextText; clicks on that side are taken by mNextClick.
	 */
	private TextView mNextButton;

	private View mNextClick;

	private View mPreClick;

	/**
	 * Older listener, called only by the left and right areas, never by the title.
	 */
	private NavButtonListener mListener;

	private OnNavViewClickListener onNavViewClickListener;

	@Deprecated
	public interface NavButtonListener {
		public void onLeftClick();

		public void onRightClick();
	}

	public interface OnNavViewClickListener {
		void onNavViewClick(NavIndex index);
	}

	public enum NavIndex {
		LEFT, MIDDLE, RIGHT;

		public static transient volatile IpChange $ipChange;
	}

	private LayoutInflater mInflater;

	/**
	 * Returns the view that receives clicks for a position, so callers can restyle or hide it. A
	 * null index throws NullPointerException at the switch.
	 */
	public View getNavChildView(NavIndex index) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (View) ipChange.ipc$dispatch("getNavChildView.(Lcom/taobao/interact/publish/ui/NavigationBar$NavIndex;)Landroid/view/View;", new Object[] {
					this, index });
		}
		switch (index) {
		case LEFT:
			return mPreClick;
		case MIDDLE:
			return mTitle;
		case RIGHT:
			return mNextClick;
		}
		return null;
	}

	public void setOnNavViewClickListener(OnNavViewClickListener onNavViewClickListener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setOnNavViewClickListener.(Lcom/taobao/interact/publish/ui/NavigationBar$b;)V", new Object[] { this,
					onNavViewClickListener });
			return;
		}
		this.onNavViewClickListener = onNavViewClickListener;
	}

	public NavigationBar(Context context) {
		// Passes null attributes so inflation and click wiring still run.
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The inflater must be set before init, which uses it.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();
	}

	private void init() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("init.()V", new Object[] { this });
			return;
		}
		// Inflating with this bar as root attaches the layout's views as children and returns the
		// bar, so the lookups below search the bar itself.
		View v = mInflater.inflate(R.layout.interact_publish_navigation_bar, this);

		mTitle = (TextView) v.findViewById(R.id.title_text);
		mPreClick = v.findViewById(R.id.previous_click);
		mNextClick = v.findViewById(R.id.next_click);

		OnClickListener mPreClickListener = new OnClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(View v) {
				IpChange ipChange = $ipChange;
				if (ipChange != null) {
					ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
					return;
				}

				// The timing check runs only when some listener exists, so taps with no listener
				// leave the shared timestamp alone. One check serves both listeners, so a tap
				// reaches both or neither.
				boolean fast = (mListener != null || onNavViewClickListener != null) && isFastDoubleClick();
				if (mListener != null && !fast) {
					mListener.onLeftClick();
				}

				if (onNavViewClickListener != null && !fast) {
					onNavViewClickListener.onNavViewClick(NavIndex.LEFT);
				}
			}
		};
		OnClickListener mNextClickListener = new OnClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(View v) {
				IpChange ipChange = $ipChange;
				if (ipChange != null) {
					ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
					return;
				}
				boolean fast = (mListener != null || onNavViewClickListener != null) && isFastDoubleClick();
				if (mListener != null && !fast) {
					mListener.onRightClick();
				}
				if (onNavViewClickListener != null && !fast) {
					onNavViewClickListener.onNavViewClick(NavIndex.RIGHT);
				}
			}
		};

		mPreClick.setOnClickListener(mPreClickListener);
		mNextClick.setOnClickListener(mNextClickListener);
		// setNextText needs this non-null, which holds once the constructor has run.
		mNextButton = (TextView) v.findViewById(R.id.next_button);

		mTitle.setOnClickListener(new OnClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(View v) {
				IpChange ipChange = $ipChange;
				if (ipChange != null) {
					ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
					return;
				}
				// The title reports only to OnNavViewClickListener. Short-circuiting skips the
				// timing check, and leaves the timestamp unchanged, when no listener is set.
				if (onNavViewClickListener != null && !isFastDoubleClick()) {
					onNavViewClickListener.onNavViewClick(NavIndex.MIDDLE);
				}
			}
		});
	}

	public void setNextText(String buttonText) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNextText.(Ljava/lang/String;)V", new Object[] { this, buttonText });
			return;
		}
		mNextButton.setText(buttonText);
	}

	public void setNextText(int textId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setNextText.(I)V", new Object[] { this, new Integer(textId) });
			return;
		}
		mNextButton.setText(textId);
	}

	public void setTitle(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[] { this, title });
			return;
		}
		mTitle.setText(title);
	}

	public void setTitle(int resId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setTitle.(I)V", new Object[] { this, new Integer(resId) });
			return;
		}
		mTitle.setText(resId);
	}

	/**
	 * Overloads View.setOnClickListener by parameter type. It sets the older listener and leaves
	 * the bar's own view click listener unchanged.
	 */
	public void setOnClickListener(NavButtonListener Listener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setOnClickListener.(Lcom/taobao/interact/publish/ui/NavigationBar$a;)V", new Object[] { this, Listener });
			return;
		}
		this.mListener = Listener;
	}

	/**
	 * Static, so the 800 ms window is shared by every NavigationBar in the process. It starts at
	 * 0, so the first tap always passes.
	 */
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isFastDoubleClick.()Z", new Object[0])).booleanValue();
		}
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: a tap accepted at 1000 stores 1000. A tap at 1500 gives 500, which is under
		// 800, so it is rejected without updating the time. A tap at 1800 gives exactly 800 and is
		// accepted, so rejected taps never extend the window.
		if (timeD < 800) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

}
