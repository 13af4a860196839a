/*
 * Supplies a value on demand; the OBField link methods call it to recompute a derived value.
 */
package com.taobao.message.zhouyi.databinding;

public interface IGetValue {
    Object get();
}
