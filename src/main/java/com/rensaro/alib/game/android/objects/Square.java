/*
 * Draws the outline of a unit square in the xy plane as a closed line loop. Its 2D positions sit
 * in GPU storage and bind to a luminous mono program's position attribute.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;

public class Square {
    private static final int POSITION_COMPONENT_COUNT = 2;

    // 4 bytes per float
    private static final int STRIDE = POSITION_COMPONENT_COUNT * 4;

    /**
     * Corners run counterclockwise from upper right; GL_LINE_LOOP joins the last corner back to
     * the first.
     */
    private static final float[] VERTEX_DATA = {
             0.5f,  0.5f,
            -0.5f,  0.5f,
            -0.5f, -0.5f,
             0.5f, -0.5f
    };

    private final VertexArray vertexArray;

    public Square(){
        vertexArray = new VertexArrayGPU(VERTEX_DATA,false);
    }

    /**
     * Offset 0 and an 8-byte stride, since each vertex is only two floats.
     */
    public void bindData(ShaderProgramLuminousMono shaderProgramLuminousMono){

        vertexArray.setVertexAttribPointer(0,
                shaderProgramLuminousMono.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT,
                STRIDE);
    }

    public void draw(){
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 4);
    }
}
