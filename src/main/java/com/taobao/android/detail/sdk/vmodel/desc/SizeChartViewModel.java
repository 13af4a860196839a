/*
 * Builds a size chart from JSON: a table title plus one SizeChartItemModel per entry of the
 * "columnData" array, each with a title, a tip, a maximum length and a list of row strings. parse
 * converts the array through DataUtils.toList with a column converter. That converter in turn
 * converts each column's "rowData" array with a string converter. The model never reports itself
 * invalid and has type code 35014. The class and both converters each carry their own static
 * $ipChange hook, checked on its own before the local logic runs.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.network.size.SizeChartItemModel;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;

import java.util.ArrayList;

public class SizeChartViewModel extends BaseDesc {
    public static transient volatile IpChange $ipChange;
    public String tableTitle;
    /**
     * Stays null until parse finds a "columnData" array.
     */
    public ArrayList<SizeChartItemModel> columns;

    public SizeChartViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        JSONArray jsonArray = jsonObject.getJSONArray("columnData");
        // Without a "columnData" array parse stops here, so tableTitle is not read either and both
        // fields keep their earlier values.
        if (jsonArray == null) {
            return;
        }

        tableTitle = jsonObject.getString("tableTitle");
        columns = DataUtils.toList(jsonArray, new Converter<SizeChartItemModel>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public SizeChartItemModel convert(Object object) {
                IpChange itemChange = $ipChange;
                if (itemChange != null && itemChange instanceof IpChange) {
                    return (SizeChartItemModel) itemChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/detail/sdk/model/network/size/SizeChartItemModel;",
                            new Object[]{this, object});
                }

                // Each column entry must be a JSON object, otherwise this cast throws
                // ClassCastException.
                JSONObject jsonObject = (JSONObject) object;
                SizeChartItemModel item = new SizeChartItemModel();
                item.title = jsonObject.getString("title");
                item.tip = jsonObject.getString("tip");
                // getInteger yields an Integer, which is null when "maxLength" is absent.
                item.maxLength = jsonObject.getInteger("maxLength");
                item.rowData = DataUtils.toList(jsonObject.getJSONArray("rowData"), new Converter<String>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public String convert(Object rowItem) {
                        IpChange rowChange = $ipChange;
                        if (rowChange != null && rowChange instanceof IpChange) {
                            return (String) rowChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;",
                                    new Object[]{this, rowItem});
                        }
                        // Row cells are cast directly, so every rowData element must already be a
                        // string; for example ["S","M"] gives the list S, M.
                        return (String) rowItem;
                    }
                });
                return item;
            }
        });

    }

    /**
     * Always throws InstantReloadException with the key and its hashCode.
     */
    public static Object ipc$super(SizeChartViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/android/detail/sdk/vmodel/desc/x"));
    }

    @Override
    public boolean isInvalid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return false;
    }


    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 35014;
    }


}
