/*
 * Empty serializable result type that carries no fields of its own.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;

public class AddVideoResultModel implements Serializable {
}
