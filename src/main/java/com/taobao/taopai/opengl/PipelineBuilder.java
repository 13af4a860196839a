/*
 * Collects shader paths, attribute, binding and texture records, then turns them into a GlProgram.
 * The program object is returned at once. Linking runs on the calling thread when no
 * GlMessageThread is given, or is posted to that thread, so the caller must not use the program id
 * before the post has run. linkProgram compiles the shaders, resolves texture uniform locations,
 * writes binding units, and only then stores the program id. Failures are logged, not thrown.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import java.util.ArrayList;

import app.media.LogFacade;

public
class PipelineBuilder {
    private final ArrayList<String> samplers;
    private final ArrayList<String> uniforms;
    private final ArrayList<String> attributes;
    /**
     * One int[5] per attribute: buffer, size, stride, offset, base.
     */
    private final ArrayList<int[]> attributeArgs;
    private final ArrayList<String> bindings;
    /**
     * One int[2] per binding: unit value and base.
     */
    private final ArrayList<int[]> bindingArgs;
    private final ArrayList<String> textures;
    /**
     * One int[5] per texture: -1, stream, target, base, base1.
     */
    private final ArrayList<int[]> textureArgs;

    public
    PipelineBuilder() {
        samplers = new ArrayList<>();
        uniforms = new ArrayList<>();
        attributes = new ArrayList<>();
        attributeArgs = new ArrayList<>();
        bindings = new ArrayList<>();
        bindingArgs = new ArrayList<>();
        textures = new ArrayList<>();
        textureArgs = new ArrayList<>();
    }

    public
    PipelineBuilder addSampler(String source) {
        samplers.add(source);
        return this;
    }

    public
    PipelineBuilder addUniform(String name) {
        uniforms.add(name);
        return this;
    }

    public
    PipelineBuilder addAttribute(String name, int buffer, int size, int stride, int offset, int base) {
        attributes.add(name);
        attributeArgs.add(new int[]{
                buffer, size, stride, offset, base
        });

        return this;
    }

    public
    PipelineBuilder addBinding(int i, int base, String name) {
        bindings.add(name);
        bindingArgs.add(new int[]{
                i, base
        });

        return this;
    }

    public
    PipelineBuilder addTexture(int stream, String name, int target, int base, int base1) {
        textures.add(name);
        textureArgs.add(new int[]{
                -1, stream, target, base, base1
        });
        return this;
    }

    public
    PipelineBuilder addTextureDefault(String name, int target, int base, int base1) {
        return addTexture(0, name, target, base, base1);
    }

    public
    GlProgram build(ShaderLoader loader) {
        return build(null, loader);
    }

    public
    GlProgram build(GlMessageThread manager, ShaderLoader loader) {
        // With two textures this yields 10 ints, record i starting at i × 5.
        final int[] _textures = flattenInts(textureArgs, 5);
        final int[][] _attributes = attributeArgs.toArray(new int[0][]);
        final int[][] _bindings = bindingArgs.toArray(new int[0][]);

        final GlProgram program = new GlProgram(manager, _attributes, _bindings, _textures);

        // The name lists are copied to arrays here, so builder calls made after build do not
        // change a queued build.
        final String[] _attributeNames = attributes.toArray(new String[0]);
        final String[] _textureNames = textures.toArray(new String[0]);
        final String[] _bindingNames = bindings.toArray(new String[0]);
        final String[] _samplers = samplers.toArray(new String[0]);
        final String[] _uniforms = uniforms.toArray(new String[0]);

        // With no manager the build runs now and needs a current GL context on this thread.
        if (null == manager) {
            buildSafely(loader, program, _samplers, _uniforms, _attributeNames, _bindingNames, _textureNames);
        } else {
            manager.post(() -> buildOnGlThread(loader, program, _samplers, _uniforms, _attributeNames, _bindingNames, _textureNames));
        }

        return program;
    }

    private
    void buildOnGlThread(ShaderLoader loader, GlProgram program, String[] _samplers, String[] _uniforms, String[] _attributeNames, String[] _bindingNames, String[] _textureNames) {
        buildSafely(loader, program, _samplers, _uniforms, _attributeNames, _bindingNames, _textureNames);
    }

    public
    void buildSafely(ShaderLoader loader, GlProgram program, String[] _samplers, String[] _uniforms, String[] _attributeNames, String[] _bindingNames, String[] _textureNames) {
        // Catching Throwable keeps a failed build on the GL thread from escaping the posted task.
        try {
            linkProgram(loader, program, _samplers, _uniforms, _attributeNames, _bindingNames, _textureNames);

        } catch (Throwable throwable) {
            LogFacade.error("PipelineBuilder", "failed to create pipeline", throwable);
        }
    }

    public
    void linkProgram(ShaderLoader loader, GlProgram program, String[] _samplers, String[] _uniforms, String[] _attributeNames, String[] _bindingNames, String[] _textureNames) throws Throwable {

        /* load shader program */
        final int programId;
        try {
            // The first samplers entry and the first uniforms entry are read as shader source
            // paths and passed as the two shader sources. A missing entry or unreadable asset
            // throws inside this try, so the error is logged and the program id stays unset.
            programId = GlUtils.createProgram(
                    loader.readShader(_samplers[0]),
                    loader.readShader(_uniforms[0]),
                    _attributeNames,
                    program.uniformTable);
        } catch (Exception exception) {
            LogFacade.error("PipelineBuilder", "failed to load shader program", exception);
            return;
        }

        // Uniform writes below apply to the program in use, so it must be made current first.
        GLES20.glUseProgram(programId);

        /* resolve texture handles */
        for (int i = 0; i < _textureNames.length; ++i) {
            // Location i is stored in entry i, so texture names line up with the order of
            // addTexture calls.
            final int loc = GLES20.glGetUniformLocation(programId, _textureNames[i]);
            program.setEntryValue(i, loc);
        }

        /* assign bindings to texture units */
        for (int i = 0; i < program.attributeTable.length; ++i) {
            final int loc = GLES20.glGetUniformLocation(programId, _bindingNames[i]);
            final int[] b = program.attributeTable[i];

            // The row's first int is uploaded as the sampler value, then replaced in place by
            // GlUtils.getTextureUnit of it. The row is therefore changed by linking and should be
            // linked only once.
            GLES20.glUniform1i(loc, b[0]);
            b[0] = GlUtils.getTextureUnit(b[0]);
        }

        // Set last, so the id is present only after every earlier step succeeded.
        program.program = programId;
    }

    private static
    int[] flattenInts(ArrayList<int[]> vertexArgs, int base) {
        int result[];
        if (vertexArgs.isEmpty()) {
            // No records gives the shared GlProgram.EMPTY array instead of a new zero-length
            // array.
            result = GlProgram.EMPTY;
        } else {
            final int cardinality = vertexArgs.size();
            result = new int[cardinality * base];
            for (int i = 0; i < cardinality; ++i) {
                System.arraycopy(vertexArgs.get(i), 0, result, i * base, base);
            }
        }
        return result;
    }

    public static
    void dispatchBuild(PipelineBuilder builder, ShaderLoader loader, GlProgram program, String[] _samplers, String[] _uniforms, String[] _attributeNames, String[] _bindingNames, String[] _textureNames) {
        builder.buildOnGlThread(loader, program, _samplers, _uniforms, _attributeNames, _bindingNames, _textureNames);
    }
}
