/*
 * Empty parameter object: the tag list request sends no parameters.
 */
package com.taobao.taopai.business.request.recordtag;

import java.io.Serializable;

public class TagListParams implements Serializable {

}
