/*
 * Lets the model classes report whether their required fields are filled in.
 */
package com.taobao.slide.model;

public interface Validatable {
    boolean isValid();
}
