/*
 * Uploads one triangle to a GPU vertex buffer and draws it with glDrawArrays. Each vertex has a 2D
 * position and an RGB colour, and bindData with the colour shader must come before draw.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;

public class ColorTriangle
{
    private static final int POSITION_COMPONENT_COUNT = 2;
    private static final int COLOR_COMPONENT_COUNT = 3;

    /**
     * Five floats of four bytes each, giving 20 bytes per vertex.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT) * 4;

    /**
     * The corners lie on a circle of radius 0.5 at 90, 210 and 330 degrees: 0.5·cos30° ≈ 0.4330
     * and 0.5·sin(-30°) = -0.25.
     */
    private static final float[] VERTEX_DATA = {
            0f,                   0.5f, 0f, 0f, 1f,
            -0.43301270189221932f, -0.25f, 1f, 0f, 0f,
             0.43301270189221932f, -0.25f, 0f, 1f, 0f
    };

    private final VertexArray vertexArray;

    public ColorTriangle()
    {
        vertexArray = new VertexArrayGPU(VERTEX_DATA, false);
    }

    public void bindData(ShaderProgramLuminousColor spLuminousColor)
    {
        vertexArray.setVertexAttribPointer(0, spLuminousColor.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);

        // Colour follows the two position floats, at byte offset 8.
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT * 4, spLuminousColor.getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT, STRIDE);
    }

    public void draw()
    {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
    }
}
