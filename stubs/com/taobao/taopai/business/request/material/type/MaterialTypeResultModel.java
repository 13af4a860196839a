// Stand-in for com.taobao.taopai.business.request.material.type.MaterialTypeResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: The template material categories as the server sends them; null when the response has none.
package com.taobao.taopai.business.request.material.type;

import com.taobao.taopai.business.request.paster.MaterialType;

import java.io.Serializable;
import java.util.List;

/**
 * The template material categories as the server sends them; null when the response has none.
 */
public class MaterialTypeResultModel implements Serializable {
    public List<MaterialType> model;
}
