/*
 * Draws a unit cube centred on the origin, spanning -0.5 to 0.5 on each axis, as 12 non-indexed
 * triangles for a Lambert mono shader. Each vertex interleaves a position with the outward normal
 * of its face. bindData must set both attribute pointers before draw issues the triangles.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgramLambertMono;

public class MonoCube {

	/**
	 * Six faces times two triangles times three vertices gives 36 vertices, each stored as x, y,
	 * z, nx, ny, nz. Corners repeat on every face they touch because each face needs its own
	 * normal.
	 */
	private static final float vtxDATA [] = {
		   -0.5f,  0.5f, +0.5f, 0, 0, 1,
		   -0.5f, -0.5f, +0.5f, 0, 0, 1,
		   +0.5f, -0.5f, +0.5f, 0, 0, 1,

		   -0.5f,  0.5f, +0.5f, 0, 0, 1,
		   +0.5f, -0.5f, +0.5f, 0, 0, 1,
		   +0.5f,  0.5f, +0.5f, 0, 0, 1,

		   +0.5f,  0.5f, -0.5f, 0, 0,-1,
		   +0.5f, -0.5f, -0.5f, 0, 0,-1,
		   -0.5f, -0.5f, -0.5f, 0, 0,-1,

		   +0.5f,  0.5f, -0.5f, 0, 0,-1,
		   -0.5f, -0.5f, -0.5f, 0, 0,-1,
		   -0.5f,  0.5f, -0.5f, 0, 0,-1,


		   -0.5f,  0.5f, -0.5f, -1, 0, 0,
		   -0.5f, -0.5f, -0.5f, -1, 0, 0,
		   -0.5f, -0.5f, +0.5f, -1, 0, 0,

		   -0.5f,  0.5f, -0.5f, -1, 0, 0,
		   -0.5f, -0.5f, +0.5f, -1, 0, 0,
		   -0.5f,  0.5f, +0.5f, -1, 0, 0,


		   +0.5f,  0.5f, +0.5f, 1, 0, 0,
		   +0.5f, -0.5f, +0.5f, 1, 0, 0,
		   +0.5f, -0.5f, -0.5f, 1, 0, 0,

		   +0.5f,  0.5f, +0.5f, 1, 0, 0,
		   +0.5f, -0.5f, -0.5f, 1, 0, 0,
		   +0.5f,  0.5f, -0.5f, 1, 0, 0,


		   -0.5f,  0.5f, -0.5f, 0, 1, 0,
		   -0.5f,  0.5f, +0.5f, 0, 1, 0,
		   +0.5f,  0.5f, +0.5f, 0, 1, 0,

		   -0.5f,  0.5f, -0.5f, 0, 1, 0,
		   +0.5f,  0.5f, +0.5f, 0, 1, 0,
		   +0.5f,  0.5f, -0.5f, 0, 1, 0,

		   -0.5f, -0.5f, +0.5f, 0,-1, 0,
		   -0.5f, -0.5f, -0.5f, 0,-1, 0,
		   +0.5f, -0.5f, -0.5f, 0,-1, 0,

		   -0.5f, -0.5f, +0.5f, 0,-1, 0,
		   +0.5f, -0.5f, -0.5f, 0,-1, 0,
		   +0.5f, -0.5f, +0.5f, 0,-1, 0
	};

	private final VertexArray vertexArray;

	private static final int POSITION_COMPONENT_COUNT = 3;
	private static final int NORMAL_COMPONENT_COUNT = 3;
	/**
	 * (3 + 3) floats at 4 bytes each make 24 bytes per vertex.
	 */
	private static final int STRIDE = (POSITION_COMPONENT_COUNT + NORMAL_COMPONENT_COUNT) * 4;
	/**
	 * 216 floats divided by 6 per vertex gives 36 vertices.
	 */
	private static final int vertexCount = vtxDATA.length / 6;


    public MonoCube() {
        vertexArray = new VertexArrayGPU(vtxDATA, false);
    }


    public void bindData(final ShaderProgramLambertMono shaderProgramLambertMono) {
        vertexArray.setVertexAttribPointer(0, shaderProgramLambertMono.getPositionAttributeLocation(),
        		POSITION_COMPONENT_COUNT, STRIDE);
        // Normals start right after the three position floats, at byte offset 12 in the GPU
        // buffer.
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT * 4, shaderProgramLambertMono.getNormalAttributeLocation(),
        		NORMAL_COMPONENT_COUNT, STRIDE);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }
}
