/*
 * Page tracker for the tag selection page, exposing one shared instance as TRACKER.
 */
package com.taobao.taopai.business.ut;

public class SelectTagTracker extends PageTracker {

    public static final SelectTagTracker TRACKER = new SelectTagTracker();

    public SelectTagTracker() {
        super("Page_SelectTag", "a211fk.13112623");
    }


}
