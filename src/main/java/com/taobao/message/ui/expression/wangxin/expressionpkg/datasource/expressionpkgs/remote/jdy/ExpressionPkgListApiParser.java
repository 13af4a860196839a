/*
 * Turns the server's package list reply into ExpressionPkg objects through fromApiJson and tags
 * each one with the user id given at construction. Unlike the stored-record parser, it sets no
 * modify time. A null array gives null. Elements that raise JSONException are skipped, so the
 * result can be shorter than the input and its indexes may not match it.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.remote.jdy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>From server.</p>
 * <p>Do with api response, not do with db data</p>
 *
 */

public class ExpressionPkgListApiParser {
    /**
     * When this is set, parse forwards its arguments to it and returns its result without running
     * the loop below.
     */
    public static transient volatile IpChange $ipChange;

    private String userId;

    public ExpressionPkgListApiParser(String userId) {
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
                ExpressionPkg pkg = ExpressionPkg.fromApiJson(jo);
                // The id passed to the constructor replaces any user id that fromApiJson might
                // have set.
                pkg.setUserId(userId);
                list.add(pkg);
            } catch (JSONException e) {
            }
        }
        return list;
    }
}
