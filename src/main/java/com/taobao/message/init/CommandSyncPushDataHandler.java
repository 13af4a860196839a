/*
 * Turns sync push payloads into control commands. The JSON's integer "type" is read, and only type
 * 1 builds a command with status 1000 and subtype 307, emitted into MsgRouter's control stream;
 * parse failures are logged and swallowed.
 */
package com.taobao.message.init;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync_sdk.SyncPushDataHandler;
import com.taobao.tao.messagekit.base.MsgRouter;
import com.taobao.tao.messagekit.core.model.Command;
import com.taobao.tao.messagekit.core.model.Package;

import io.reactivex.Observable;

public class CommandSyncPushDataHandler implements SyncPushDataHandler {

  private static final String TAG = "monitorCmd";

  @Override
  public void handle(String data) {
    try {
      JSONObject object = JSON.parseObject(data);
      // fastjson's getIntValue gives 0 for a missing key, so such payloads are ignored.
      int type = object.getIntValue("type");
      if (1 == type) {
        Command command = Command.create(1);
        command.header.statusCode = 1000;
        command.header.subType = 307;
        Observable.just(new Package(command)).subscribe(MsgRouter.getInstance().getControlStream());
      }
    } catch (Exception e) {
      MessageLog.e(TAG, "bizData parse failed");
    }
  }
}
