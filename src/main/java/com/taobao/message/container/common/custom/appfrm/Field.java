/*
 * Holds a data-binding Observable together with an integer id naming one of its properties.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.databinding.Observable;

/**
 * <T>data binding 中生成的关联T的属性</>
 **/

public class Field<T extends Observable> {
    private T field;
    private Integer propertyId;

    public Field(T field, Integer propertyId) {
        this.field = field;
        this.propertyId = propertyId;
    }

    public T getField(){
        return field;
    }

    public int getPropertyId(){
        // Auto-unboxes the Integer, so a null property id throws NullPointerException here.
        return this.propertyId;
    }
}
