/*
 * Serializable holder that pairs a template ID with a name.
 */
package com.taobao.taopai.business.project;

import java.io.Serializable;

public class SimpleFaceInfo implements Serializable {
    public String templateID;
    public String name;
}
