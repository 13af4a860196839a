package com.taobao.android.festival.business.data;

/** The festival skin answer, parsed from the response's bytes by `FestivalFetcher` (no caller reads a member of it). */
public class FestivalResponse {
}
