// Stand-in for com.taobao.android.festival.business.data.FestivalResponse, a class that the first commit uses and holds in no file of its package, written from its callers: The festival skin answer, parsed from the response's bytes by `FestivalFetcher` (no caller reads a member of it).
package com.taobao.android.festival.business.data;

/** The festival skin answer, parsed from the response's bytes by `FestivalFetcher` (no caller reads a member of it). */
public class FestivalResponse {
}
