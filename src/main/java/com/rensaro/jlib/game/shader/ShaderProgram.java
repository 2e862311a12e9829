/*
 * Base for GPU shader programs. The constructor stores the vertex and fragment sources, asks the
 * subclass to build the program and keeps the returned handle, then resets the flags for material
 * type and needed vertex streams. Subclasses look up uniform and attribute locations through the
 * name constants here, which must match the identifiers in the shader sources, and useProgram
 * activates the program.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.game.material.Material;

public abstract class ShaderProgram {
	
	protected final static String U_MVP_MATRIX = "u_MvpMatrix";
	protected final static String U_MV_MATRIX = "u_MvMatrix";
	protected final static String U_NORMAL_MATRIX = "u_NormalMatrix";
	
	protected final static String U_LIGHT_TYPE_ID = "u_LightTypeId";
	protected final static String U_AMBIENT_COLOR = "u_AmbientColor";
	protected final static String U_LIGHT_VECTOR = "u_LightVector";
	protected final static String U_LIGHT_COLOR = "u_LightColor";
	protected final static String U_MAT_AMBIENT_COLOR_PLUS_AMBIENT_LIGHT_COLOR = "u_MatAmbientColorPlusAmbientLightColor";
	
	protected final static String U_MAT_ALPHA_TEXTURE_UNIT = "u_MatAlphaTextureUnit";
	protected final static String U_MAT_DIFFUSE_TEXTURE_UNIT = "u_MatDiffuseTextureUnit";
	protected final static String U_MAT_INCANDESCENCE_TEXTURE_UNIT = "u_MatIncandescenceTextureUnit";
	
	protected final static String U_MAT_COLOR = "u_MatColor";
	protected final static String U_MAT_DIFFUSE_COLOR = "u_MatDiffuseColor";
	protected final static String U_MAT_SPECULAR_COLOR = "u_MatSpecularColor";
	protected final static String U_MAT_INCANDESCENCE_COLOR = "u_MatIncandescenceColor";
	protected final static String U_MAT_SHININESS = "u_MatShininess";

	protected final static String A_POSITION = "a_Position";
	protected final static String A_COLOR = "a_Color";
	protected final static String A_NORMAL = "a_Normal";
	protected final static String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
	
	public Material.MaterialType materialType;
	
	/**
	 * These flags default to position data only and per-vertex lighting; subclasses switch on the
	 * streams their shaders read.
	 */
	public boolean perPixelLighting;
	public boolean needVertexData;
	public boolean needNormalData;
	public boolean needColorData;
	public boolean needTextureData;
	
	/**
	 * Four-element buffers available to subclasses; nothing in this class writes them.
	 */
	protected float[] matAmbientColorPlusAmbientLightColor = new float[4];
	protected float[] ambientColor = new float[4];
	
	protected final String vsSource;
	protected final String fsSource;
	protected final int program;

	/**
	 * buildProgram runs inside this constructor, after the sources are assigned but before any
	 * subclass field initialiser or constructor body. It can therefore rely only on vsSource and
	 * fsSource.
	 */
	protected ShaderProgram(String vsSource, String fsSource) {
		this.vsSource = vsSource;
		this.fsSource = fsSource;
		program = buildProgram();
		materialType = Material.MaterialType.NONE;
		perPixelLighting = false;
		needVertexData = true;
		needNormalData = false;
		needColorData = false;
		needTextureData = false;
	}

	protected abstract int buildProgram();

	public abstract void useProgram();
	
}
