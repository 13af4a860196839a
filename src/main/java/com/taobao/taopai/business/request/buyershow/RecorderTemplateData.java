/*
 * Wraps the list of templates returned as a RecorderTemplateResponse's data.
 */
package com.taobao.taopai.business.request.buyershow;

import java.io.Serializable;
import java.util.List;

public class RecorderTemplateData implements Serializable{
    public List<RecorderTemplate> module;
}
