// Stand-in for com.taobao.android.festival.business.data.FestivalRequest, a class that the first commit uses and holds in no file of its package, written from its callers: The festival skin request: the version of the festival configuration the client holds (written from `FestivalFetcher`, its one caller).
package com.taobao.android.festival.business.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** The festival skin request: the version of the festival configuration the client holds (written from `FestivalFetcher`, its one caller). */
public class FestivalRequest implements IMTOPDataObject {
    public String version;
}
