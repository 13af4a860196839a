/*
 * Hosts a debug tool chosen by the launching intent's "type" extra and shows its outcome. onCreate
 * accepts only "hotChange", attaching a HotReplaceDebugPanel to a new DebugHandler. The task
 * builds a Message with DebugTask.buildMessage and sends it through that handler. DebugHandler
 * then hides the loading view, shows a toast and finishes the activity unless the message says
 * otherwise. Every method first checks the static $ipChange field and, when it is set, forwards
 * the call to it and returns without running its own body.
 */
package com.alibaba.triver.appinfo.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.triver.kit.api.utils.ActivityUtils;
import com.alibaba.triver.kit.api.utils.ToastUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.media.HotReplaceDebugPanel;

public class TriverDebugActivity extends AppCompatActivity
{
	public static transient volatile IpChange $ipChange;
	/**
	 * Looked up only after the task is attached, so it is still null during onAttached, and a
	 * setLoadingVisible call made there is ignored.
	 */
	private View           loadingView;
	private DebugTask      debugTask;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;
		}

		super.onCreate(savedInstanceState);
		ActivityUtils.setup(this, true);
		Handler handler = new DebugHandler(this);
		// Any other type, including a missing extra, shows an error toast and finishes at once;
		// the return skips the loading-view lookup.
		if ("hotChange".equals(getIntent().getStringExtra("type"))) {
			debugTask = new HotReplaceDebugPanel();
			debugTask.attach(this, handler);
		}else {
			ToastUtils.showError(this, "当前debug工具只支持热替换，其他类型暂不支持");
			finish();
			return;
		}
		loadingView = findViewById(R.id.loading);
	}

	public void setLoadingVisible(boolean show){
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(show)});
			return;
		}

		if (loadingView == null)
			return;
		if (show) {
			loadingView.setVisibility(View.VISIBLE);
		}else {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop()
	{
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onStop.()V", new Object[]{this});
			return;
		}

		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onDestroy.()V", new Object[]{this});
			return;
		}

		super.onDestroy();
	}

	/**
	 * Runs the superclass version of a lifecycle method chosen by name: each case routes to one
	 * super$ helper below, and a name without a case throws InstantReloadException.
	 */
	public static Object ipc$super(TriverDebugActivity activity, String name, Object... args) throws InstantReloadException {
		switch (name.hashCode()) {
			case -1504501726:
				activity.super$onDestroy();
				return null;
			case -641568046:
				activity.super$onCreate((Bundle) args[0]);
				return null;
			case 188604040:
				activity.super$onStop();
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						name, Integer.valueOf(name.hashCode()), "com/alibaba/triver/appinfo/debug/TriverDebugActivity"));
		}
	}

	/**
	 * Keeps a strong reference to the activity and turns task messages into UI, where what 0 means
	 * failure and 1 means success.
	 */
	public static class DebugHandler extends Handler{
		public static transient volatile IpChange $ipChange;
		private TriverDebugActivity activity;
		private DebugHandler(TriverDebugActivity activity){
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg)
		{
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
				return;
			}

			Bundle bundle = msg.getData();
			// Missing data is treated as an empty bundle, so autoClose stays true and message is
			// null.
			if (bundle == null){
				bundle = new Bundle();
			}
			boolean autoClose = true;
			autoClose = bundle.getBoolean("autoClose", autoClose);
			String message = bundle.getString("message");
			// Any other what value shows no toast and leaves the loading view alone, but the
			// activity still finishes when autoClose is true.
			switch (msg.what){
				case 0:
					activity.setLoadingVisible(false);
					ToastUtils.showError(activity, message);
					break;
				case 1:
					activity.setLoadingVisible(false);
					ToastUtils.showSuccess(activity, message);
					break;
			}
			if (autoClose) {
				activity.finish();
			}
		}

		public static Object ipc$super(DebugHandler handler, String name, Object... args) throws InstantReloadException {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					name, Integer.valueOf(name.hashCode()), "com/alibaba/triver/appinfo/debug/TriverDebugActivity$b"));
		}
	}

	/**
	 * Base for tools hosted by the activity; attach must run before buildMessage, because
	 * buildMessage obtains its Message from the stored handler.
	 */
	public static abstract class DebugTask{
		public static transient volatile IpChange $ipChange;
		public Handler handler;
		public TriverDebugActivity activity;

		/**
		 * Builds but does not send the message. Example: buildMessage(true, false, "done", null)
		 * yields what 1, message "done" and autoClose false, so the handler shows a success toast
		 * and keeps the activity open.
		 */
		public Message buildMessage(boolean success, boolean autoClose, String message, Bundle bundle){
			IpChange change = $ipChange;
			if (change != null) {
				return (Message) change.ipc$dispatch("a.(ZZLjava/lang/String;Landroid/os/Bundle;)Landroid/os/Message;", new Object[]{this, new Boolean(success), new Boolean(autoClose), message, bundle});
			}

			Message msg = handler.obtainMessage();
			if (success){
				msg.what = 1;
			}else {
				msg.what = 0;
			}
			Bundle paramBundle = new Bundle();
			paramBundle.putString("message", message);
			paramBundle.putBoolean("autoClose", autoClose);
			// Extras are copied last, so an extra keyed "message" or "autoClose" overrides the
			// arguments.
			if (bundle != null){
				paramBundle.putAll(bundle);
			}
			msg.setData(paramBundle);
			return msg;
		}

		public void attach(TriverDebugActivity activity, Handler handler){
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Lcom/alibaba/triver/appinfo/debug/TriverDebugActivity;Landroid/os/Handler;)V", new Object[]{this, activity, handler});
				return;
			}
			this.activity = activity;
			this.handler = handler;
			// Fields are set before the hook, so onAttached can already use getHandler and
			// getActivity.
			onAttached(activity, handler);
		}

		public abstract void onAttached(TriverDebugActivity activity, Handler handler);

		public Handler getHandler(){
			IpChange change = $ipChange;
			if (change != null) {
				return (Handler) change.ipc$dispatch("a.()Landroid/os/Handler;", new Object[]{this});
			}

			return handler;
		}

		public TriverDebugActivity getActivity(){
			IpChange change = $ipChange;
			if (change != null) {
				return (TriverDebugActivity) change.ipc$dispatch("b.()Lcom/alibaba/triver/appinfo/debug/TriverDebugActivity;", new Object[]{this});
			}

			return activity;
		}
	}

	private void super$onStop() {
		super.onStop();
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$onDestroy() {
		super.onDestroy();
	}
}
