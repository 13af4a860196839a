// Stand-in for com.taobao.pha.core.model.SplashViewIconModel, a class that the first commit uses and holds in no file of its package, written from its callers: one icon of a PHA page's splash view, handed to the splash fragment in its arguments.
package com.taobao.pha.core.model;

import java.io.Serializable;

public class SplashViewIconModel implements Serializable {
}
