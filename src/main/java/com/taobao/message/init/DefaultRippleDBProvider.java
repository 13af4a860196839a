/*
 * Supplies Ripple database setup: a JSON-like config naming extra searchable columns for the
 * conversation and message tables, and the list of database types to create.
 */
package com.taobao.message.init;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.kit.provider.ripple.DBTypeData;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;

import java.util.ArrayList;
import java.util.List;

public class DefaultRippleDBProvider implements RippleDBProvider {

  @Override
  public String getSearchKeyConfig() {
    // Single quotes and trailing commas mean strict JSON parsers reject this text. Conversation
    // gains headUrl; message gains realMsgId and isMonitorUpload, the latter defaulting to the
    // text 'false'.
    return "{\n" +
        "        'tableConfigs':[\n" +
        "            {\n" +
        "                 'tableName': 'conversation',\n" +
        "                 'config': [\n" +
        "                     {\n" +
        "                         'key': 'headUrl',\n" +
        "                         'type': 'TEXT',\n" +
        "                     }\n" +
        "                 ]\n" +
        "            }\n" +
        "," +
        "            {\n" +
        "                 'tableName': 'message',\n" +
        "                 'config': [\n" +
        "                     {\n" +
        "                         'key': 'realMsgId',\n" +
        "                         'type': 'TEXT',\n" +
        "                     },\n" +
        "                     {\n" +
        "                         'key': 'isMonitorUpload',\n" +
        "                         'type': 'TEXT',\n" +
        "                         'defaultValue': 'false',\n" +
        "                     }\n" +
        "                 ]\n" +
        "            }\n" +
        "         ]\n" +
        "     }";
  }

  @NonNull
  @Override
  public List<DBTypeData> getTypes() {
    // A new list is built on each call, ordered im_bc, im_cc, imba; only imba passes a second
    // constructor argument, 10.
    List<DBTypeData> types = new ArrayList<>();
    DBTypeData data = new DBTypeData("im_bc");
    types.add(data);
    types.add(new DBTypeData("im_cc"));
    types.add(new DBTypeData("imba", 10));
    return types;
  }
}
