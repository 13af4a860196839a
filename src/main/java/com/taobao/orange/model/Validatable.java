package com.taobao.orange.model;

/**
 * Implemented by models that can report whether their own content is valid.
 */
public interface Validatable {
    /**
     * 验证model是否有效|合法
     * @return 合法返回 true, 否则返回 false
     */
    boolean checkValid();
}
