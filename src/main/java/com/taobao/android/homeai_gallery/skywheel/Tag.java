/*
 * Serializable holder for an image string and a name, both public fields.
 */
package com.taobao.android.homeai_gallery.skywheel;

import java.io.Serializable;

public class Tag implements Serializable {

    public String img;
    public String name;
}
