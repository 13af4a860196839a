// Stand-in for the data-lab SDK's business types (com.alibaba.emas.datalab.DatalabBizType): the businesses that register for its stage callbacks.
package com.alibaba.emas.datalab;

public enum DatalabBizType {
    zcache
}
