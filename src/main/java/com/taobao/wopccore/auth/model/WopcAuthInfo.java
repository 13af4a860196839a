/*
 * Serializable data holder with public logo, title, message and userId fields.
 */
package com.taobao.wopccore.auth.model;

import java.io.Serializable;

public class WopcAuthInfo implements Serializable {
    public String logo;
    public String title;
    public String message;
    public String userId;
}
