/*
 * Builds a slightly randomised octahedron of edge length 1, centred on the origin, with per-vertex
 * colours for a luminous colour shader. The constructor runs init, which jitters the six corner
 * positions and colours in the instance array vertices. init then expands them into the static
 * vertexData array as two triangle fans and uploads that to a CPU or GPU vertex array. bindData
 * then sets the position and colour attribute pointers, and draw renders the upper fan followed by
 * the lower fan.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayCPU;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;

import java.util.Random;

public class Octahedron {

	public static final float EDGE_LENGTH=1;
	//geometry
	public static final float RADIUS_ESCRIBED_SPHERE = (float) (EDGE_LENGTH*Math.sqrt(2.0d)/2.0d);
	public static final float RADIUS_INSCRIBED_SPHERE = (float) (EDGE_LENGTH*Math.sqrt(6.0d)/6.0d);
	/**
	 * With edge 1 this is √2 ≈ 1.414, twice VERTEX_TOP_Y.
	 */
	public static final float HEIGHT = (float) (EDGE_LENGTH*Math.sqrt(2.0d));//vertical distance between top and bottom vertex
	//vertex coordinates
	public static final float VERTEX_TOP_X = 0.0f;
	/**
	 * √2/2 ≈ 0.707 equals each base corner's distance from the centre, 0.5·√2. Every slanted edge,
	 * from (0, 0.707, 0) to (0.5, 0, 0.5), therefore has length √(0.25 + 0.5 + 0.25) = 1, the same
	 * as the base edges.
	 */
	public static final float VERTEX_TOP_Y = EDGE_LENGTH*(float)Math.sqrt(2.0d)/2;
	public static final float VERTEX_TOP_Z = 0.0f;
	//vertex Y coordinates for base vertices
	public static final float VERTEX_BASE_Y = 0.0f;
	//coordinate for base vertices
	public static final float VERTEX_BASE_XZ = EDGE_LENGTH/2;

	public static final float VERTEX_TOP_U = 0.5f;
	public static final float VERTEX_TOP_V = 1.0f;

	//PRIVATE
	private static final int POSITION_COMPONENT_COUNT = 3;
	private static final int COLOR_COMPONENT_COUNT = 3;
	private static final int STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT) * 4;

	private static final int TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT;
	/**
	 * Six corners of six floats each: the top (0), the four base corners 1 to 4 going around the
	 * square, and the bottom (5). init shifts the positions and overwrites every colour.
	 */
	private final float vertices [] = {
		/*   x,          y,           z,     r,     g,    b,           */

/******* 0)*/ VERTEX_TOP_X, VERTEX_TOP_Y, VERTEX_TOP_Z,     1,     1,    1,
/******* 1)*/ -VERTEX_BASE_XZ, VERTEX_BASE_Y, VERTEX_BASE_XZ,     1,     0,    0,
/******* 2)*/ VERTEX_BASE_XZ, VERTEX_BASE_Y, VERTEX_BASE_XZ,     0,     1,    0,
/******* 3)*/ VERTEX_BASE_XZ, VERTEX_BASE_Y, -VERTEX_BASE_XZ,    0,     0,    1,
/******* 4)*/ -VERTEX_BASE_XZ, VERTEX_BASE_Y, -VERTEX_BASE_XZ,   1,     1,    0,
/******* 5)*/ VERTEX_TOP_X, -VERTEX_TOP_Y, VERTEX_TOP_Z,     1,     1,    1,
	};

	//the six vertices arranged as two triangle fans: top half and bottom half
	private static final float vertexData [] = new float [72];
	/**
	 * 32 RGB rows in the range 0 to 255, read by makeColorNoiseFromPalette, which scales them to 0
	 * to 1.
	 */
	private static final short [][] colorPalette = {//palette 32 colors
			{255,   0,   0},
			{255,  96,   0},
			{255,   0,   0},
			{255, 204,   0},
			{255, 246,   0},
			{255, 255,   0},
			{255, 255,   0},
			{  0, 255, 255},
			{  0, 162, 255},
			{  0, 108, 255},
			{255,   0, 255},
			{255, 255, 255},
			{255,  74,   0},
			{255, 255,   0},
			{255, 255,  32},
			{255, 255,   0},
			{255,   0,   0},
			{255,   0,   0},
			{255, 128,   0},
			{255, 204,   0},
			{255, 255,   0},
			{198, 128,   0},
			{255, 255,   0},
			{255, 128,   0},
			{255,   0, 255},
			{255,   0,   0},
			{255,   0, 255},
			{  0,   0, 255},
			{255, 128,   0},
			{255, 255,   0},
			{255,   0,   0},
			{255, 255,   0},
	};

	private VertexArray vertexArray;

	/**
	 * Offsets are counted in floats for a CPU array and in bytes for a GPU buffer; init sets both.
	 */
	private int offsetPosition;
	private int offsetColor;

	/**
	 * 1/48 ≈ 0.021, so each coordinate of each corner moves by less than about 2% of the edge
	 * length.
	 */
	private static final double MAX_NOISE_SHIFT_SHAPE = EDGE_LENGTH/48.0f;

	public Octahedron(final boolean gpu_allocation) {
		init(gpu_allocation);
	}

	/**
	 * Each of x, y and z gets an independent uniform shift in [-MAX_NOISE_SHIFT_SHAPE,
	 * MAX_NOISE_SHIFT_SHAPE). For example, Math.random() = 0.75 gives 0.5 · 0.0208 ≈ +0.0104.
	 */
	private void makeShapeNoise() {
		// Runs once per vertex. The array has 6 vertices and TOTAL_COMPONENT_COUNT is also 6, so it
		// serves as both count and stride here.
		for(int i=0; i < TOTAL_COMPONENT_COUNT; i++) {
			final float shx = (float) ( (Math.random()*2.0d-1.0d) * MAX_NOISE_SHIFT_SHAPE );
			final float shy = (float) ( (Math.random()*2.0d-1.0d) * MAX_NOISE_SHIFT_SHAPE );
			final float shz = (float) ( (Math.random()*2.0d-1.0d) * MAX_NOISE_SHIFT_SHAPE );
			vertices[0 + i*TOTAL_COMPONENT_COUNT] += shx;
			vertices[1 + i*TOTAL_COMPONENT_COUNT] += shy;
			vertices[2 + i*TOTAL_COMPONENT_COUNT] += shz;
		}
	}

	/**
	 * Picks one random base colour for the whole octahedron, with brightness taken as its largest
	 * channel. If that is below 0.33, all channels rise by 0.5, so (0.1, 0.2, 0.3) becomes (0.6,
	 * 0.7, 0.8). Each vertex then gets the base plus an independent offset in [-0.5, 0.5) per
	 * channel, so results can fall outside 0 to 1.
	 */
	private void makeColorNoisePerOctahedron() {
		float red = (float) Math.random();
		float green = (float) Math.random();
		float blue = (float) Math.random();

		float brightness = red;
		if(green > brightness) brightness = green;
		if(blue > brightness) brightness = blue;

		//lift too dark base colors
		if(brightness < 0.33f) {
			red += 0.5f;
			green += 0.5f;
			blue += 0.5f;
		}

		for(int i=0; i < TOTAL_COMPONENT_COUNT; i++) {
			vertices[3 + i*TOTAL_COMPONENT_COUNT] = (float) (0.5d * (2.0d*Math.random()-1.0d) ) + red;
			vertices[4 + i*TOTAL_COMPONENT_COUNT] = (float) (0.5d * (2.0d*Math.random()-1.0d) ) + green;
			vertices[5 + i*TOTAL_COMPONENT_COUNT] = (float) (0.5d * (2.0d*Math.random()-1.0d) ) + blue;
		}
	}

	/**
	 * Gives every channel of every vertex an independent uniform value in [0, 1).
	 */
	private void makeColorNoisePerVertex() {
		final float min = 0.0f;
		final float max = 1.0f;

		for(int i=0; i < TOTAL_COMPONENT_COUNT; i++) {
			vertices[3 + i*TOTAL_COMPONENT_COUNT] = (float) (Math.random()*(max-min)+min);
			vertices[4 + i*TOTAL_COMPONENT_COUNT] = (float) (Math.random()*(max-min)+min);
			vertices[5 + i*TOTAL_COMPONENT_COUNT] = (float) (Math.random()*(max-min)+min);
		}
	}

	/**
	 * Draws a separate palette row for each channel of each vertex, so one vertex's red, green and
	 * blue can come from three different entries; nextInt(32) covers rows 0 to 31.
	 */
	private void makeColorNoiseFromPalette() {
		final Random random = new Random();
		final int UPPER_BOUND_COLOR = 32;

		for(int i=0; i < TOTAL_COMPONENT_COUNT; i++) {
				vertices[3 + i*TOTAL_COMPONENT_COUNT] = colorPalette[random.nextInt(UPPER_BOUND_COLOR)][0] /255.0f;
				vertices[4 + i*TOTAL_COMPONENT_COUNT] = colorPalette[random.nextInt(UPPER_BOUND_COLOR)][1] /255.0f;
				vertices[5 + i*TOTAL_COMPONENT_COUNT] = colorPalette[random.nextInt(UPPER_BOUND_COLOR)][2] /255.0f;
		}
	}

	//---

	private void copyVertexData(final int from, final int to) {

		// Copies one whole vertex of 6 floats from the corner array to vertexData; from and to are
		// float offsets, not vertex numbers.
		for(int i=0; i < TOTAL_COMPONENT_COUNT; i++)
			vertexData[to+i] = vertices[from+i];
	}


	/**
	 * Lays out 12 vertices (72 floats): slots 0 to 5 are top, 1, 2, 3, 4, 1 and slots 6 to 11 are
	 * bottom, 1, 4, 3, 2, 1. Repeating corner 1 closes each fan's ring. Walking the base in
	 * reverse for the bottom fan makes its triangles wind counter-clockwise when seen from
	 * outside, like the top ones; for example, top, 1, 2 has normal (0, 0.5, 0.707).
	 */
	private void fillVertexData() {
		//START        0      0
		//END          6      6
		copyVertexData(0*TOTAL_COMPONENT_COUNT, 0*TOTAL_COMPONENT_COUNT);
		//START        6      6
		//END          12     12
		copyVertexData(1*TOTAL_COMPONENT_COUNT, 1*TOTAL_COMPONENT_COUNT);
		//START        12     12
		//END          18     18
		copyVertexData(2*TOTAL_COMPONENT_COUNT, 2*TOTAL_COMPONENT_COUNT);
		//START        18     18
		//END          24     24
		copyVertexData(3*TOTAL_COMPONENT_COUNT, 3*TOTAL_COMPONENT_COUNT);
		//START        24     24
		//END          30     30
		copyVertexData(4*TOTAL_COMPONENT_COUNT, 4*TOTAL_COMPONENT_COUNT);
		//START        6      30
		//END          12     36
		copyVertexData(1*TOTAL_COMPONENT_COUNT, 5*TOTAL_COMPONENT_COUNT);
		//START        30     36
		//END          36     42
		copyVertexData(5*TOTAL_COMPONENT_COUNT, 6*TOTAL_COMPONENT_COUNT);
		//START        6      42
		//END          12     48
		copyVertexData(1*TOTAL_COMPONENT_COUNT, 7*TOTAL_COMPONENT_COUNT);
		//START        24     48
		//END          30     54
		copyVertexData(4*TOTAL_COMPONENT_COUNT, 8*TOTAL_COMPONENT_COUNT);

		//START        18      54
		//END          24     60
		copyVertexData(3*TOTAL_COMPONENT_COUNT, 9*TOTAL_COMPONENT_COUNT);

		//START        12      60
		//END          18     66
		copyVertexData(2*TOTAL_COMPONENT_COUNT, 10*TOTAL_COMPONENT_COUNT);

		//START        6      66
		//END          12     72
		copyVertexData(1*TOTAL_COMPONENT_COUNT, 11*TOTAL_COMPONENT_COUNT);
	}

	private void init(final boolean gpu_allocation) {
		// Noise must go into vertices before fillVertexData copies it; later changes to vertices
		// do not reach the buffer.
		makeShapeNoise();
		makeColorNoisePerOctahedron();

		fillVertexData();

		// Colours follow the three position floats, and multiplying by 4 turns that offset of 3
		// floats into 12 bytes for a GPU buffer.
		offsetPosition = 0;
        offsetColor = offsetPosition + POSITION_COMPONENT_COUNT;
        if(gpu_allocation) offsetColor *= 4;

		// vertexData is static and shared by all instances, so each construction refills it with
		// its own corners just before its vertex array is built from it here.
		vertexArray = gpu_allocation ? new VertexArrayGPU(vertexData, false) : new VertexArrayCPU(vertexData);
	}


	/**
	 * Must run before draw so both attributes read from this instance's array with a 24-byte
	 * stride.
	 */
	public void bindData(final ShaderProgramLuminousColor shaderProgram) {

    	vertexArray.setVertexAttribPointer(offsetPosition, shaderProgram.getPositionAttributeLocation(),
    			POSITION_COMPONENT_COUNT, STRIDE);
    	vertexArray.setVertexAttribPointer(offsetColor, shaderProgram.getColorAttributeLocation(),
    			COLOR_COMPONENT_COUNT, STRIDE);
    }

    public void draw() {
    	// Six vertices per fan; the second fan starts at vertex 6.
    	GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6);
    	GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 6, 6);
    }
}
