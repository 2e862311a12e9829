/*
 * Draws a vertical line segment from y = -1 to y = 1 at x = 0. The segment is uploaded once into a
 * GPU vertex buffer. Before each draw, bindData must point a luminous mono shader's position
 * attribute at that buffer.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;

public class LineV {

	private static final float vtxDATA [] = {
	    0.00f, -1.00f,
	    0.00f,  1.00f
	};

	private final VertexArray vertexArray;

	private static final int POSITION_COMPONENT_COUNT = 2;
	/**
	 * Two floats of 4 bytes each per vertex, so consecutive vertices are 8 bytes apart.
	 */
	private static final int STRIDE = 8;

    public LineV() {
        vertexArray = new VertexArrayGPU(vtxDATA, false);
    }

    public void bindData(final ShaderProgramLuminousMono shaderProgramLuminousMono) {
        vertexArray.setVertexAttribPointer(0, shaderProgramLuminousMono.getPositionAttributeLocation(),
        		POSITION_COMPONENT_COUNT, STRIDE);
    }

    public void draw() {
        // Treats the two vertices as the ends of one line segment.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2);
    }
}
