/*
 * Serializable record pairing a scene name with an ordered list of path strings.
 */
package com.taobao.taopai.business.bizrouter.linkList.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkflowModel implements Serializable {

    public String sceneName;
    public ArrayList<String> path;
}
