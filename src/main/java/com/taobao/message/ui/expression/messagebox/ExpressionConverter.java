/*
 * Converts the message-box expression model (ExpressionPackage and Expression) into the
 * ExpressionPackageBo and ExpressionBo objects used by the service layer. The list overloads map
 * each package through the package overload. That overload copies the name, grid size and page
 * count, picks a bar icon and maps each expression through the expression overload. Built-in
 * expressions resolve to local drawable resources from ExpressionTable, while others get a path
 * from the ExpressionManager. The overloads without a manager argument use
 * ExpressionManager.getInstance(), and every method forwards to $ipChange when it is set.
 */
package com.taobao.message.ui.expression.messagebox;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.uibiz.bo.expression.ExpressionBo;
import com.taobao.message.uibiz.bo.expression.ExpressionPackageBo;
import com.taobao.message.uikit.media.expression.Expression;

import java.util.ArrayList;
import java.util.List;

public class ExpressionConverter {
    public static transient volatile IpChange $ipChange;

    public static ExpressionPackageBo toVO(ExpressionPackage expressionPackage) {
        return null != $ipChange ? ((ExpressionPackageBo) $ipChange.ipc$dispatch("toVO.(Lcom/taobao/message/ui/expression/messagebox/ExpressionPackage;)Lcom/taobao/message/uibiz/bo/expression/ExpressionPackageBo;", new Object[]{expressionPackage})) : toVO(ExpressionManager.getInstance(), expressionPackage);

    }

    public static ExpressionPackageBo toVO(ExpressionManager manager, ExpressionPackage expressionPackage) {
        if (null != $ipChange) {
            return (ExpressionPackageBo) $ipChange.ipc$dispatch("toVO.(Lcom/taobao/message/ui/expression/messagebox/ExpressionManager;Lcom/taobao/message/ui/expression/messagebox/ExpressionPackage;)Lcom/taobao/message/uibiz/bo/expression/ExpressionPackageBo;", new Object[]{manager, expressionPackage});
        } else {
            ExpressionPackageBo expressionPackageBo = new ExpressionPackageBo();
            expressionPackageBo.name = expressionPackage.name;
            expressionPackageBo.row = expressionPackage.ROW_NUM;
            expressionPackageBo.colunm = expressionPackage.COLUMN_NUM;
            expressionPackageBo.pageCount = expressionPackage.getPageCount();
            // Only the package whose id is "default" uses a local resource for its bar icon, and
            // its icon string is read as an index into ExpressionTable's expression map. Other
            // packages resolve icon4Bar to a path through the manager and leave barIconRes unset.
            if ("default".equals(expressionPackage.id)) {
                int index = 0;
                // Any parse failure, including a null icon, leaves index at 0. For example, icon
                // "5" selects entry 5, while "abc" falls back to entry 0.
                try {
                    index = Integer.valueOf(expressionPackage.icon);
                } catch (Exception ignore) {

                }
                Expression expression = ExpressionTable.getExpressionMap().get(index);
                expressionPackageBo.barIconRes = expression.localResInt;
            } else {
                expressionPackageBo.barIconUrl = manager.getExpressionPath(expressionPackage.icon4Bar);
            }
            List<ExpressionBo> expressionBoList = new ArrayList<>();
            // The output list keeps the order of expressionPackage.list, one ExpressionBo per
            // source expression.
            for (Expression expression : expressionPackage.list) {
                ExpressionBo expressionBo = toVO(manager, expression);
                expressionBoList.add(expressionBo);
            }
            expressionPackageBo.list = expressionBoList;
            return expressionPackageBo;
        }
    }

    public static List<ExpressionPackageBo> toVO(List<ExpressionPackage> expressionPackageList) {
        return null != $ipChange ? ((List<ExpressionPackageBo>) $ipChange.ipc$dispatch("toVO.(Ljava/util/List;)Ljava/util/List;", new Object[]{expressionPackageList})) : toVO(ExpressionManager.getInstance(), expressionPackageList);
    }

    /**
     * Returns a new list in input order; an empty input gives an empty list.
     */
    public static List<ExpressionPackageBo> toVO(ExpressionManager manager, List<ExpressionPackage> expressionPackageList) {
        if (null != $ipChange) {
            return (List<ExpressionPackageBo>) $ipChange.ipc$dispatch("toVO.(Lcom/taobao/message/ui/expression/messagebox/ExpressionManager;Ljava/util/List;)Ljava/util/List;", new Object[]{manager, expressionPackageList});
        }
        List<ExpressionPackageBo> expressionPackageBoList = new ArrayList<>();
        for (ExpressionPackage pack : expressionPackageList) {
            ExpressionPackageBo expressionPackageBo = toVO(manager, pack);
            expressionPackageBoList.add(expressionPackageBo);
        }
        return expressionPackageBoList;
    }

    public static ExpressionBo toVO(Expression expression) {
        return null != $ipChange ? ((ExpressionBo) $ipChange.ipc$dispatch("toVO.(Lcom/taobao/message/uikit/media/expression/Expression;)Lcom/taobao/message/uibiz/bo/expression/ExpressionBo;", new Object[]{expression})) : toVO(ExpressionManager.getInstance(), expression);
    }

    public static ExpressionBo toVO(ExpressionManager manager, Expression expression) {
        if (null != $ipChange) {
            return (ExpressionBo) $ipChange.ipc$dispatch("toVO.(Lcom/taobao/message/ui/expression/messagebox/ExpressionManager;Lcom/taobao/message/uikit/media/expression/Expression;)Lcom/taobao/message/uibiz/bo/expression/ExpressionBo;", new Object[]{manager, expression});
        } else {
            ExpressionBo expressionBo = new ExpressionBo();
            // Type -1 becomes type 2 with the shanchu_nm drawable, and type 0 becomes type 1 with
            // a local resource. Any other type keeps the default type and gets iconUrl from
            // preview instead of iconRes.
            if (expression.type == -1) {
                expressionBo.iconRes = R.drawable.shanchu_nm;
                expressionBo.type = 2;
            } else if (expression.type == 0) {
                expressionBo.type = 1;
                // If the lookup for expression.index finds nothing or throws, the exception is
                // caught and entry 0's resource is used. For example, an index beyond the table
                // falls back to entry 0.
                try {
                    expressionBo.iconRes = ExpressionTable.getExpressionMap().get(expression.index).localResInt;
                } catch (Exception e) {
                    expressionBo.iconRes = ExpressionTable.getExpressionMap().get(0).localResInt;
                }
            } else {
                expressionBo.iconUrl = manager.getExpressionPath(expression.preview);
            }
            // value and meaning are copied for every type, including the type -1 entry.
            expressionBo.value = expression.value;
            expressionBo.description = expression.meaning;
            return expressionBo;
        }
    }
}
