/*
 * Holds a private, initially empty list of objects with no accessor.
 */
package com.taobao.taopai.stage.content;

import java.util.ArrayList;

public class ObjectList {

    private ArrayList<Object> items = new ArrayList<>();
}
