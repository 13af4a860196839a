/*
 * Choice of draw engine: 0 selects the old engine and 1 selects RACE.
 */
package com.taobao.tixel.api.media;

public @interface DrawEngineType {
    int TYPE_OLD = 0;
    int TYPE_RACE = 1;
}
