/*
 * Renders a tappable like button that stacks an icon view and a count label inside one
 * FrameLayout, and keeps the current liked flag and count in a LikeRequest. Callers must pass a
 * LikeStyleConfig to setConfigStyle before calling setCurrentState, because the layout params, the
 * icon choice and the label placement all read that config. A click first requires a logged-in
 * user. It then toggles the state through LikeManager and reports the result to
 * OnLikeClickListener; if animation is enabled, it also animates the icon and rewrites the count.
 * Each method first forwards to the static $ipChange hook when one is set, and then returns
 * without running its own body.
 */
package com.taobao.android.community.like.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.animation.AnimationOptions;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;
import com.taobao.homeai.R;

import java.util.HashMap;

import app.media.DpUtils;
import app.media.IImageAdapter;
import app.media.LikeManager;
import app.media.LikeRequest;
import app.media.LoadCallback;
import app.media.Services2;

public class LikeComponent extends FrameLayout {
	public static transient volatile IpChange $ipChange;
	private static final String TAG = "LikeComponent";
	private Context mContext;
	private OnLikeClickListener mOnLikeClickListener;
	/**
	 * 当前的点赞状态
	 */
	private LikeRequest mCurrentStatus;
	private DoLikeListener mListener;
	private LikeStyleConfig mConfig;
	private HashMap<String, String> mRequestModel;
	private TwoStatusAnimationImageView likeIcon;
	private TextView likeText;
	private FrameLayout.LayoutParams iconParams;
	private FrameLayout.LayoutParams textParams;
	/**
	 * True while a login started by a click is still open, so repeated clicks call login again
	 * without registering another receiver.
	 */
	private boolean mLoginPending;
	/**
	 * Incremented on every setCurrentLikeIcon call; the async image callbacks compare their own id
	 * against it, so only the newest request may set the icon.
	 */
	private int mIconRequestId;

	public LikeComponent(Context context) {
		super(context);
		init(context);
	}

