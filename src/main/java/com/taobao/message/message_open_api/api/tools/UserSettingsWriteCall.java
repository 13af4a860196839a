/*
 * Handles the user-settings write command: it reads the statusSwitch object from the message,
 * turns every value into a string, passes the whole map to UserSettingSwitch.writeAll in one call,
 * and then reports either completion or an invalid-param error through the observer.
 */
package com.taobao.message.message_open_api.api.tools;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.chat.config.usersetting.UserSettingSwitch;
import com.taobao.message.container.annotation.annotaion.Call;
import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.Commands;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;

import java.util.HashMap;
import java.util.Map;

@Call(name = Commands.ToolCommands.USER_SETTING_WRITE)
public class UserSettingsWriteCall implements ICall<Void> {

  @Override
  public void call(JSONObject message, Map<String, Object> context, IObserver<Void> missiohandler) {
    String identifier = message.getString("identifier");
    JSONObject statusSwitch = message.getJSONObject("statusSwitch");
    // A statusSwitch that CollectionUtil.isEmpty reports as empty ends the call with
    // ERR_CODE_INVALID_PARAM, and nothing is written.
    if (CollectionUtil.isEmpty(statusSwitch)) {
      missiohandler.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "param is invalid!!!"));
    } else {
      Map<String, String> statusSwitches = new HashMap<>();
      // String.valueOf flattens each value, so {"sound":true,"n":1} becomes
      // {"sound":"true","n":"1"}, and a JSON null value becomes the text "null".
      JAVA8.forEach(statusSwitch, (entry) -> statusSwitches.put(entry.getKey(), String.valueOf(entry.getValue())));
      UserSettingSwitch.writeAll(statusSwitches);
      missiohandler.onComplete();
    }
  }
}
