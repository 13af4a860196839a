/*
 * Draws an origin texture through a mask texture with a GLSL program that picks, per pixel, the
 * origin color, the mask color or a half blend of the two. The constructor posts setup to the
 * view's GL context to build the program and a quad vertex buffer, so draw may run only after that
 * task. draw binds the quad, puts each texture on its own unit, loads the first color range of a
 * ColorRangeConfig and two matrices, then draws a four-vertex triangle fan.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.gpuview.view.RenderableView;

import java.util.List;

public class MaskRenderer {
    /**
     * Each binding takes a fresh unit from TextureUnit.create, so the two samplers get consecutive
     * units and never share one.
     */
    private final TextureBinding originInput = new TextureBinding(TextureUnit.create());
    private final TextureBinding maskInput = new TextureBinding(TextureUnit.create());
    public RenderableView view;
    private VertexBuffer drawer;
    /**
     * viewMatrix stays identity, so texture coordinates reach the fragment shader unchanged.
     */
    private float[] viewMatrix = new float[16];
    private float[] flipMatrix = new float[16];
    private ShaderProgram<MaskProgram> program;

    public MaskRenderer(RenderableView view) {
        this.view = view;
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(flipMatrix, 0);
        // The identity matrix rotated 180 degrees about the X axis maps (x, y, z) to (x, -y, -z),
        // so the quad is flipped vertically. For example, the vertex at y = 1 lands at y = -1.
        Matrix.rotateM(flipMatrix, 0, 180, 1f, 0f, 0f);
        view.postToContext(new Runnable() {
            @Override
            public void run() {
                setup();
            }
        });
    }

    /**
     * 首次执行
     */
    private void setup() {
        program = new ShaderProgram<MaskProgram>(new MaskProgram());
        drawer = new VertexBuffer(new QuadVertices());
        view.context.isReady(program, drawer);
    }

    /**
     * Draws the origin texture through the mask texture.
     */
    public void draw(Texture origin, Texture mask, EffectParams params) {
        final MaskProgram shader = program.source; // used for const
        // init program
        program.use();
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                | GLES20.GL_DEPTH_BUFFER_BIT);

        // assign attributes

        int aPosition = program.getAttribLocation(shader.getPositionAttribName());
        int aTextureCoord = program.getAttribLocation(shader.getTexCoordAttribName());

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, drawer.getValue());
        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glEnableVertexAttribArray(aTextureCoord);
        // Stride 0 means the positions are tightly packed, so vertex n's position starts at byte
        // 12n; the fourth vertex starts at byte 36.
        GLES20.glVertexAttribPointer(aPosition,
                3,
                GLES20.GL_FLOAT,
                false,
                0,
                0);

        // texture coords follow the 12 position floats
        GLES20.glVertexAttribPointer(aTextureCoord,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                48);

        // assign uniforms
        originInput.setTexture(origin, program.getUniformLocation(shader.getOriginTextureUniformName())).apply();
        maskInput.setTexture(mask, program.getUniformLocation(shader.getMaskTextureUniformName())).apply();
        // Any other parameter type leaves the three range uniforms at whatever values the program
        // last held.
        if (params instanceof ColorRangeConfig) {
            List<ColorRangeConfig.ColorRange> ranges = ((ColorRangeConfig) params).getRanges();
            // shader当前只支持一个mask蒙层
            ColorRangeConfig.ColorRange colorRange = ranges.get(0);
            // These names match the S_MASK_COLOR_RANGE1 constants and the vec2 uniforms in the
            // fragment shader, where x holds the minimum and y the maximum.
            GLES20.glUniform2fv(program.getUniformLocation("color1RedRange"), 1, colorRange.red, 0);
            GLES20.glUniform2fv(program.getUniformLocation("color1GreenRange"), 1, colorRange.green, 0);
            GLES20.glUniform2fv(program.getUniformLocation("color1BlueRange"), 1, colorRange.blue, 0);
        }

        // assign matrices
        GLES20.glUniformMatrix4fv(program.getUniformLocation(shader.getMvpUniformName()),
                1,
                false,
                flipMatrix,
                0);

        GLES20.glUniformMatrix4fv(program.getUniformLocation(shader.getStMatrixUniformName()),
                1,
                false,
                viewMatrix,
                0);

        // Draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }

    /**
     * Supplies the shader sources and the attribute and uniform names that draw looks up. Each
     * name must match its declaration in the GLSL text.
     */
    public class MaskProgram implements TextureShaderSource {

        public static final String S_MASK_COLOR_RANGE1_RED = "color1RedRange";
        public static final String S_MASK_COLOR_RANGE1_GREEN = "color1GreenRange";
        public static final String S_MASK_COLOR_RANGE1_BLUE = "color1BlueRange";

        @Override
        public String getName() {
            return MaskProgram.class.getSimpleName();
        }

        @Override
        public String getVertexSource() {
            // The vertex stage transforms each position by uMVPMatrix and passes the texture
            // coordinate, transformed by uSTMatrix, on to the fragment stage.
            return "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uSTMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                    + "}";
        }

        @Override
        public String getFragmentSource() {
            // If the mask color lies inside all three ranges, the origin color shows. Otherwise, b
            // >= 0.94 with g < 0.40, or r >= 0.83 with g < 0.196, blends origin and mask half and
            // half, and any other mask color is drawn unchanged. For example, with every range set
            // to [0, 0.1], a mask pixel of (0.05, 0.05, 0.05) shows the origin, and (0.2, 0.1,
            // 0.95) gives 0.5 * origin + 0.5 * mask.
            return  "#extension GL_OES_EGL_image_external : require\n"
                    + "\n"
                    + "precision mediump float;\n"
                    + "\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "\n"
                    + "uniform sampler2D uOriginTexture;\n"
                    + "\n"
                    + "uniform sampler2D uMaskTexture;\n"
                    + "\n"
                    + "//uniform samplerExternalOES sTexture2;\n"
                    + "\n"
                    + "//min ~ max\n"
                    + "uniform vec2 color1RedRange;\n"
                    + "\n"
                    + "uniform vec2 color1GreenRange;\n"
                    + "\n"
                    + "uniform vec2 color1BlueRange;\n"
                    + "\n"
                    + "void main() {\n"
                    + "    vec4 originColor = texture2D(uOriginTexture, vTextureCoord);\n"
                    + "    vec4 maskColor = texture2D(uMaskTexture, vTextureCoord);\n"
                    + "\n"
                    + "    if(maskColor.r >= color1RedRange.x &&\n"
                    + "    maskColor.r <= color1RedRange.y &&\n"
                    + "    maskColor.g >= color1GreenRange.x &&\n"
                    + "    maskColor.g <= color1GreenRange.y &&\n"
                    + "    maskColor.b >= color1BlueRange.x &&\n"
                    + "    maskColor.b <= color1BlueRange.y){\n"
                    + "        gl_FragColor = originColor;\n"
                    + "    } else if(maskColor.b >= 0.94 && maskColor.g < 0.40){\n"
                    + "        gl_FragColor = mix(originColor, maskColor, 0.5);\n"
                    + "    } else if(maskColor.r >= 0.83 && maskColor.g < 0.196){\n"
                    + "        gl_FragColor = mix(originColor, maskColor, 0.5);\n"
                    + "    } else {\n"
                    + "        gl_FragColor = maskColor;\n"
                    + "    }\n"
                    + "}";
        }

        public String getMvpUniformName() {
            return "uMVPMatrix";
        }

        public String getPositionAttribName() {
            return "aPosition";
        }

        public String getTexCoordAttribName() {
            return "aTextureCoord";
        }

        public String getStMatrixUniformName() {
            return "uSTMatrix";
        }

        public String getOriginTextureUniformName() {
            return "uOriginTexture";
        }

        public String getMaskTextureUniformName() {
            return "uMaskTexture";
        }
    }
}
