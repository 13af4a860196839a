/*
 * Holds a title and detail fixed at construction, plus a critical flag that stays false unless
 * setCritical is called; the analyzers return it from result().
 */
package com.taobao.monitor.terminator.ui;

public class AnalysisResult {

    private String title;
    private String detail;

    private boolean critical;

    public AnalysisResult(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }
}
