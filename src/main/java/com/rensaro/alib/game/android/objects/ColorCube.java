/*
 * Builds a unit cube centred on the origin with a colour at each corner, and uploads its vertices
 * and triangle indices to GPU buffers when constructed. Each vertex is six interleaved floats:
 * three for position, then three for colour. bindData, called with the colour shader, points both
 * attributes into that buffer. draw then renders the 12 triangles through the index buffer.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.IndexArrayGPU;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;

public class ColorCube
{
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;

    /**
     * Stride in bytes: six floats of four bytes each, giving 24.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT) * 4;

    private static final float[] VERTEX_DATA = {
            -0.5f,  0.5f,  0.5f, 0f, 0f, 1f,
             0.5f,  0.5f,  0.5f, 1f, 1f, 1f,
            -0.5f, -0.5f,  0.5f, 1f, 0f, 0f,
             0.5f, -0.5f,  0.5f, 0f, 1f, 0f,
            -0.5f,  0.5f, -0.5f, 1f, 1f, 0f,
             0.5f,  0.5f, -0.5f, 1f, 0f, 1f,
            -0.5f, -0.5f, -0.5f, 0f, 0f, 0f,
             0.5f, -0.5f, -0.5f, 0f, 1f, 1f

    };

    /**
     * Two triangles per face and three indices into the eight vertices per triangle; bytes are
     * enough because the highest index is 7.
     */
    private static final byte[] INDEX_DATA = {
            0, 3, 1,  2, 3, 0,  5, 6, 4,  7, 6, 5,
            4, 2, 0,  6, 2, 4,  1, 7, 5,  3, 7, 1,
            4, 1, 5,  0, 1, 4,  7, 2, 6,  3, 2, 7

    };

    private final VertexArrayGPU vertexArray;
    private final IndexArrayGPU indexArray;

    public ColorCube()
    {
        vertexArray = new VertexArrayGPU(VERTEX_DATA, false);
        indexArray = new IndexArrayGPU(INDEX_DATA, false);
    }

    public void bindData(ShaderProgramLuminousColor spLuminousColor)
    {
        vertexArray.setVertexAttribPointer(0, spLuminousColor.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);

        // Colour starts right after the three position floats, at byte offset 12.
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT * 4, spLuminousColor.getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT, STRIDE);
    }

    public void draw()
    {
        // With an element buffer bound, the last argument of glDrawElements is a byte offset into
        // that buffer; the binding is reset to 0 after the draw.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexArray.bufferId);
        // 36 is the length of INDEX_DATA, and GL_UNSIGNED_BYTE matches its byte entries.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 36, GLES20.GL_UNSIGNED_BYTE, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
