/*
 * Predicate that decides true or false for a given AliDB instance.
 */
package com.taobao.android.alivfsdb;

public interface DbCondition {

    boolean check(AliDB db);
}
