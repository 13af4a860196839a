// Stand-in for com.taobao.pha.core.model.ManifestModel, a class that the first commit uses and holds in no file of its package, written from its callers: the parsed PHA manifest's splash part (the page name, the icons and how long the splash shows, in milliseconds).
package com.taobao.pha.core.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ManifestModel implements Serializable {
    public String pageName;
    public ArrayList<SplashViewIconModel> icons = new ArrayList<>();
    public int splashViewTimeout;
}
