/*
 * Registered as application-wide activity lifecycle callbacks, it keeps ActivityStack in step with
 * every activity and records page resume and stop. It also restyles the support action bar of
 * AppCompat activities other than LiteTaoBaseActivity. startedCount tracks started activities,
 * excluding the welcome screen. The first start runs foreground work and broadcasts, and a stop
 * that brings the count to zero or below sends background broadcasts. When a CustomBaseActivity
 * resumes, the callbacks reach its Weex page fragment by reflection and wrap its URL presenter.
 * The wrapper shows a delayed network error view with a retry when rendering fails. As elsewhere,
 * a set $ipChange takes each call instead of the local body.
 */
package com.taobao.homeai.foundation.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.aliweex.bundle.b;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.utils.IdentityVerify;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.homeai.utils.ReflectUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.utils.LaunchReporter;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.tao.BaseActivity;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.weex.m;

import app.media.ActivityStack;
import app.media.ScreenshotMonitor;

public class LiteTaoActionBarOnActivityLifecycle implements Application.ActivityLifecycleCallbacks {
	public static transient volatile IpChange $ipChange;
/**
	 * 此广播方式已废弃，请使用 ACTION_IHOME_CHANGE_TO_FOREGROUND和ACTION_IHOME_CHANGE_TO_BACKGROUND广播
	 * */
	@Deprecated
	public static final String BROADCAT_LIFECYCLE_STATE_CHANGED = "BROADCAT_LIFECYCLE_STATE_CHANGED";
	/**
	 * Sent without extras alongside the deprecated broadcast; receivers tell foreground from
	 * background by the action alone.
	 */
	public static final String ACTION_IHOME_CHANGE_TO_FOREGROUND = "IHOME_CHANGE_TO_FOREGROUND";
	public static final String ACTION_IHOME_CHANGE_TO_BACKGROUND = "IHOME_CHANGE_TO_BACKGROUND";

	/**
	 * Extra key on the deprecated broadcast, holding TypeEnum.type.
	 */
	public static final String PARAM_TYPE = "type";

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		IpChange ipChange = $ipChange;
		if (!(ipChange instanceof IpChange)) {
			ActivityStack.getInstance().onActivityCreated(activity);
			// Non-AppCompat activities have no support action bar, and LiteTaoBaseActivity is
			// skipped, so only other AppCompat activities are restyled.
			if (!(activity instanceof AppCompatActivity) || activity instanceof LiteTaoBaseActivity) {
				return;
			}

			// Can be null when the activity has no support action bar; each use below checks for
			// that.
			ActionBar toolbar = ((AppCompatActivity) activity).getSupportActionBar();
			if (toolbar != null) {
				toolbar.setDisplayShowHomeEnabled(false);
				toolbar.setDisplayShowTitleEnabled(true);
				toolbar.setDisplayHomeAsUpEnabled(true);
				toolbar.setDisplayUseLogoEnabled(false);
			}

			if (activity instanceof BaseActivity) {
				((BaseActivity) activity).togglePublicMenu(false);
			}

			// Styling applies only to a visible bar; a hidden bar keeps its defaults.
			if (toolbar != null && toolbar.isShowing()) {
				toolbar.setElevation(0.0F);
				toolbar.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.uik_action_bar_normal));

				// Both views are found by id and may be absent, so each is null-checked; the
				// container and the toolbar get the same height dimension.
				ViewGroup container = (ViewGroup) activity.findViewById(R.id.action_bar_container);
				Toolbar toolb = (Toolbar) activity.findViewById(R.id.action_bar);

				if (container != null) {
					ViewGroup.LayoutParams params = container.getLayoutParams();
					params.height = (int) activity.getResources().getDimension(R.dimen.uik_action_bar_height);
					container.setLayoutParams(params);
				}

