/*
 * Empty serializable result type with no fields.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;

public class BindGoodsVideoResultModel implements Serializable {
    }
