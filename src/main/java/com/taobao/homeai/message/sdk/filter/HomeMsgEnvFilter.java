/*
 * Decides whether a pushed message belongs to the running app's environment by reading an "env"
 * tag from the message's JSON payload. The tag is read from the top level when that key exists,
 * otherwise from a nested "content" object. A missing payload, an unparseable payload, a missing
 * content object, an empty tag or any exception is logged and counted as a match. Only "R" on a
 * non-PRODUCT build, or "P" on a non-STAGE build, returns false.
 */
package com.taobao.homeai.message.sdk.filter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.message.service.inter.message.model.Message;

import app.core.MessageTracker;

public class HomeMsgEnvFilter {

	public static boolean isTheSameEnv(String pushType, Message message) {
		String messageData = message.getMsgData();
		if (TextUtils.isEmpty(messageData)) {
			MessageTracker.trackLog(MessageTracker.mapPushType(pushType),
					"enter IHomeMsgFilterManager.isTheSameEnv :"
							+ message.getSummary()
							+ ": Message getMsgData() is null", true);
			return true;
		}

		try {
			// If the payload parses to something other than a JSON object, such as an array, the
			// cast throws ClassCastException; the catch below turns that into true.
			JSONObject json = (JSONObject) JSON.parse(messageData);
			if (json == null) {
				MessageTracker.trackLog(MessageTracker.mapPushType(pushType),
						"enter IHomeMsgFilterManager.isTheSameEnv :"
								+ messageData + ": json format error", true);
				return true;
			}
			JSONObject content;
			// A top-level "env" key wins even when "content" also exists; for
			// {"content":{"env":"R"}} the tag comes from content.
			if (!json.containsKey("env")) {
				content = json.getJSONObject("content");
				if (content == null) {
					MessageTracker.trackLog(
							MessageTracker.mapPushType(pushType),
							"enter IHomeMsgFilterManager.isTheSameEnv :"
									+ messageData + ": content is null", true);
					return true;
				}
			} else {
				content = json;
			}

			String env = content.getString("env");

			if (TextUtils.isEmpty(env)) {
				MessageTracker.trackLog(MessageTracker.mapPushType(pushType),
						"enter IHomeMsgFilterManager.isTheSameEnv :"
								+ messageData + ":  dont inclue env info", true);
				return true;
			}

			AppPackageInfo.Env currentEnv = AppPackageInfo.getEnv();

			// Example: a tag of "R" while AppPackageInfo reports STAGE returns false here.
			if ("R".equals(env)
					&& currentEnv != AppPackageInfo.Env.PRODUCT) {
				MessageTracker
						.trackLog(
								MessageTracker.mapPushType(pushType),
								"enter IHomeMsgFilterManager.isTheSameEnv :"
										+ messageData
										+ ": env.equals(\"R\") && currentEnv != AppPackageInfo.Env.PRODUCT: return false",
								true);
				return false;
			}

			if ("P".equals(env)
					&& currentEnv != AppPackageInfo.Env.STAGE) {
				MessageTracker
						.trackLog(
								MessageTracker.mapPushType(pushType),
								"enter IHomeMsgFilterManager.isTheSameEnv :"
										+ messageData
										+ ": env.equals(\"P\") && currentEnv != AppPackageInfo.Env.STAGE: return false",
								true);
				return false;
			}

			// Any other tag value, including unknown ones, lets the message through.
			return true;
		} catch (Exception e) {
			MessageTracker.trackLog(MessageTracker.mapPushType(pushType),
					"enter IHomeMsgFilterManager.isTheSameEnv Exception:" +e.getMessage(), true);
			return true;
		}
	}
}
