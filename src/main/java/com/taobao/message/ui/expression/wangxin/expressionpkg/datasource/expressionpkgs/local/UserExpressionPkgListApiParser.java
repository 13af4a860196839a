/*
 * Converts a JSON array of stored package records into ExpressionPkg objects, each tagged with the
 * user id given at construction and stamped with the time of parsing. parse reads every element as
 * JSON text and fills a new package through fromDBJSONObj. Any element that raises JSONException
 * is dropped, so the result can be shorter than the input and its indexes may not match it. A null
 * array gives null, not an empty list.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.local;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.ArrayList;
import java.util.List;

public class UserExpressionPkgListApiParser {
    /**
     * When this is set, parse hands its arguments to it and returns its result without running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    private String userId;

    public UserExpressionPkgListApiParser(String userId) {
        this.userId = userId;
    }

    public  List<ExpressionPkg> parse (JSONArray jsonArray) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (List<ExpressionPkg>) ipChange.ipc$dispatch("parse.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/List;", new Object[]{this, jsonArray});
        }

        if(jsonArray == null) {
            return null;
        }
        int size = jsonArray.size();
        List<ExpressionPkg> list = new ArrayList<ExpressionPkg>(size);
        // Entries that fail to parse are skipped
        for(int i=0; i<size; i++) {
            try {
                JSONObject jo = JSON.parseObject(jsonArray.getString(i));
                ExpressionPkg pkg = new ExpressionPkg();
                ExpressionPkg.fromDBJSONObj(pkg, jo);
                // The time of this call replaces any modify time read from the record, so every
                // package from one call carries nearly the same stamp.
                pkg.setModifyTime(System.currentTimeMillis());
                pkg.setUserId(userId);
                list.add(pkg);
            } catch (JSONException e) {
            }
        }
        return list;
    }
}
