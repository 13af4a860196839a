// Stand-in for the mini-app kit's page title-bar config (com.alibaba.triver.kit.api.model, a type its page context hands out unnamed in the files): the title, its image, style and tag, the background colour and image, and whether the bar, its title, back and menu buttons and action show and the bar is transparent.
package com.alibaba.triver.kit.api.model;

public class PageConfig {
    public String title;
    public String titleImage;
    public String style;
    public String titleBarStyle;
    public String tag;
    public String backgroundColor;
    public String backgroundImage;
    public boolean showTitle;
    public boolean showTitleBar;
    public boolean showBackButton;
    public boolean showMenuButton;
    public boolean showAction;
    public boolean transparentTitle;
}
