/*
 * Wraps a material style response as a list of paster types, each pairing a material name with its
 * code.
 */
package com.taobao.taopai.business.request.mediatype;

import com.taobao.taopai.business.request.paster.PasterType;

import java.io.Serializable;
import java.util.List;

public class MaterialStyleResultModel implements Serializable {
    private static final long serialVersionUID = 2638444041539678331L;

    public List<PasterType> result;
}
