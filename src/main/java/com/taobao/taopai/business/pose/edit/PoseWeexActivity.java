/*
 * Shows a Weex page inside a WeexPageFragment placed in this activity's layout. The page url comes
 * from the "url" extra, or failing that from the "url" query parameter of the intent data. In that
 * second case every query parameter is also passed to the page as JSON. The jsCallback assigned
 * here lets the page hand back a result map as RESULT_OK extras or move the flow on through
 * goNext.
 */
package com.taobao.taopai.business.pose.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.common.BaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PoseWeexActivity extends BaseActivity {

    public static transient volatile IpChange $ipChange;

	public static final String KEY_URL = "url";

	private WeexPageFragment weexFragment;
	private WeexPageFragment.RenderListener renderListener = new WeexPageFragment.RenderListener();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taopai_weex_root);

		// A result map becomes intent extras under result code -1, RESULT_OK; a null map leaves
		// the result untouched.
		jsCallback = new ShareBaseActivity.JsCallback() {
			public static transient volatile IpChange $ipChange;

			@Override
			public void onResult(Map<String, String> map) {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
					return;
				}
				if (map != null) {
					Intent intent = new Intent();
					for (Map.Entry<String, String> entry: map.entrySet()) {
						intent.putExtra(entry.getKey(), entry.getValue());
					}
					PoseWeexActivity.this.setResult(-1, intent);
				}
			}

			@Override
			public void call() {
				IpChange change = $ipChange;
				if (change != null) {
					change.ipc$dispatch("a.()V", new Object[]{this});
					return;
				}
				PoseWeexActivity.this.goNext();
			}
		};

		// The extra takes priority. Query parameters, url included, are copied into params only
		// when the url came from the data URI, so a url given as an extra leaves params as {}.
		String url = getIntent().getStringExtra(KEY_URL);
		JSONObject params = new JSONObject();
		if (TextUtils.isEmpty(url) && getIntent().getData() != null) {
			url = getIntent().getData().getQueryParameter(KEY_URL);
			try {
				for (String key : getIntent().getData().getQueryParameterNames()) {
					params.put(key, getIntent().getData().getQueryParameter(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The url fills two argument slots and params goes in as a JSON string; the fl_weex_root
		// container belongs to the layout set above, so that layout must be inflated first.
		weexFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(this,
				WeexPageFragment.class,
				url,
				url,
				null,
				params.toString(),
                R.id.fl_weex_root);
		weexFragment.setRenderListener(renderListener);

	}

	/**
	 * Only onCreate has a superclass route here; any other name throws InstantReloadException.
	 */
	public static Object ipc$super(PoseWeexActivity activity, String name, Object... args) throws InstantReloadException {
		switch (name.hashCode()) {
			case -641568046:
				activity.super$onCreate((Bundle) args[0]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/pose/edit/PoseWeexActivity"));
		}
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
