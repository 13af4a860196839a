package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VertexBufferTest {

    /** A buffer of the unit quad initializes and is bound on the quad's own target. */
    @Test
    public void aBufferOfTheQuadInitializesOnTheArrayBufferTarget() {
        VertexBuffer buffer = new VertexBuffer(new QuadVertices());

        assertTrue(buffer.initialize());
        assertEquals(GLES20.GL_ARRAY_BUFFER, buffer.getBufferTarget());
    }
}
