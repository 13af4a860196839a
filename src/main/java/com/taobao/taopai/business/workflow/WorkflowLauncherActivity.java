/*
 * Trampoline activity that turns an incoming launch intent into a launch of the real target page
 * and relays that page's result back to its caller. onCreate checks device support, then
 * launchEntry picks the target uri: a fixed record page for biz scenes configured as old record,
 * otherwise the result of resolveTargetUri. resolveTargetUri applies remote scene rules, chooses a
 * url by the degrade flag or through the static bizRouter, releases the router and merges the
 * query params. startTarget reuses the original intent with the new data, and onActivityResult
 * forwards the result and finishes.
 */
package com.taobao.taopai.business.workflow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.BizRouter;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.util.Md5Utils;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.TaopaiUtil;
import com.taobao.taopai.business.util.UriParams;

import java.util.List;
import java.util.Map;

import app.media.Logger7;

public class WorkflowLauncherActivity extends Activity {

	private static BizRouter bizRouter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A recreated instance has already launched its target, so it only waits for
		// onActivityResult instead of launching a second time.
		if (savedInstanceState != null) {
			return;
		}

		if (!TaopaiUtil.isSupported()){
			ToastUtil.showToastRes(this, R.string.taopai_low_version_not_support);
			finish();
			return;
		}

		Intent intent = getIntent();

		// Failures are logged and this activity is finished.
		try {
			launchEntry(this, intent);
		} catch (Exception e) {
			Logger7.logError("WorkflowEntryPoint", "failed to match entry point", e);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(resultCode, data);
		finish();
	}

