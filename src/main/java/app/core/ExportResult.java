/*
 * Plain result holder for an export: the exported clips and the produced file, both marked
 * non-null.
 */
package app.core;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class ExportResult {
    public static transient volatile IpChange $ipChange;

    @NonNull
    public Clip[] clips;

    @NonNull
    public File file;
}