	public LikeComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LikeComponent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
			return;
		}
		mContext = context;
		setClipChildren(false);
		//处理ClickView大小和ImageView布局大小不一致的效果逻辑

		//Icon
		likeIcon = new TwoStatusAnimationImageView(mContext);
		addView(likeIcon);

		//Text
		likeText = new TextView(mContext);
		addView(likeText);

		//Click
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				IpChange ipChange = $ipChange;
				if (ipChange != null && ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
					return;
				}
				// An empty user id means no one is logged in, so the tap becomes a login request
				// instead of a like.
				if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
					//login

					//login status changed
					if (mLoginPending) {
						Services2.getSystemEnv().login();
						return;
					}
					mLoginPending = true;
					// The receiver is registered before login() is called so that a result
					// broadcast cannot be missed, and it unregisters itself on either cancel or
					// success.
					Services2.getSystemEnv().registerLoginReceiver(new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {

							IpChange ipChange = $ipChange;
							if (ipChange != null && ipChange instanceof IpChange) {
								ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
								return;
							}

							if ("NOTIFY_LOGIN_CANCEL".equals(intent.getAction())) {
								Services2.getSystemEnv().unregisterLoginReceiver(this);
								mLoginPending = false;
							} else if ("NOTIFY_LOGIN_SUCCESS".equals(intent.getAction())) {
								Services2.getSystemEnv().unregisterLoginReceiver(this);
								mLoginPending = false;
								// After a successful login the original click is replayed, so the
								// like the user tapped for is applied without a second tap.
								onClick(v);
							}

						}
					});

					Services2.getSystemEnv().login();
					return;
				}
				// The previous status goes in and the new one comes out; a null result ends the
				// click with no callback, animation or text change.
				mCurrentStatus = LikeManager.getInstance().toggleLike(mCurrentStatus);
				if (mCurrentStatus == null) {
					return;
				}
				//回调
				if (mOnLikeClickListener != null) {
					//通知使用者是否进行点赞
					mOnLikeClickListener.onLikeClick(mCurrentStatus.liked, mCurrentStatus.count);
				}

				// With animation disabled the method stops after the callback, leaving icon and
				// count for the caller to update, for example through updateStateWithAnimation.
				if (mConfig == null || !mConfig.animated) {
					return;
				}

				//执行点赞动画
				if (likeIcon != null) {
					likeIcon.doAnimation(new AnimationOptions(mCurrentStatus.liked));
				}
				//点赞数字变换
				setCurrentLikeNum(mCurrentStatus.liked, String.valueOf(mCurrentStatus.count));

			}
		});
	}

	/**
	 * 设置样式
	 */
	public void setConfigStyle(LikeStyleConfig config) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setConfigStyle.(Lcom/taobao/android/community/like/component/LikeStyleConfig;)V", new Object[]{this, config});
			return;
		}
		if (config == null) {
			return;
		}
		//主要记录配置信息
		mConfig = config;

		if (iconParams == null) {
			// Sizes are in dp and are converted here; later calls change the existing params
			// object instead of replacing it, so the same instance stays shared with likeIcon once
			// setCurrentState has applied it.
			iconParams = new FrameLayout.LayoutParams(dp2px(mConfig.iconWidth), dp2px(mConfig.iconHeight));
		} else {
			iconParams.width = dp2px(mConfig.iconWidth);
			iconParams.height = dp2px(mConfig.iconHeight);
		}

		if (likeIcon != null) {
			//动画方式
			likeIcon.setAnimationType(config.animationType);
		}
		if (textParams == null) {
			// Created once with wrap-content size; afterwards only its margins change, in
			// calculatePositionWithMode.
			textParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		if (likeText != null) {
			likeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mConfig.textSize);
		}
	}

	/**
	 * 初始化状态
	 */
	public void setCurrentState(boolean like, int pos, String likeNum, HashMap requestModel) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setCurrentState.(ZILjava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, new Boolean(like), new Integer(pos), likeNum, requestModel});
			return;
		}
		if (mCurrentStatus == null) {
			// The status is created on first use and then overwritten in place, so the next toggle
			// starts from this liked flag and the count given as pos.
			mCurrentStatus = new LikeRequest();
		}
		mCurrentStatus.liked = like;
		mCurrentStatus.count = pos;
		mCurrentStatus.params = requestModel;
		//处理图标
		setCurrentLikeIcon(like);
		//更新text
		setCurrentLikeNum(like, likeNum);
		//调整icon和text的位置
		if (likeText != null) {
			// The label's natural width and its font-metric height (top to bottom) feed the anchor
			// math; this runs after setCurrentLikeNum so that the new text is the one measured.
			float textLabelWidth = Layout.getDesiredWidth(likeText.getText(),
					0, likeText.getText().length(), likeText.getPaint());
			//计算文字的高度
			float textHeight = Math.abs(likeText.getPaint().getFontMetrics().top - likeText.getPaint().getFontMetrics().bottom);
			calculatePositionWithMode(textLabelWidth, textHeight);

			// Params are attached only if setConfigStyle has already created them; otherwise the
			// views keep their default params and an error is logged.
			if (textParams != null) {
				likeText.setLayoutParams(textParams);
			} else {
				Log.e(TAG, "please call setConfigStyle first");
			}
		}
		if (likeIcon != null) {
			if (iconParams != null) {
				likeIcon.setLayoutParams(iconParams);
			} else {

				Log.e(TAG, "please call setConfigStyle first");
			}

		}

	}

	@Deprecated
	public void setDoLikeListener(DoLikeListener listener) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setDoLikeListener.(Lcom/taobao/android/community/like/component/LikeComponent$a;)V", new Object[]{this, listener});
			return;
		}
		mListener = listener;
	}

	public void setOnLikeClickListener(OnLikeClickListener listener) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setOnLikeClickListener.(Lcom/taobao/android/community/like/component/LikeComponent$b;)V", new Object[]{this, listener});
			return;
		}
		mOnLikeClickListener = listener;
	}

	/**
	 * 更新状态
	 */
	public void updateStateWithAnimation(boolean like, String likeNum) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("updateStateWithAnimation.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(like), likeNum});
			return;
		}
		//更新text
		setCurrentLikeNum(like, likeNum);

		//调整icon和text的位置
		if (likeText != null) {
			// Unlike setCurrentState, this path neither changes mCurrentStatus nor reattaches
			// params; it only mutates the margins on the params objects that setCurrentState
			// attached.
			float textLabelWidth = Layout.getDesiredWidth(likeText.getText(),
					0, likeText.getText().length(), likeText.getPaint());
			//计算文字的高度
			float textHeight = Math.abs(likeText.getPaint().getFontMetrics().top - likeText.getPaint().getFontMetrics().bottom);

			calculatePositionWithMode(textLabelWidth, textHeight);
		}
		if (likeIcon != null) {
			likeIcon.doAnimation(new AnimationOptions(like));
		}
	}


	private void setCurrentLikeNum(boolean like, String likeNum) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setCurrentLikeNum.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(like), likeNum});
			return;
		}

		if (likeText != null) {
			if (mConfig != null) {
				// 颜色为负数（带不透明度）时才生效，0 表示未设置
				if (like && mConfig.likeTextColor < 0) {
					likeText.setTextColor(mConfig.likeTextColor);
				} else if (mConfig.unlikeTextColor < 0) {
					likeText.setTextColor(mConfig.unlikeTextColor);
				}
			}
			if (likeText != null) {
				likeText.setText(likeNum);
			}
		}

	}

	private void setCurrentLikeIcon(final boolean like) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setCurrentLikeIcon.(Z)V", new Object[]{this, new Boolean(like)});
			return;
		}
		// The id is bumped before the early returns, so even a call that loads nothing cancels
		// callbacks still pending from earlier calls: after calls 1 and 2, mIconRequestId is 2 and
		// the late callback of call 1 is dropped.
		final int requestId = ++mIconRequestId;
		IImageAdapter imageRequirement = Services2.getImageAdapter();
		if (imageRequirement == null || likeIcon == null) {
			return;
		}
		if (mConfig == null) {
			return;
		}
		// For each state the icon source is chosen in this order: the remote URL, then the
		// drawable from the config, then the bundled default.
		if (like) {
			if (!TextUtils.isEmpty(mConfig.likeImageUrl)) {
				imageRequirement.loadImageAsync(mConfig.likeImageUrl, null, new LoadCallback() {
					@Override
					public void onResult(boolean isSuccess, Object result) {

						IpChange ipChange = $ipChange;
						if (ipChange != null && ipChange instanceof IpChange) {
							ipChange.ipc$dispatch("a.(ZLjava/lang/Object;)V", new Object[]{this, new Boolean(isSuccess), result});
							return;
						}
						// A result is applied only if no newer request has started and the stored
						// liked flag still equals the state this load was for.
						if (requestId != mIconRequestId || mCurrentStatus == null || mCurrentStatus.liked != like) {
							return;
						}
						// A successful load whose result is not a Drawable leaves the icon
						// unchanged, while a failed load falls back to the bundled default.
						if (isSuccess) {
							if (result instanceof Drawable) {
								likeIcon.setImageDrawable((Drawable) result);
								return;
							}
						} else {
							likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.community_like_default));
						}
					}
				});
				return;
			}
			if (mConfig.likeDrawable != null) {
				likeIcon.setImageDrawable(mConfig.likeDrawable);
				return;
			}
			likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.community_like_default));
		} else if (!TextUtils.isEmpty(mConfig.unlikeImageUrl)) {
			imageRequirement.loadImageAsync(mConfig.unlikeImageUrl, null, new LoadCallback() {
				@Override
				public void onResult(boolean isSuccess, Object result) {

					IpChange ipChange = $ipChange;
					if (ipChange != null && ipChange instanceof IpChange) {
						ipChange.ipc$dispatch("a.(ZLjava/lang/Object;)V", new Object[]{this, new Boolean(isSuccess), result});
						return;
					}
					if (requestId != mIconRequestId || mCurrentStatus == null || mCurrentStatus.liked != like) {
						return;
					}
					if (isSuccess) {
						if (result instanceof Drawable) {
							likeIcon.setImageDrawable((Drawable) result);
							return;
						}
					} else {
						likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.community_unlike_default));
					}
				}
			});
		} else if (mConfig.unlikeDrawable != null) {
			likeIcon.setImageDrawable(mConfig.unlikeDrawable);
		} else {
			likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.community_unlike_default));
		}
	}


	/**
	 * @see com.taobao.android.community.like.component.LikeStyleConfig.AnchorMode
	 */
	private void calculatePositionWithMode(float textWidth, float textHeight) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("calculatePositionWithMode.(FF)V", new Object[]{this, new Float(textWidth), new Float(textHeight)});
			return;
		}
		if (mConfig == null) {
			return;
		}
		// Margins shift whichever of the two views would otherwise start at a negative position.
		// In CENTER mode, a 60px label with offset and half-icon terms of 4px and 12px gives
		// 30-4-12=14, so the icon gets leftMargin 14 and the label gets 0. A 10px label gives
		// 5-16=-11, so the label gets leftMargin 11 instead.
		if (mConfig.anchorMode == LikeStyleConfig.AnchorMode.CENTER) {
			int offsetLeft = (int) (textWidth / 2 - dp2px(mConfig.horizontalOffset) - dp2px(mConfig.iconWidth / 2));
			if (offsetLeft > 0) {
				if (iconParams != null) {
					iconParams.leftMargin = offsetLeft;
					textParams.leftMargin = 0;
				}
			} else {
				if (textParams != null) {
					textParams.leftMargin = Math.abs(offsetLeft);
					iconParams.leftMargin = 0;
				}
			}
			// Vertically, verticalOffset is added here, so a larger value moves the icon down
			// relative to the middle of the label.
			int offsetTop = (int) (textHeight / 2 + dp2px(mConfig.verticalOffset) - dp2px(mConfig.iconHeight / 2));
			if (offsetTop > 0) {
				if (iconParams != null) {
					iconParams.topMargin = offsetTop;
					textParams.topMargin = 0;
				}
			} else {
				if (textParams != null) {
					textParams.topMargin = Math.abs(offsetTop);
					iconParams.topMargin = 0;
				}
			}
			return;
		}

		// LEFT_TOP ignores the label size: the icon's centre lands horizontalOffset left of and
		// verticalOffset above the label's top-left corner. With non-negative offsets the result
		// is never positive, so only the label gets margins.
		if (mConfig.anchorMode == LikeStyleConfig.AnchorMode.LEFT_TOP) {
			int offsetLeft = -dp2px(mConfig.horizontalOffset) - dp2px(mConfig.iconWidth / 2);
			if (offsetLeft > 0) {
				if (iconParams != null) {
					iconParams.leftMargin = offsetLeft;
					textParams.leftMargin = 0;
				}
			} else {
				if (textParams != null) {
					textParams.leftMargin = Math.abs(offsetLeft);
					iconParams.leftMargin = 0;
				}
			}
			int offsetTop = -dp2px(mConfig.verticalOffset) - dp2px(mConfig.iconHeight / 2);
			if (offsetTop > 0) {
				if (iconParams != null) {
					iconParams.topMargin = offsetTop;
					textParams.topMargin = 0;
				}
			} else {
				if (textParams != null) {
					textParams.topMargin = Math.abs(offsetTop);
					iconParams.topMargin = 0;
				}
			}
			return;
		}

		// RIGHT_BOTTOM uses the full label width and height, so the icon's centre lands at the
		// label's right and bottom edges, pulled back by the offsets.
		if (mConfig.anchorMode == LikeStyleConfig.AnchorMode.RIGHT_BOTTOM) {
			int offsetLeft = (int) (textWidth - dp2px(mConfig.horizontalOffset) - dp2px(mConfig.iconWidth / 2));
			if (offsetLeft > 0) {
				if (iconParams != null) {
					iconParams.leftMargin = offsetLeft;
					textParams.leftMargin = 0;
				}
			} else {
				if (textParams != null) {
					textParams.leftMargin = Math.abs(offsetLeft);
					iconParams.leftMargin = 0;
				}
			}
			int offsetTop = (int) (textHeight - dp2px(mConfig.verticalOffset) - dp2px(mConfig.iconHeight / 2));
			if (offsetTop > 0) {
				if (iconParams != null) {
					iconParams.topMargin = offsetTop;
					textParams.topMargin = 0;
				}
			} else {
				if (textParams != null) {
					textParams.topMargin = Math.abs(offsetTop);
					iconParams.topMargin = 0;
				}
			}
		}
	}

	private int dp2px(int dp) {

		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("dp2px.(I)I", new Object[]{this, new Integer(dp)})).intValue();
		}

		// All sizes and offsets in the config pass through here, so they are treated as dp.
		return DpUtils.dpToPx(dp);
	}

	/**
	 * 点击监听
	 */
	public interface DoLikeListener {
	}

	/**
	 * The second argument is the count from the status that LikeManager returned, not a list
	 * position.
	 */
	public interface OnLikeClickListener {
		/**
		 * 点击事件
		 *
		 * @param newLikeState 点赞后的状态
		 * @param position 点赞位置
		 */
		void onLikeClick(boolean newLikeState, int position);
	}
}
