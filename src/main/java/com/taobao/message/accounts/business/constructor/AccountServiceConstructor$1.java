/*
 * A Handler on the owner that drives the subscribe animation as a chain of messages. Message 0
 * fades out the not-subscribed view and, when that ends, posts 1 if the slogan is empty or 2 if it
 * is not. Messages 1 and 2 show the subscribed view or the slogan and post 3. Message 3 hides the
 * attention view, slides it up, sets it GONE and posts 5 after 100 ms, and 5 tells the chat and
 * feed fragments about the subscription. Message 4 stands apart and sizes the view pager. Every
 * step works on the owner's views, model and mHandler.
 */
package com.taobao.message.accounts.business.constructor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

// inner class of AccountServiceConstructor
public class AccountServiceConstructor$1 extends Handler {
	/**
	 * Patch hook; when it is set, handleMessage hands the message to it and does nothing itself.
	 */
	public static transient volatile IpChange $ipChange;
	/**
	 * Supplies the activity, the views, the model and the mHandler through which each step posts
	 * the next one.
	 */
	public final AccountServiceConstructor owner;

	public AccountServiceConstructor$1(AccountServiceConstructor owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		IpChange ipc = $ipChange;
		if (ipc != null) {
			ipc.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
			return;
		}
		super.handleMessage(msg);
		// Messages that arrive after the activity has begun finishing are dropped before any view
		// or animation is touched.
		if (owner.mActivity.isFinishing()) {
			return;
		}
		switch (msg.what) {
			case 0: // hide the "not subscribed" view
				Animation hidAnimation = AnimationUtils.loadAnimation(owner.mActivity,
						R.anim.official_subscribe_hid);
				hidAnimation.setAnimationListener(new Animation.AnimationListener() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void onAnimationStart(Animation animation) {
						IpChange ipc = $ipChange;
						if (ipc != null) {
							ipc.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{
									this, animation});
						}

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						IpChange ipc = $ipChange;
						if (ipc != null) {
							ipc.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V",
									new Object[]{this, animation});
						}

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						IpChange ipc = $ipChange;
						if (ipc != null) {
							ipc.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{
									this, animation});
							return;
						}
						// INVISIBLE rather than GONE keeps the view's space in the layout while
						// the next view animates in.
						owner.mAttentionNo.setVisibility(View.INVISIBLE);
						// The slogan text chooses the next step: empty or null goes to message 1,
						// the subscribed view, and any text goes to message 2, the slogan.
						if (TextUtils.isEmpty(owner.mAccountServiceModel.accountSlogen.get())) {
							owner.mHandler.sendEmptyMessage(1);
						} else {
							owner.mHandler
									.sendEmptyMessage(2);
						}
					}

				});
				owner.mAttentionNo.startAnimation(hidAnimation);
				break;
			case 1: // show the "subscribed" view
				// When mAttention is null, nothing posts message 3, so the chain ends here and the
				// fragments are never told of the subscription.
				if (owner.mAttention != null) {
					owner.mAttention.setVisibility(View.VISIBLE);
					Animation showAnimation = AnimationUtils.loadAnimation(owner.mActivity,
							R.anim.official_subscribe_show);
					showAnimation.setAnimationListener(new Animation.AnimationListener() {
						public static transient volatile IpChange $ipChange;

						@Override
						public void onAnimationStart(Animation animation) {
							IpChange ipc = $ipChange;
							if (ipc != null) {
								ipc.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V",
										new Object[]{this, animation});
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							IpChange ipc = $ipChange;
							if (ipc != null) {
								ipc.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V",
										new Object[]{this, animation});
							}
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							IpChange ipc = $ipChange;
							if (ipc != null) {
								ipc.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{
										this, animation});
								return;
							}
							// Animation end arrives later than the message that started it, so the
							// finishing check is repeated before the chain moves on.
							if (owner.mActivity.isFinishing()) {
								return;
							}
							owner.mHandler.sendEmptyMessage(3);
						}
					});
					owner.mAttention.startAnimation(showAnimation);
				}
				break;
			case 2: // show the account slogan
				// The slogan is made visible through the model field before its show animation
				// starts on mAccountSlogen.
				owner.mAccountServiceModel.accountSlogenVisibility
						.set(Boolean.valueOf(true));
				Animation showAnimation = AnimationUtils.loadAnimation(owner.mActivity,
						R.anim.official_subscribe_show);
				showAnimation.setAnimationListener(new Animation.AnimationListener() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void onAnimationStart(Animation animation) {
						IpChange ipc = $ipChange;
						if (ipc != null) {
							ipc.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{
									this, animation});
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						IpChange ipc = $ipChange;
						if (ipc != null) {
							ipc.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V",
									new Object[]{this, animation});
						}
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						IpChange ipc = $ipChange;
						if (ipc != null) {
							ipc.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{
									this, animation});
							return;
						}
						owner.mHandler.sendEmptyMessage(3);
					}
				});
				owner.mAccountSlogen.startAnimation(showAnimation);
				break;
			case 3: // move the subscribe view up and out
				// With no attentionView the chain also stops here, and message 5 is never posted.
				if (owner.attentionView != null) {
					// The set runs the fade-out and the slide-up together with one shared
					// interpolator, and its listener fires once, after both have finished.
					AnimationSet upSet = new AnimationSet(true);
					upSet.setAnimationListener(new Animation.AnimationListener() {
						public static transient volatile IpChange $ipChange;

						@Override
						public void onAnimationStart(Animation animation) {
							IpChange ipc = $ipChange;
							if (ipc != null) {
								ipc.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{
										this, animation});
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							IpChange ipc = $ipChange;
							if (ipc != null) {
								ipc.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V",
										new Object[]{this, animation});
							}

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							IpChange ipc = $ipChange;
							if (ipc != null) {
								ipc.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{
										this, animation});
								return;
							}
							if (owner.mActivity.isFinishing()) {
								return;
							}
							// GONE is set only after the animation so the layout collapses once
							// the view has left; the fragment notice follows 100 ms later.
							owner.attentionView.setVisibility(View.GONE);
							owner.mHandler.sendEmptyMessageDelayed(
									5, 100L);
						}

					});
					upSet.addAnimation(AnimationUtils.loadAnimation(owner.mActivity,
							R.anim.official_subscribe_hid));
					upSet.addAnimation(AnimationUtils.loadAnimation(owner.mActivity,
							R.anim.official_subscribe_up));
					owner.attentionView.startAnimation(upSet);
				}
				break;
			case 4: // initialise the view pager height
				// Message 4 does not arise from any step in this chain; it sizes the view pager
				// and then calls requestZyPlugIn.
				owner.dealHeightViewPager();
				owner.requestZyPlugIn();
				break;
			case 5: // notify the fragments of the new subscribe status
				// Each fragment is notified only if it exists, with the same key and the value
				// true.
				if (owner.mOfficialChatFragment != null) {
					owner.mOfficialChatFragment.onReceive("component.official.subscribe",
							true);
				}
				if (owner.mOfficialFeedFragment != null) {
					owner.mOfficialFeedFragment.onReceive("component.official.subscribe",
							true);
				}
				break;
		}
	}

	// Hot-patch entry point for calling the super implementations by name.
	public static Object ipc$super(AccountServiceConstructor$1 handler, String name, Object... args)
			throws InstantReloadException {
		// The name is matched by its hashCode. The single case runs the plain
		// Handler.handleMessage, and any other name throws InstantReloadException naming the
		// string, its hash and this class.
		switch (name.hashCode()) {
			case 673877017:
				handler.super$handleMessage((Message) args[0]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						name, Integer.valueOf(name.hashCode()),
						"com/taobao/message/accounts/business/constructor/AccountServiceConstructor$1"));
		}
	}

	/**
	 * Runs Handler.handleMessage without passing through the override above, so ipc$super can
	 * reach the parent behaviour.
	 */
	private void super$handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
