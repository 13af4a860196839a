/*
 * Holds an insertion-ordered set of barcode scan types and offers two shared presets: a broad
 * product preset and a QR-only preset, both filled when the class loads. Types can be added as
 * enum values or by case-insensitive name, removed, and queried singly or against another config.
 * Every method except the constructor defers to $ipChange when it is set.
 */
package com.taobao.taobao.scancode.gateway.object;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.scancode.common.object.ScancodeType;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class ScanTypeConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * These presets are single shared instances, so calling addTypes or removeTypes on them
     * changes them for every caller.
     */
    public static ScanTypeConfig productPreset;
    public static ScanTypeConfig qrPreset;
    /**
     * A LinkedHashSet drops duplicates and keeps first-insertion order, which getTypes callers
     * iterate in.
     */
    private Set<ScancodeType> types;

    static {
        productPreset = new ScanTypeConfig();
        productPreset.addTypes(ScancodeType.PRODUCT, ScancodeType.QR, ScancodeType.ANTI_FAKE, ScancodeType.EXPRESS, ScancodeType.MEDICINE, ScancodeType.TB_4G, ScancodeType.GEN3);

        qrPreset = new ScanTypeConfig();
        qrPreset.addTypes(ScancodeType.QR, ScancodeType.GEN3);
    }

    public ScanTypeConfig() {
        this.types = new LinkedHashSet();
    }

    public void addTypesByName(String... strArr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (strArr != null && strArr.length > 0) {
                for (String str : strArr) {
                    ScancodeType valueOf;
                    try {
                        // Locale.US keeps upper-casing independent of the device locale; a null
                        // element is not caught and throws from toUpperCase.
                        valueOf = ScancodeType.valueOf(str.toUpperCase(Locale.US));
                    } catch (IllegalArgumentException e) {
                        // Names that match no enum constant are skipped silently, so a misspelt
                        // name just adds nothing.
                        valueOf = null;
                    }
                    if (valueOf != null) {
                        this.types.add(valueOf);
                    }
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.([Ljava/lang/String;)V", new Object[]{this, strArr});
    }

    public void removeTypes(ScancodeType... scancodeTypeArr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (scancodeTypeArr != null && scancodeTypeArr.length > 0) {
                // A null or empty array is a no-op; otherwise the arguments are gathered into a
                // set and removed in one removeAll.
                Set linkedHashSet = new LinkedHashSet();
                Collections.addAll(linkedHashSet, scancodeTypeArr);
                this.types.removeAll(linkedHashSet);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.([Lcom/taobao/android/scancode/common/object/ScancodeType;)V", new Object[]{this, scancodeTypeArr});
    }

    public void addTypes(ScancodeType... scancodeTypeArr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (scancodeTypeArr != null && scancodeTypeArr.length > 0) {
                Collections.addAll(this.types, scancodeTypeArr);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.([Lcom/taobao/android/scancode/common/object/ScancodeType;)V", new Object[]{this, scancodeTypeArr});
    }

    public boolean containsType(ScancodeType scancodeType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/scancode/common/object/ScancodeType;)Z", new Object[]{this, scancodeType})).booleanValue();
        } else if (scancodeType == null) {
            return false;
        } else {
            return this.types.contains(scancodeType);
        }
    }

    public boolean containsAllTypes(ScanTypeConfig scanTypeConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/taobao/scancode/gateway/object/a;)Z", new Object[]{this, scanTypeConfig})).booleanValue();
        } else if (scanTypeConfig == null || scanTypeConfig.getTypes().size() == 0) {
            return false;
        } else {
            for (ScancodeType containsType : scanTypeConfig.getTypes()) {
                if (!containsType(containsType)) {
                    return false;
                }
            }
            return true;
        }
    }

    public Set<ScancodeType> getTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns the backing set itself, so changes made through it alter this config.
            return this.types;
        }
        return (Set) ipChange.ipc$dispatch("a.()Ljava/util/Set;", new Object[]{this});
    }
}
