/*
 * Leaf builder that maps one PropertyCondition onto a greenDAO Property method. A null value
 * becomes isNull or isNotNull. Otherwise EQUAL, GREATER, LESS, NOT_EQUAL and LIKE pick eq, gt, lt,
 * notEq and like, and any other operator is treated as IN.
 */
package com.taobao.message.db.condition.builder;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.kit.util.Env;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PropertyConditionBuilder implements IConditionBuilder {

    private PropertyCondition condition;

    public PropertyConditionBuilder(PropertyCondition condition) {
        this.condition = condition;
    }

    @Override
    public WhereCondition transfer(@NonNull QueryBuilder queryBuilder) {
        // A null value takes precedence; NOT_EQUAL then means non-null, and any other operator means null.
        if (condition.getValue() == null){
            return OperatorEnum.NOT_EQUAL.equals(condition.getOperator()) ? condition.getKey().isNotNull() : condition.getKey().isNull();
        } else if (OperatorEnum.EQUAL.equals(condition.getOperator())){
            return condition.getKey().eq(condition.getValue());
        } else if (OperatorEnum.GREATER.equals(condition.getOperator())){
            return condition.getKey().gt(condition.getValue());
        } else if (OperatorEnum.LESS.equals(condition.getOperator())){
            return condition.getKey().lt(condition.getValue());
        } else if (OperatorEnum.NOT_EQUAL.equals(condition.getOperator())) {
            return condition.getKey().notEq(condition.getValue());
        } else if (OperatorEnum.LIKE.equals(condition.getOperator())) {
            Object val = condition.getValue();
            if (val instanceof String){
                return condition.getKey().like((String) condition.getValue());
            } else {
                // Non-string LIKE values throw in debug builds; otherwise they are matched by
                // toString, e.g. an Integer 5 becomes like("5"). Any exception there yields null,
                // which drops this clause, or its whole group when it is one of the first two
                // children.
                if (Env.isDebug()){
                    throw new RuntimeException("LIKE error : " + val);
                } else {
                    try {
                        return condition.getKey().like(condition.getValue().toString());
                    }catch (Exception e){
                        return null;
                    }
                }
            }
        } else {
            // Any operator not matched above, including a null one, ends here and casts the value
            // to List, so a non-List value throws ClassCastException.
            return condition.getKey().in((List)condition.getValue());
        }
    }
}
