/*
 * Keeps the list of scheduled effects and one compiled shader program per transition name, and
 * draws an active effect as a full-screen quad blending two textures. addTransition queues program
 * creation onto the GL context through ProgramCreateTask. Until that task has run, drawTransition
 * draws nothing for that name. Each effect's getEndTime() is used as the moment it begins and
 * getStartTime() as its length, both in the caller's timestamp units.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.gpuview.view.RenderableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransitionRenderer {
    private float[] mvpMatrix = new float[16];
    private float[] stMatrix = new float[16];

    private RenderableView glView;
    private VertexBuffer vertexBuffer;
    private final TextureBinding afterSampler = new TextureBinding(TextureUnit.create());
    private final TextureBinding preSampler = new TextureBinding(TextureUnit.create());
    public List<TimedEffect> transitions;
    /**
     * Keyed by getTransitionName(), so all effects of one type share one program.
     */
    public HashMap<String, ShaderProgram> programs = new HashMap<>();

    public TransitionRenderer(RenderableView glView) {
        this.glView = glView;
        transitions = new ArrayList<>();
        Matrix.setIdentityM(stMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
        // Flips the quad vertically; the texture matrix stays identity.
        Matrix.rotateM(mvpMatrix, 0, 180, 1, 0, 0);
    }

    public void drawTransition(TimedEffect effect, Texture afterTexture, Texture preTexture, long timestamp) {
        ShaderProgram program = programs.get(effect.getTransitionName());
        if (program == null) return;
        // Gives the time since the effect began. An effect with getEndTime() 2000 and
        // getStartTime() 1000 at timestamp 2500 gives local 500, which the shader divides by the
        // duration 1000 to get progress 0.5.
        long local = timestamp - effect.getEndTime();
        drawWithProgram(program, effect, afterTexture, preTexture, local);
    }

    public boolean addTransition(TimedEffect effect) {
        ensureProgram(effect);
        boolean result = transitions.add(effect);
        return result;
    }

    private void ensureProgram(TimedEffect effect) {
        // Only checks programs that have already been created. Two effects of the same name added
        // before the first task runs each post a task, and the later program replaces the earlier
        // map entry.
        if (programs.containsKey(effect.getTransitionName())) {
            return;
        }
        glView.postToContext(new ProgramCreateTask(this, effect));
    }

    /**
     * Runs on the GL context. The shared quad buffer is created here before the program is stored,
     * so any program found in the map implies that vertexBuffer is set.
     */
    public final void createProgram(TimedEffect effect) {
        ShaderProgram<TransitionShaderSource> program = new ShaderProgram(new TransitionShaderSource(effect));
        glView.context.isReady(program);
        if (vertexBuffer == null) {
            vertexBuffer = new VertexBuffer(new QuadVertices());
            glView.context.isReady(vertexBuffer);
        }
        programs.put(effect.getTransitionName(), program);
    }

    public TimedEffect findTransitionAt(long timestamp) {
        for (TimedEffect trans : transitions) {
            // The range is inclusive, [getEndTime(), getEndTime() + getStartTime()]. When effects
            // overlap, the one added first wins.
            if (timestamp >= trans.getEndTime() && timestamp <= trans.getEndTime() + trans.getStartTime()) {
                return trans;
            }
        }
        return null;
    }

    private final void drawWithProgram(ShaderProgram<TransitionShaderSource> program, TimedEffect effect, Texture afterTexture, Texture preTexture, long setTimestamp) {
        program.use();
        int mPosAttr = program.getAttribLocation(TransitionShaderSource.S_VERTICES_ATTRIB_NAME);
        int mTexCoordAttr = program.getAttribLocation(TransitionShaderSource.S_TEXTURE_COORD_ATTRIB_NAME);

        // Stride 0 means the attributes are tightly packed; the quad is drawn as a 4-vertex
        // triangle fan.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer.getValue());
        GLES20.glEnableVertexAttribArray(mPosAttr);
        GLES20.glEnableVertexAttribArray(mTexCoordAttr);

        GLES20.glVertexAttribPointer(mPosAttr, 3, GLES20.GL_FLOAT,
                false, 0, 0);
        // texture coordinates follow the four 3-float positions (48 bytes)
        GLES20.glVertexAttribPointer(mTexCoordAttr, 2, GLES20.GL_FLOAT,
                false, 0, 48);

        afterSampler.setTexture(afterTexture, program.getUniformLocation(TransitionShaderSource.S_AFTERTEXTURE)).apply();
        preSampler.setTexture(preTexture, program.getUniformLocation(TransitionShaderSource.S_PRETEXTURE)).apply();
        // The long time and duration are converted to float for the shader uniforms.
        GLES20.glUniform1f(program.getUniformLocation(TransitionShaderSource.S_TIMESTAMP), setTimestamp);
        GLES20.glUniform1f(program.getUniformLocation(TransitionShaderSource.S_DURATION), effect.getStartTime());
        GLES20.glUniformMatrix4fv(program.getUniformLocation(TransitionShaderSource.S_VERTICES_TRANSFORM_UNIFORM_NAME),
                1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getUniformLocation(TransitionShaderSource.S_TEXTURE_TRANSFORM_UNIFORM_NAME),
                1, false, stMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }

    /**
     * Builds shader source for one effect: the vertex shader is shared, and the fragment shader
     * comes from the effect. Its uniform and attribute names must match what the effect's fragment
     * shader declares, as HhTransition does for sPreTexture, sAfterTexture, timestamp and
     * duration.
     */
    public class TransitionShaderSource implements ShaderSource {
        public final static String S_VERTICES_TRANSFORM_UNIFORM_NAME = "uMVPMatrix";
        public final static String S_TEXTURE_TRANSFORM_UNIFORM_NAME = "uSTMatrix";
        public final static String S_VERTICES_ATTRIB_NAME = "aPosition";
        public final static String S_TEXTURE_COORD_ATTRIB_NAME = "aTextureCoord";
        public final static String S_PRETEXTURE = "sPreTexture";
        public final static String S_AFTERTEXTURE = "sAfterTexture";
        public final static String S_TIMESTAMP = "timestamp";
        public final static String S_DURATION = "duration";
        private TimedEffect transition;

        public TransitionShaderSource(TimedEffect effect) {
            transition = effect;
        }

        @Override
        public String getName() {
            // Every instance returns the same name, whatever its effect.
            return TransitionShaderSource.class.getSimpleName();
        }

        @Override
        public String getFragmentSource() {
            return transition.getFragmentShader();
        }

        @Override
        public String getVertexSource() {
            // Positions go through uMVPMatrix and texture coordinates through uSTMatrix, and only
            // xy is passed on as vTextureCoord.
            String code = "uniform mat4 " + S_VERTICES_TRANSFORM_UNIFORM_NAME + ";\n" + "" +
                    "uniform mat4 " + S_TEXTURE_TRANSFORM_UNIFORM_NAME + ";\n" + "" +
                    "attribute vec4 " + S_VERTICES_ATTRIB_NAME + ";\n" + "" +
                    "attribute vec4 " + S_TEXTURE_COORD_ATTRIB_NAME + ";\n" + "" +
                    "varying vec2 " + "vTextureCoord" + ";\n" + "" +
                    "\n" + "" +
                    "void main() {\n" + "" +
                    "    gl_Position = " + S_VERTICES_TRANSFORM_UNIFORM_NAME + " * "
                    + S_VERTICES_ATTRIB_NAME + ";\n" + "" +
                    "    " + "vTextureCoord" + " = ("
                    + S_TEXTURE_TRANSFORM_UNIFORM_NAME + " * " + S_TEXTURE_COORD_ATTRIB_NAME + ").xy;\n" +
                    "}";
            return code;
        }
    }
}