				if (toolb != null) {
					toolb.setContentInsetStartWithNavigation(0);

					toolb.setTitle("躺平");

					//Specify the height of toolbar
					ViewGroup.LayoutParams params = toolb.getLayoutParams();
					params.height = (int) activity.getResources().getDimension(R.dimen.uik_action_bar_height);
					toolb.setLayoutParams(params);

					//colorate
					toolb.setTitleTextColor(ContextCompat.getColor(activity, R.color.uik_action_icon_normal));
					toolb.setSubtitleTextColor(ContextCompat.getColor(activity, R.color.uik_action_icon_normal));

					// The icon is wrapped and mutated before tinting so the tint changes this
					// drawable instance and not state shared with other users of the resource.
					toolb.setNavigationIcon(R.drawable.lt_abc_ic_ab_back_mtrl_am_alpha);
					Drawable navigationIcon = toolb.getNavigationIcon();
					if (navigationIcon != null) {
						navigationIcon = DrawableCompat.wrap(navigationIcon);
						navigationIcon.mutate();
						DrawableCompat.setTint(navigationIcon, ContextCompat.getColor(activity, R.color.uik_action_icon_normal));
					}

					toolb.setTitleTextAppearance(activity, R.style.TBTitle);
					toolb.setSubtitleTextAppearance(activity, R.style.TBSubTitle);
					// With the zero start inset above, zeroing the left and right title margins
					// puts the title next to the navigation icon while top and bottom margins stay
					// as they were.
					toolb.setTitleMargin(0, toolb.getTitleMarginTop(), 0, toolb.getTitleMarginBottom());
				}

			}


		}else {
			ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
		}
	}

	/**
	 * Count of started activities for this callback instance, welcome screen excluded. For
	 * example: A starts (1, foreground work), B starts (2), A stops (1), B stops (0, background
	 * broadcast).
	 */
	private int startedCount = 0;

	@Override
	public void onActivityStarted(Activity activity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
			
			return;
		}
        if(activity == null){
            return;
        }
        // The welcome activity and activities with an empty local class name never change the
        // count, so a launch screen alone does not mark the app as in the foreground.
        if(TextUtils.isEmpty(activity.getLocalClassName())|| activity.getLocalClassName().equals("com.taobao.tao.welcome.Welcome")){
            return ;
        }
		startedCount++;
		// A count of 1 or less after incrementing means no other counted activity was started,
		// which is treated as the move to the foreground.
		if (startedCount <= 1) {
			//活动状态改变 , 从后台切换到前台
			Log.e("Ihome","后台恢复到前台");
			ScreenshotMonitor.getInstance().registerObservers();
			//从后台切换到前台，检测Orange配置
			if (IHomeCommonOrangeUtil.getInstance().isNeedAutoLogin()){
				IHomeLogin.getInstance().loginWithFlag(false);
			}
			//激活模块
			IdentityVerify.getInstance().startVerification();
			IdentityVerify.getInstance().refreshUserInfo();
			// The foreground broadcasts go out after verification has started and user info
			// refresh was requested, and the launch report comes last.
			sendLifecycleBroadcast(activity, TypeEnum.FRORCEGROUND);


			LaunchReporter.reportAppLaunch(activity);

		}
	}

	/**
	 * Static so other code can send the same pair of local broadcasts. A null context sends
	 * nothing, and type must not be null because type.type is read. The deprecated broadcast with
	 * the type string goes first, then the foreground or background action.
	 */
	public static void sendLifecycleBroadcast(Context context, TypeEnum type) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/homeai/foundation/base/LiteTaoActionBarOnActivityLifecycle$TypeEnum;)V", new Object[]{context, type});
			return;
		}
		if (context == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(BROADCAT_LIFECYCLE_STATE_CHANGED);
		intent.putExtra(PARAM_TYPE, type.type);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(type == TypeEnum.FRORCEGROUND
				? ACTION_IHOME_CHANGE_TO_FOREGROUND
				: ACTION_IHOME_CHANGE_TO_BACKGROUND));
	}

	@Override
	public void onActivityResumed(Activity activity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}
		// Tracking and the ActivityStack update happen for every activity before the Weex-specific
		// handling.
		TrackingUtils.trackPageResume(activity);
		ActivityStack.getInstance().onActivityResumed(activity);
        if (activity instanceof CustomBaseActivity){
            // The page fragment and its presenter are read as named fields through ReflectUtils;
            // if either is null, the presenter is left unchanged.
            Object o = ReflectUtils.getFieldValue(activity, "mPageFragment");
            if (o == null){
                return;
            }
            final WeexPageFragment fragment = (WeexPageFragment) o;
            Object o1 = ReflectUtils.getFieldValue(fragment, "mDynamicUrlPresenter");
            if (o1 == null){
                return;
            }
            final b presenter = (b) o1;
            // The wrapper returns the original presenter's results for the four getters and
            // forwards the URL callback, using an empty string or doing nothing when it is null.
            // It adds error handling on top.
            b replacePresenter = new b() {
				public transient volatile IpChange $ipChange;

				@Override
				public String a() {
					IpChange ipChange = $ipChange;
					if (!(ipChange instanceof IpChange)) {
						if (presenter != null){
							return presenter.a();
						}
						return "";
					}
					return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", this);
				}

				@Override
                public String b() {
					IpChange ipChange = $ipChange;
					if (!(ipChange instanceof IpChange)) {
						if (presenter != null){
							return presenter.b();
						}
						return "";
					}
					return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", this);
				}

                @Override
                public String c() {
					IpChange ipChange = $ipChange;
					if (!(ipChange instanceof IpChange)) {
						if (presenter != null){
							return presenter.c();
						}
						return "";
					}
					return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", this);
				}

                @Override
                public String d() {
					IpChange ipChange = $ipChange;
					if (!(ipChange instanceof IpChange)) {
						if (presenter != null){
							return presenter.d();
						}
						return "";
					}
					return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", this);
				}

                @Override
                public void a(String url, String template) {
					IpChange ipChange = $ipChange;
					if (!(ipChange instanceof IpChange)) {
						if (presenter != null){
							presenter.a(url, template);
						}
						return;
					}
					ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, url, template);
				}

                // On a render error it logs, lets the original presenter run, and then, if the
                // activity is still alive, shows the action bar again when the weexUrl extra asked
                // for it to be hidden.
                @Override
                public void a(m wxsdkInstance, String s, String s1) {
					IpChange ipChange = $ipChange;
					if (!(ipChange instanceof IpChange)) {
						TLog.loge("IHomeWXActivity", "onWXException");
						if (presenter != null){
							presenter.a(wxsdkInstance, s, s1);
						}
						if (activity == null || activity.isFinishing()){
							return;
						}
						String weexUrl = activity.getIntent().getStringExtra("weexUrl");
						if (!TextUtils.isEmpty(weexUrl) && weexUrl.contains("wx_navbar_hidden=true")){
							ActionBar supportActionBar = ((BaseActivity) activity).getSupportActionBar();
							if (supportActionBar != null && !supportActionBar.isShowing()){
								supportActionBar.show();
							}
						}

						// The error view is added 50 ms later on the main looper, so its view
						// changes run on the UI thread.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							public transient volatile IpChange $ipChange;

							@Override
							public void run() {
								IpChange ipChange = $ipChange;
								if (!(ipChange instanceof IpChange)) {
									final TBErrorView errorView = ErrorViewFactory.networkErrorView(activity, new View.OnClickListener() {
										public transient volatile IpChange $ipChange;

										@Override
										public void onClick(View v) {
											IpChange ipChange = $ipChange;
											if (!(ipChange instanceof IpChange)) {
												// Retry reloads only when both original URLs are
												// known: it removes the fragment view's last child,
												// which is the error view added below, then asks the
												// fragment to load the original URL and render URL
												// again.
												if (fragment != null && !TextUtils.isEmpty(fragment.getOriginalRenderUrl())
														&& !TextUtils.isEmpty(fragment.getOriginalUrl())) {
													if (((ViewGroup) fragment.getView()).getChildCount() > 0){
														int count = ((ViewGroup) fragment.getView()).getChildCount();
														((ViewGroup) fragment.getView()).removeViewAt(count - 1);
													}

													fragment.replace(fragment.getOriginalUrl(), fragment.getOriginalRenderUrl());
												}
												return;
											}
											ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", this, v);
										}
									}, weexUrl);

									// The last child is removed before the error view is appended,
									// so the error view takes its place instead of stacking on it;
									// an empty view group has nothing removed.
									if (fragment.getView() != null && fragment.getView() instanceof ViewGroup){
										// replace the last child with the error view
										if (((ViewGroup) fragment.getView()).getChildCount() > 0){
											int count = ((ViewGroup) fragment.getView()).getChildCount();
											((ViewGroup) fragment.getView()).removeViewAt(count - 1);
										}
										
										((ViewGroup) fragment.getView()).addView(errorView);
									}
								}else {
									ipChange.ipc$dispatch("run.()V", this);
								}
							}
                        }, 50);

                    }
                }
            };

            // The wrapper replaces the fragment's presenter through the same reflective field
            // name.
            ReflectUtils.setFieldValue(fragment, "mDynamicUrlPresenter" , replacePresenter);
        }


	}

    @Override
	public void onActivityPaused(Activity activity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}
		ActivityStack.getInstance().onActivityPaused(activity);
	}


	@Override
	public void onActivityStopped(Activity activity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}
        if(activity == null){
            return;
        }
		// Page stop is tracked for every non-null activity, including the welcome screen, before
		// the exclusion check below.
		TrackingUtils.trackPageStop(activity);
        if(TextUtils.isEmpty(activity.getLocalClassName())|| activity.getLocalClassName().equals("com.taobao.tao.welcome.Welcome")){
            return ;
        }
		// Mirrors the increment in onActivityStarted. Zero or below means no counted activity is
		// still started, so screenshot observers are removed and the background broadcasts are
		// sent.
		startedCount--;
		if (startedCount <= 0) {
			//活动状态改变 , 从前台切换到后台
			Log.e("Ihome","前台进入到后台");
			ScreenshotMonitor.getInstance().unregisterObservers();
			sendLifecycleBroadcast(activity, TypeEnum.BACTGROUND);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		// Apart from dispatching, saving state does nothing here.
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}
		ActivityStack.getInstance().onActivityDestroyed(activity);
	}

	/**
	 * Each constant carries the string sent under PARAM_TYPE in the deprecated broadcast.
	 */
	public enum TypeEnum {
		FRORCEGROUND("forceground"),
		BACTGROUND("background");

		public static transient volatile IpChange $ipChange;
		public String type;

		TypeEnum(String type) {
			this.type = type;
		}

		/**
		 * No parent methods are reachable from this enum, so every requested name throws.
		 */
		public static Object ipc$super(TypeEnum typeEnum, String methodName, Object... args) throws InstantReloadException {
			methodName.hashCode();
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/foundation/base/LiteTaoActionBarOnActivityLifecycle$TypeEnum"));
		}
	}
}
