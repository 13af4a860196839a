package com.taobao.homeai.homepage.scene;

/**
 * The base of the home page's operation codes (the user's and the business's), which a loading
 * scene of HomeScene is reported with.
 */
public abstract class SceneOperation {
}
