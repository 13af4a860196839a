/*
 * Checked exception whose message carries the template or resource failure reason.
 */
package com.taobao.android.publisher.homemv.template;

public class UgcTemplateException extends Exception {

    public UgcTemplateException(String message) {
        super(message);
    }
}
