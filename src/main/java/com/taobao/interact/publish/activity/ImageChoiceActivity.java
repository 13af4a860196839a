/*
 * Shows a sheet at the bottom of the screen offering camera, gallery or cancel; its content slides
 * in when opened and out when closed. The camera button leads to ImageCaptrueActivity and the
 * gallery button to ImageMultiActivity, each through b with the matching permission name and
 * message. finish is overridden to play the exit slide first and close for real only when the
 * slide ends. The Runnables that open the next screen call the superclass finish directly to skip
 * the slide. contentView, set in onCreate, is the view both animations run on.
 */
package com.taobao.interact.publish.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.runtimepermission.b;

import tb.IntentHelper;

public class ImageChoiceActivity extends FragmentActivity {

public static transient volatile IpChange $ipChange;

	/**
	 * 动画视图
	 */
	private View contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;}
		// The FloatActivity theme is set before super.onCreate so it applies to the window.
		setTheme(R.style.FloatActivity);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.interact_choice_dialog);
		contentView = findViewById(R.id.content);
		// contentView is assigned here and then animated by finish; while it is null, finish
		// closes at once.
		contentView.startAnimation(createEnterAnimation());

		findViewById(R.id.button_camera).setOnClickListener(new View.OnClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(View v) {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
					return;}
				openCamera();
			}
		});

		findViewById(R.id.button_gallery).setOnClickListener(new View.OnClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(View v) {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
					return;}
				openGallery();
			}
		});

		// Cancel goes through the overridden finish, so the sheet slides out before closing.
		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onClick(View v) {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
					return;}
				finish();
			}
		});

		// The window is anchored to the bottom edge and stretched to full width, so the layout
		// appears as a bottom sheet.
		Window window = getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(attrs);
	}

	private void openCamera() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("a.()V", new Object[]{this});
			return;}
		// Only the camera permission name is passed here; once ImageCaptrueActivity starts, its
		// base class passes camera and storage again.
		b.a(this, new String[]{
				Manifest.permission.CAMERA
		}).a(getString(R.string.interact_camera_permission)).a(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;}
				Intent intent = new Intent(ImageChoiceActivity.this, ImageCaptrueActivity.class);
				startActivity(intent);
				// The superclass finish closes this sheet at once, without the exit slide, as the
				// next activity is already being started.
				ImageChoiceActivity.super.finish();
			}
		}).b(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;}
				// This Runnable uses the overridden finish, so the sheet slides out, and it shows
				// the permission message as a toast.
				finish();
				IntentHelper.showToast(ImageChoiceActivity.this, getString(R.string.interact_camera_permission));
			}
		}).b();
	}

	private void openGallery() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("b.()V", new Object[]{this});
			return;}
		// Same pattern as openCamera, with the storage read permission, its message and
		// ImageMultiActivity.
		b.a(this, new String[]{
				Manifest.permission.READ_EXTERNAL_STORAGE
		}).a(getString(R.string.interact_read_storage_permission)).a(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;}
				Intent intent = new Intent(ImageChoiceActivity.this, ImageMultiActivity.class);
				startActivity(intent);
				ImageChoiceActivity.super.finish();
			}
		}).b(new Runnable() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void run() {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;}
				finish();
				IntentHelper.showToast(ImageChoiceActivity.this, getString(R.string.interact_read_storage_permission));
			}
		}).b();
	}

	@Override
	public void finish() {
		if ($ipChange != null){
			$ipChange.ipc$dispatch("finish.()V", new Object[]{this});
			return;}
		// The activity only ends in onAnimationEnd, about 200 ms after the exit slide starts.
		Animation exit = createExitAnimation();
		exit.setAnimationListener(new Animation.AnimationListener() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onAnimationStart(Animation animation) {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
					return;}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
					return;}
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if ($ipChange != null){
					$ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
					return;}
				ImageChoiceActivity.super.finish();
			}
		});

		if (contentView != null) {
			contentView.startAnimation(exit);
		} else {
			super.finish();
		}
	}

	private Animation createEnterAnimation() {
		if ($ipChange != null){
			return (Animation)$ipChange.ipc$dispatch("c.()Landroid/view/animation/Animation;", new Object[]{this});}
		// Deltas are fractions of the view's own size: Y moves from 1, one full height below its
		// place, to 0, so the content slides up into view over 200 ms while X stays at 0.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(200);
		return animation;
	}

	private Animation createExitAnimation() {
		if ($ipChange != null){
			return (Animation)$ipChange.ipc$dispatch("d.()Landroid/view/animation/Animation;", new Object[]{this});}
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animation.setDuration(200);
		// Fill-after holds the content at its end position, one height down, so it does not jump
		// back before the real finish runs.
		animation.setFillAfter(true);
		return animation;
	}

	public static Object ipc$super(ImageChoiceActivity activity, String s, Object... os) throws InstantReloadException {
		// Only onCreate and finish have super$ helpers here; any other name throws
		// InstantReloadException.
		switch (s.hashCode()) {
			case -641568046:
				activity.super$onCreate((Bundle) os[0]);
				break;
			case 1150324634:
				activity.super$finish();
				break;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/taobao/interact/publish/activity/ImageChoiceActivity"));
		}
		return null;
	}

	private void super$finish() {
		super.finish();
	}

	private void super$onCreate(Bundle p0) {
		super.onCreate(p0);
	}
}
