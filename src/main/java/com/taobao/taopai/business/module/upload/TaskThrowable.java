/*
 * Carries an upload failure as a numeric reason code, NO_FILE being the only one defined, plus a
 * message in its own public field.
 */
package com.taobao.taopai.business.module.upload;

public class TaskThrowable extends Throwable {
    public static final int NO_FILE = 1;
    private static final long serialVersionUID = -1440734638240776223L;
    public int reasonType;
    public String msg;

    public TaskThrowable(int reasonType, String msg) {
        super();
        this.reasonType = reasonType;
        this.msg = msg;
    }
}
