/*
 * Marker type for the report reply; getData always returns null.
 */
package com.taobao.taopai.material.request.musicreport;

import mtopsdk.mtop.domain.BaseOutDo;

public class MusicReportResponse extends BaseOutDo {

    @Override
    public Object getData() {
        return null;
    }
}
