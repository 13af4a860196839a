/*
 * Serializable holder of four public strings with no logic; it has no explicit serialVersionUID,
 * so Java derives one from the class shape.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import java.io.Serializable;

public class OfficialCompatSubPoint implements Serializable {
    public String targetUrl;
    public String displayName;
    public String animationType;
    public String textColor;
}
