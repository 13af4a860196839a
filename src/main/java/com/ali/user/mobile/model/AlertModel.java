package com.ali.user.mobile.model;

/** An alert's title and text (written from AlertUtil, which shows them). */
public class AlertModel {
    public String title;
    public String content;
}
