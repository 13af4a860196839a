// Stand-in for com.taobao.message.ui.messageflow.view.extend.system.SystemText, a class that the first commit uses and holds in no file of its package, written from its callers: The content of a system message as the message flow shows it: its text, the active (clickable) content as JSON, and its template content.
package com.taobao.message.ui.messageflow.view.extend.system;

/**
 * The content of a system message as the message flow shows it: its text, the active (clickable)
 * content as JSON, and its template content.
 */
public class SystemText {

    public String content;
    public String activeContent;
    public String templateContent;

    public SystemText(String content) {
        this.content = content;
    }

    public SystemText(String content, String activeContent, String templateContent) {
        this.content = content;
        this.activeContent = activeContent;
        this.templateContent = templateContent;
    }
}
