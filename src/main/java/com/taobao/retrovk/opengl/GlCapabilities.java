/*
 * Holds the limits and identity strings of the current OpenGL ES context, filled by initialize
 * through GlQuery and serialized under the JSONField names. initialize must run on a thread with a
 * current GL context. It reads the version, strings and GLES 2 limits unconditionally, then reads
 * each GLES 3 limit only when the given major version is 3 or higher or a matching extension is
 * listed. Limits that are not read stay 0.
 */
package com.taobao.retrovk.opengl;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.EnumSet;

public class GlCapabilities {
    public static transient volatile IpChange $ipChange;

    public static final int MAJOR_VERSION_2 = 2;
    public static final int MAJOR_VERSION_3 = 3;

    @JSONField(name = "versionMajor")
    public int versionMajor;
    @JSONField(name = "versionMinor")
    public int versionMinor;
    @JSONField(name = "vendor")
    public String vendor;
    @JSONField(name = "renderer")
    public String renderer;
    @JSONField(name = "version")
    public String version;
    @JSONField(name = "extensions")
    public String[] extensions;
    @JSONField(name = "maxTextureImageUnits")
    public int maxTextureImageUnits;
    @JSONField(name = "maxCombinedTextureImageUnits")
    public int maxCombinedTextureImageUnits;
    @JSONField(name = "maxVertexTextureImageUnits")
    public int maxVertexTextureImageUnits;
    @JSONField(name = "maxVertexUniformVectors")
    public int maxVertexUniformVectors;
    @JSONField(name = "maxVaryingVectors")
    public int maxVaryingVectors;
    @JSONField(name = "maxVertexAttribs")
    public int maxVertexAttribs;
    @JSONField(name = "maxTextureSize")
    public int maxTextureSize;
    @JSONField(name = "maxCubeMapTextureSize")
    public int maxCubeMapTextureSize;
    @JSONField(name = "max3DTextureSize")
    public int max3DTextureSize;
    @JSONField(name = "maxArrayTextureLayers")
    public int maxArrayTextureLayers;
    @JSONField(name = "maxSamples")
    public int maxSamples;
    @JSONField(name = "maxDrawBuffers")
    public int maxDrawBuffers;
    @JSONField(name = "maxColorAttachments")
    public int maxColorAttachments;

    /**
     * Uses the stored versionMajor, so it is false until initialize has run.
     */
    public boolean isGles3() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();

        return versionMajor >= 3;
    }

    public GlCapabilities() {
    }

    /**
     * @param versionMajor Major OpenGL ES Version
     */
    public void initialize(int versionMajor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(versionMajor)});
            return;
        }
        // One-element buffer reused for every integer query.
        final int[] params = new int[1];

        // For 3 and up the real major and minor are read from GL, so passing 3 on a 3.2 context
        // stores 3 and 2; below 3 the argument is stored as given with minor 0.
        if (MAJOR_VERSION_3 <= versionMajor) {
            this.versionMajor = queryInteger(GLES30.GL_MAJOR_VERSION, params);
            this.versionMinor = queryInteger(GLES30.GL_MINOR_VERSION, params);
        } else {
            this.versionMajor = versionMajor;
            this.versionMinor = 0;
        }
        this.vendor = GlQuery.getString(GLES20.GL_VENDOR);
        this.renderer = GlQuery.getString(GLES20.GL_RENDERER);
        this.version = GlQuery.getString(GLES20.GL_VERSION);
        // Extension names arrive as one space-separated string; a null result leaves extensions
        // null.
        String extensionsStr = GlQuery.getString(GLES30.GL_EXTENSIONS);
        if (extensionsStr != null)
            this.extensions = extensionsStr.split(" ");

        // An absent extension list gives an empty set, so then only the version check can enable
        // the optional queries below.
        EnumSet<Extension> extensionSet = parseExtensions(this.extensions);

        maxTextureImageUnits = queryInteger(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, params);
        maxVertexTextureImageUnits = queryInteger(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, params);
        maxCombinedTextureImageUnits = queryInteger(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, params);

        maxTextureSize = queryInteger(GLES20.GL_MAX_TEXTURE_SIZE, params);
        maxCubeMapTextureSize = queryInteger(GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE, params);

        maxVertexAttribs = queryInteger(GLES20.GL_MAX_VERTEX_ATTRIBS, params);
        maxVaryingVectors = queryInteger(GLES20.GL_MAX_VARYING_VECTORS, params);
        maxVertexUniformVectors = queryInteger(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, params);

        // These checks use the argument, not the this.versionMajor read back from GL.
        if (versionMajor >= MAJOR_VERSION_3) {
            maxArrayTextureLayers = queryInteger(GLES30.GL_MAX_ARRAY_TEXTURE_LAYERS, params);
        }
        // On GLES 2, color attachments and draw buffers are read only with GL_EXT_draw_buffers;
        // versionMajor 2 without it leaves both at 0.
        if (versionMajor >= MAJOR_VERSION_3 || extensionSet.contains(Extension.GL_EXT_draw_buffers)) {
            maxColorAttachments = queryInteger(GLES30.GL_MAX_COLOR_ATTACHMENTS, params);
            maxDrawBuffers = queryInteger(GLES30.GL_MAX_DRAW_BUFFERS, params);
        }
        if (versionMajor >= MAJOR_VERSION_3 || extensionSet.contains(Extension.GL_OES_texture_3D)) {
            max3DTextureSize = queryInteger(GLES30.GL_MAX_3D_TEXTURE_SIZE, params);
        }
        if (versionMajor >= MAJOR_VERSION_3 || extensionSet.contains(Extension.GL_EXT_multisampled_render_to_texture)) {
            maxSamples = queryInteger(GLES30.GL_MAX_SAMPLES, params);
        }
    }

    /**
     * Uses the caller's scratch array; the result is whatever GlQuery left in params[0].
     */
    private static int queryInteger(int name, int[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Number) ipChange.ipc$dispatch("a.(I[I)I", new Object[]{new Integer(name), params})).intValue();
        GlQuery.getInteger(name, params);
        return params[0];
    }

    @NonNull
    public static EnumSet<Extension> parseExtensions(@Nullable String[] extensionArray) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (EnumSet) ipChange.ipc$dispatch("a.([Ljava/lang/String;)Ljava/util/EnumSet;", new Object[]{extensionArray});

        // Only names that exactly match an Extension constant are kept: valueOf throws for the
        // others, which is ignored, and repeated names collapse in the set.
        final EnumSet<Extension> extensionSet = EnumSet.noneOf(Extension.class);
        if (extensionArray == null)
            return extensionSet;

        for (String ext : extensionArray) {
            try {
                extensionSet.add(Extension.valueOf(ext));
            } catch (Exception ignore) {
            }
        }
        return extensionSet;
    }
}