	private static void launchEntry(@NonNull Activity activity, @NonNull Intent origIntent)throws Exception {
		// A missing data uri throws NullPointerException here, which onCreate catches by logging
		// and finishing.
		Uri origUri = origIntent.getData();
		String scene = TaopaiParams.getScene(origUri);
		String bizScene = origUri.getQueryParameter("biz_scene");

		Uri uri;

		if (!TextUtils.isEmpty(bizScene) && TaopaiOrangeConfig.isOldRecord(bizScene)) {
			Map<String, String> origParams = UriParams.getQueryParams(origUri);
			Uri origRecordUri = Uri.parse("http://h5.shop.example/video/record.html");
			Uri.Builder builder = origRecordUri.buildUpon();
			// The parsed record url carries its own scheme and authority, so the incoming ones
			// only fill in when it lacks them; every original query param is then appended.
			if (TextUtils.isEmpty(origRecordUri.getAuthority())) {
				builder.authority(origUri.getAuthority());
			}
			if (TextUtils.isEmpty(origRecordUri.getScheme())) {
				builder.scheme(origUri.getScheme());
			}
			for (Map.Entry<String, String> entry : origParams.entrySet()) {
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
			uri = builder.build();

		} else {
			uri = resolveTargetUri(activity, scene, origUri);
		}
		startTarget(activity, uri, origIntent);
	}

	/**
	 * 启动目标业务
	 *
	 * @param targetUri    目标页面uri
	 */
	private static void startTarget(Activity activity, Uri targetUri, @NonNull Intent origIntent) {
		if (targetUri != null) {
			// Clearing the component stops the intent from resolving back to this activity; with
			// the package set, it resolves by its new data to a page in this app while keeping the
			// original extras.
			origIntent.setComponent(null);
			origIntent.setPackage(activity.getPackageName());
			origIntent.setData(targetUri);
			// The page's result returns through onActivityResult, which ignores the request code.
			activity.startActivityForResult(origIntent, 0);
		} else {
			activity.finish();
		}
	}

	/**
	 * 检查协议中场景类型，进行目标页面重定向
	 *
	 * @return 重定向的目标页面uri
	 */
	@Nullable
	private static Uri resolveTargetUri(Activity activity, @NonNull String scene, Uri uri) throws Exception {

		bizRouter = ControllerHolder.getController(activity);

		//目标页面uri
		String url;
		Map<String, String> params = UriParams.getQueryParams(uri);

		String interceptLaunchData = TaopaiOrangeConfig.getInterceptLaunchData();
		List<SceneRule> sceneRules = null;

		//降级
		boolean taopai_degrade = false;

		// apply the params of every rule matching this scene
		if (!TextUtils.isEmpty(interceptLaunchData)) {
			// Rules are a JSON array like [{"scene":"all","params":[{"key":"k","value":"v"}]}];
			// each rule whose scene equals this scene or the wildcard adds its params, with later
			// rules overwriting earlier keys, except that taopai_degrade with value "1" only sets
			// the degrade flag.
			sceneRules = JSONArray.parseArray(interceptLaunchData, SceneRule.class);
			if (sceneRules != null && sceneRules.size() > 0) {
				for (int i = 0; i < sceneRules.size(); i++) {
					if (scene.equals(sceneRules.get(i).getScene()) || SceneRule.wildcardScene.equals(sceneRules.get(i).getScene())) {
						List<SceneRule.SceneParam> sceneParams = sceneRules.get(i).getParams();
						if (sceneParams != null && sceneParams.size() > 0) {
							for (SceneRule.SceneParam sceneParam : sceneParams) {
								if ("taopai_degrade".equals(SceneRule.SceneParam.getKey(sceneParam)) && "1".equals(SceneRule.SceneParam.getValue2(sceneParam))) {
									taopai_degrade = true;
								} else {
									params.put(SceneRule.SceneParam.getKey(sceneParam), SceneRule.SceneParam.getValue2(sceneParam));
								}
							}
						}
					}
				}
			}
		}

		// Degrade wins over all router routing; otherwise an empty router url falls back to a
		// scene chosen below.
		if (taopai_degrade == true) {
			url = PageUrls.degradeRecordUrl;
		} else if (bizRouter.isSupported()) {
			String targetUrl = bizRouter.resolveUrl(activity, scene);
			if (TextUtils.isEmpty(targetUrl)) {
				String imageReafactorList = TaopaiOrangeConfig.getImageRefactorList();
				// "-" means there is no rollout list, which leads straight to the old scenes.
				if (!imageReafactorList.equals("-")) {
					List<String> result = JSON.parseArray(imageReafactorList, String.class);
					boolean isUseNewCode = false;
					for (String rule : result) {
						// rule format: bizScene|percent
						if (!rule.startsWith(uri.getQueryParameter("biz_scene") + "|")) {
							continue;
						}
						String[] ruleItems = rule.split("\\|");
						// The hash of biz scene plus device id is cut to at most 100 by dropping
						// digits, e.g. 48213 becomes 48; with the rule "scene|50" that device is
						// selected, since 48 <= 50.
						long mod = Md5Utils.hashToLong(ruleItems[0] + UTUtdid.instance(activity).getValue());
						while (mod > 100) {
							mod = mod / 10;
						}
						// A rule without a percent part throws here and ends in onCreate's catch.
						if (mod <= Integer.parseInt(ruleItems[1])) {
							isUseNewCode = true;
							break;
						}
					}
					// imageEdit maps to imageEditOld either way; only other scenes differ, getting
					// defaultpublish when selected and olddefaultpublish otherwise.
					if (isUseNewCode) {
						if (scene.equals("imageEdit")) {
							targetUrl = bizRouter.resolveUrl(activity, "imageEditOld");
							scene = "imageEditOld";
						} else {
							targetUrl = bizRouter.resolveUrl(activity, "defaultpublish");
							scene = "defaultpublish";
						}
					} else {
						if (scene.equals("imageEdit")) {
							targetUrl = bizRouter.resolveUrl(activity, "imageEditOld");
							scene = "imageEditOld";
						} else {
							targetUrl = bizRouter.resolveUrl(activity, "olddefaultpublish");
							scene = "olddefaultpublish";
						}
					}
				} else {
					if (scene.equals("imageEdit")) {
						targetUrl = bizRouter.resolveUrl(activity, "imageEditOld");
						scene = "imageEditOld";
					} else {
						targetUrl = bizRouter.resolveUrl(activity, "olddefaultpublish");
						scene = "olddefaultpublish";
					}
				}
			}
			url = targetUrl;
			// The scene actually routed to replaces any scene param from the incoming uri.
			params.put("scene", scene);
		} else {
			String targetUrl = bizRouter.resolveUrl(activity, scene);
			// Without router support, imageEdit falls back to a fixed url and other scenes to
			// defaultpublish, with scene set only in that second case.
			if (TextUtils.isEmpty(targetUrl)) {
				if(scene.equals("imageEdit")){
					targetUrl = PageUrls.imageEditAltUrl;
				}else {
					targetUrl = bizRouter.resolveUrl(activity, "defaultpublish");
					params.put("scene", "defaultpublish");
				}
			}
			url = targetUrl;
		}

		// The router is reset, the static field cleared and the holder released before the url is
		// checked, so a null return also leaves no router behind.
		if (null != bizRouter) {
			bizRouter.reset();
			bizRouter = null;
		}

		ControllerHolder.releaseController();

		// A null return makes startTarget finish this activity without launching anything.
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		Uri destUri = Uri.parse(url);
		Uri.Builder builder = destUri.buildUpon();

		//输入协议参数时候，左边和右边都可以不带scheme和authority，分别以相应的为准
		if (TextUtils.isEmpty(destUri.getAuthority())) {
			builder.authority(uri.getAuthority());
		}
		if (TextUtils.isEmpty(destUri.getScheme())) {
			builder.scheme(uri.getScheme());
		}
		// appendQueryParameter adds rather than replaces, so a key already in the target url's
		// query appears twice.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		uri = builder.build();
		return uri;
	}

	/**
	 * Bean filled by JSONArray.parseArray from the intercept config; SceneParam's accessors are
	 * static and take the instance as an argument.
	 */
	public static class SceneRule {
		private String scene;
		private List<SceneRule.SceneParam> params;

		public static String wildcardScene = "all";      //全匹配场景标识

		public String getScene() {
			return scene;
		}

		public List<SceneRule.SceneParam> getParams() {
			return params;
		}

		public void setScene(String scene) {
			this.scene = scene;
		}

		public void setParams(List<SceneRule.SceneParam> params) {
			this.params = params;
		}

		public static class SceneParam {
			private String key;
			private String value;

			public static String getKey(SceneParam sceneParam) {
				return sceneParam.key;
			}

			public static String getValue2(SceneParam sceneParam) {
				return sceneParam.value;
			}

			public void setKey(String key) {
				this.key = key;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}
}
