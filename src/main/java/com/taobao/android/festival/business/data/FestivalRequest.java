package com.taobao.android.festival.business.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** The festival skin request: the version of the festival configuration the client holds (written from `FestivalFetcher`, its one caller). */
public class FestivalRequest implements IMTOPDataObject {
    public String version;
}
