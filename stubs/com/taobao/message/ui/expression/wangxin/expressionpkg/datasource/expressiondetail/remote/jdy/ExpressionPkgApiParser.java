// Stand-in for com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressiondetail.remote.jdy.ExpressionPkgApiParser, a class that the first commit uses and holds in no file of its package, written from its callers: One package's detail from the server: the first entry of the array, read as the list parser reads a package (ExpressionPkg.fromApiJson), with its expressions from the package's previewInfo (name, description, moving and still picture urls).
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressiondetail.remote.jdy;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

/**
 * One package's detail from the server: the first entry of the array, read as the list parser
 * reads a package (ExpressionPkg.fromApiJson), with its expressions from the package's
 * previewInfo (name, description, moving and still picture urls).
 */
public class ExpressionPkgApiParser {
    private final String userId;

    public ExpressionPkgApiParser(String userId) {
        this.userId = userId;
    }

    public ExpressionPkg parse(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) {
            return null;
        }
        JSONObject json = jsonArray.getJSONObject(0);
        ExpressionPkg pkg = ExpressionPkg.fromApiJson(json);
        if (pkg == null) {
            return null;
        }
        pkg.setUserId(userId);
        JSONObject emoticon = json.getJSONObject("emoticonDO");
        JSONArray previews = emoticon == null ? null : emoticon.getJSONArray("previewInfo");
        if (previews != null) {
            for (int i = 0; i < previews.size(); i++) {
                JSONObject item = previews.getJSONObject(i);
                Expression expression = new Expression();
                expression.setName(item.getString("name"));
                expression.setDescription(item.getString("desc"));
                expression.setDynamicPath(item.getString("dynamic_url"));
                expression.setPreviewPath(item.getString("preview_url"));
                pkg.expressionList.add(expression);
            }
        }
        return pkg;
    }
}
