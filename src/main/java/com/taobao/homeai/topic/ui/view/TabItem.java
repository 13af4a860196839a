/*
 * Serializable tab description holding a name, type and value, with the value defaulting to an
 * empty string.
 */
package com.taobao.homeai.topic.ui.view;

import java.io.Serializable;

public class TabItem implements Serializable {

    public String name;
    public String type;
    public String value = "";

}
