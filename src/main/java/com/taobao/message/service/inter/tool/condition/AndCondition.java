/*
 * Marks a condition set as a conjunction by type alone; storage and adding come from
 * AbsConditionSet.
 */
package com.taobao.message.service.inter.tool.condition;

public class AndCondition extends AbsConditionSet {
}
