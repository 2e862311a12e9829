package com.rensaro.jlib.game.matrix;

/**
 * Matrices shared by the scenes (column-major, as android.opengl.Matrix keeps them) and small
 * vector helpers for the shader programs.
 */
public class Matrix {
	
	public static final float[] modelMatrix = new float[16];
	public static final float[] viewMatrix = new float[16];
	public static final float[] projectionMatrix = new float[16];
	public static final float[] projectionOrthoMatrix = new float[16];
	public static final float[] vpMatrix = new float[16];
	public static final float[] mvpMatrix = new float[16];
	
	/**
	 * Perspective projection with the vertical field of view in degrees.
	 */
	public static void perspectiveM(float[] m, float yFovInDegrees, float aspect, float near, float far) {
		final float a = (float) (1.0 / Math.tan(Math.toRadians(yFovInDegrees) / 2.0));
		
		m[0] = a / aspect;
		m[1] = 0f;
		m[2] = 0f;
		m[3] = 0f;
		
		m[4] = 0f;
		m[5] = a;
		m[6] = 0f;
		m[7] = 0f;
		
		m[8] = 0f;
		m[9] = 0f;
		m[10] = -((far + near) / (far - near));
		m[11] = -1f;
		
		m[12] = 0f;
		m[13] = 0f;
		m[14] = -((2f * far * near) / (far - near));
		m[15] = 0f;
	}
	
	/**
	 * out = the direction in turned by the upper 3x3 of matrix (no translation), then normalised.
	 */
	public static void transformNormalizeVector3f(float[] out, float[] in, float[] matrix) {
		final float x = matrix[0] * in[0] + matrix[4] * in[1] + matrix[8] * in[2];
		final float y = matrix[1] * in[0] + matrix[5] * in[1] + matrix[9] * in[2];
		final float z = matrix[2] * in[0] + matrix[6] * in[1] + matrix[10] * in[2];
		final float length = (float) Math.sqrt(x * x + y * y + z * z);
		out[0] = x / length;
		out[1] = y / length;
		out[2] = z / length;
	}
	
	public static void invertV3f(float[] v) {
		v[0] = -v[0];
		v[1] = -v[1];
		v[2] = -v[2];
	}
	
	/**
	 * RGBA plus RGB; the alpha is taken from rgba.
	 */
	public static void addV4V3(float[] out, float[] rgba, float[] rgb) {
		out[0] = rgba[0] + rgb[0];
		out[1] = rgba[1] + rgb[1];
		out[2] = rgba[2] + rgb[2];
		out[3] = rgba[3];
	}
	
	public static void multiplyV4V4(float[] out, float[] a, float[] b) {
		out[0] = a[0] * b[0];
		out[1] = a[1] * b[1];
		out[2] = a[2] * b[2];
		out[3] = a[3] * b[3];
	}
	
}
