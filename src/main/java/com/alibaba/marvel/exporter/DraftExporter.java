/*
 * Declares an Exporter of the Draft type with no settings of its own.
 */
package com.alibaba.marvel.exporter;

import android.support.annotation.Keep;

import com.alibaba.marvel.Exporter;

@Keep
public class DraftExporter extends Exporter {

    public DraftExporter() {
        super(Type.Draft);
    }
}
