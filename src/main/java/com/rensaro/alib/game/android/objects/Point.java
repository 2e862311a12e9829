/*
 * Draws a single point at the 2D origin from a one-vertex GPU buffer. bindData points a luminous
 * mono shader's position attribute at that buffer, and draw then emits that vertex as one
 * GL_POINTS primitive.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;

public class Point {
	
	/**
	 * in point we don't need 3d position coords - it is only concept
	 */
	private static final float [] VERTEX_DATA = 
		new float[] {
			0.0f, 0.0f
		};
	
	private final VertexArray vertexArray;

	private static final int POSITION_COMPONENT_COUNT = 2;
	/**
	 * Two floats at 4 bytes each make 8 bytes per vertex.
	 */
	private static final int STRIDE = POSITION_COMPONENT_COUNT*4;

    public Point() {
        vertexArray = new VertexArrayGPU(VERTEX_DATA, false);
    }

    public void bindData(final ShaderProgramLuminousMono shaderProgramLuminousMono) {
    	// Offset 0 because the position is the only attribute and starts the buffer.
    	vertexArray.setVertexAttribPointer(0, 
    			shaderProgramLuminousMono.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1);
    }
}
