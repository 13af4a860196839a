/*
 * Like its sibling set, it adds no members beyond the inherited child-condition list.
 */
package com.taobao.message.kit.tools.condition;

public class OrCondition extends AbsConditionSet {
}
