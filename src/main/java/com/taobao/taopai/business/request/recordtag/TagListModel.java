/*
 * Holds the tag list returned in a tag list response.
 */
package com.taobao.taopai.business.request.recordtag;

import java.io.Serializable;
import java.util.ArrayList;

public class TagListModel implements Serializable {

  public ArrayList<TagInfo> result;
}
