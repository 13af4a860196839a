/*
 * Reports page visits of each subclass activity to a tracking adapter fetched from AdapterHub in
 * onCreate. onResume reports entry and onPause reports exit, both with getPageName and pageParam,
 * and onDestroy reports destruction by class name and then drops the adapter. Each report is
 * skipped when the adapter is null.
 */
package com.taobao.android.detail.core.detail.activity.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;
import com.taobao.tao.BaseActivity;

import app.media.AdapterHub;

public class TaobaoBaseActivity extends BaseActivity {
	private String pageParam;
	private String cachedPageName;

	private ITrackAdapter trackAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackAdapter = AdapterHub.getTrackAdapter();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();


		if (trackAdapter != null) {
			trackAdapter.pageEnter(this, getPageClassName(), getPageName(), pageParam);
		}
	}

	@Override
	public void onPause() {
		if (trackAdapter != null) {
			trackAdapter.pageLeave(this, getPageName(), pageParam);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (cachedPageName != null) {
			cachedPageName = null;
		}

		if (pageParam != null) {
			pageParam = null;
		}

		if (trackAdapter != null) {
			trackAdapter.pageDestroy(getPageClassName());
			trackAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public String getPageClassName() {
		return getClass().getName();
	}

	/**
	 * 页面默认的PageName埋点,{@link ITrackAdapter#pageEnter}方法会使用到PageName
	 * 以Page开头+Activity的名字,例如 HomeActivity ---> Page_Home;
	 * 子类也可以重新覆盖该方法, 传入自定义的PageName,即 Page_Home
	 *
	 * @return 默认的pageName
	 */
	public String getPageName() {
		// The built name always starts with Page_, so after the first call this check stays false
		// until onDestroy clears the cache.
		if (TextUtils.isEmpty(cachedPageName)){
			String simpleName = getClass().getSimpleName();
			// indexOf finds the first "Activity": HomeActivity is cut at 4 to Home, giving
			// Page_Home; a name lacking it keeps its whole simple name.
			int activityIndex = simpleName.indexOf("Activity");
			if (activityIndex != -1){
				simpleName = simpleName.substring(0, activityIndex);
			}
			cachedPageName = "Page_" + simpleName;
			return cachedPageName;
		} else {
			return cachedPageName;
		}
	}

}
