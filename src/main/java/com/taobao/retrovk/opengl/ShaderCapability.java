package com.taobao.retrovk.opengl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds the shader capability level a draw engine builds its programs for
 * (0 is the basic level, as Bootstrap gives it).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShaderCapability {
}
