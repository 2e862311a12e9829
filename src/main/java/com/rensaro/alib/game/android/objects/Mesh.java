/*
 * Wraps interleaved vertex data, optionally with triangle indices, in a CPU or GPU array and draws
 * it as triangles. Each constructor records the VertexFormat, derives component counts, stride and
 * attribute offsets from it in updateVertexStructure, and then creates the arrays; the asset
 * constructors first read the data through AssetHelper. bindData picks attribute locations from a
 * shader by its material type and the format, and must run before draw. draw chooses indexed or
 * plain drawing by whether indices were given and where they are stored.
 */
package com.rensaro.alib.game.android.objects;

import android.content.res.AssetManager;
import android.opengl.GLES20;

import com.rensaro.alib.game.android.AssetHelper;
import com.rensaro.alib.game.graphics.data.IndexArrayCPU;
import com.rensaro.alib.game.graphics.data.IndexArrayGPU;
import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayCPU;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgram;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnMono;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnTexture;
import com.rensaro.jlib.game.shader.ShaderProgramLambertMono;
import com.rensaro.jlib.game.shader.ShaderProgramLambertTexture;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousTexture;

public class Mesh {

	/**
	 * Names the interleaved layout in order, as updateVertexStructure reads it: P is position, C
	 * colour, T texture coordinates and N normal, each followed by its component count. For
	 * example, P3N3T2 is x, y, z, nx, ny, nz, u, v. NONE leaves every count at zero.
	 */
	public enum VertexFormat {
		NONE,
		P2,
		P3,
		P2C3,
		P3C3,
		P2T2,
		P3T2,
		P3N3,
		P3N3T2
	}

	private final VertexArray vertexArray;
	private final IndexArrayCPU indexArrayCPU;
	private final IndexArrayGPU indexArrayGPU;

	private VertexFormat vertexFormat;

	//position component count is set for every type of vertex format
	private int positionComponentCount;
	private int normalComponentCount;
	private int colorComponentCount;
	private int textureComponentCount;
	private int totalComponentCount;

	private int stride;

	//offsets are counted in components for CPU allocation and in bytes for GPU allocation
	private int offsetPosition;
	private int offsetNormal;
	private int offsetColor;
	private int offsetTexture;

	/**
	 * True only for the constructors that take indices; draw uses it to choose between
	 * glDrawElements and glDrawArrays.
	 */
	private final boolean hasIndexData;
	private final boolean gpuAllocation;

	/**
	 * Number of whole vertices, found by dividing the float count by totalComponentCount.
	 */
	private final int vertexCount;
	private final int indexCount;

	/**
	 * Creates a new mesh from interleaved vertex data laid out in the given {@link VertexFormat}.
	 * The mesh is drawn as triangles.
	 *
	 * @param vertexFormat	 <b>layout of the components of each vertex.</b>
	 * @param vertices		 <b>interleaved vertex components</b>, e.g. {@code x, y, z, u, v} per vertex
	 *		for {@link VertexFormat#P3T2}.
	 * @param GPU_ALLOCATION <b>keep the vertex data in a GPU buffer instead of CPU memory.</b>
	 */
	public Mesh(final VertexFormat vertexFormat, final float [] vertices, final boolean GPU_ALLOCATION) {
		// gpuAllocation must be set before updateVertexStructure, which reads it to convert
		// offsets to bytes. updateVertexStructure in turn must run before vertexCount is computed,
		// since that divides by the total it sets. With NONE the total is 0, so the integer
		// division throws ArithmeticException.
		this.gpuAllocation = GPU_ALLOCATION;
		this.vertexFormat = vertexFormat;

		updateVertexStructure();

		hasIndexData = false;
		// For example, 24 floats in P3N3 (6 per vertex) give 4 vertices; any leftover floats are
		// dropped by integer division.
		vertexCount = vertices.length / totalComponentCount;
		indexCount = 0;

		vertexArray = GPU_ALLOCATION ? new VertexArrayGPU(vertices, false) : new VertexArrayCPU(vertices);
		// Both index arrays stay null here; draw never reads them because hasIndexData is false.
		indexArrayCPU = null;
		indexArrayGPU = null;
	}

	/**
	 * Creates a new indexed mesh from interleaved vertex data laid out in the given {@link VertexFormat}.
	 * The mesh is drawn as indexed triangles.
	 *
	 * @param vertexFormat	 <b>layout of the components of each vertex.</b>
	 * @param vertices		 <b>interleaved vertex components</b>, e.g. {@code x, y, z, u, v} per vertex
	 *		for {@link VertexFormat#P3T2}.
	 * @param indices		 <b>triangle vertex indices.</b>
	 * @param GPU_ALLOCATION <b>keep the vertex and index data in GPU buffers instead of CPU memory.</b>
	 */
	public Mesh(final VertexFormat vertexFormat, final float [] vertices, final short [] indices, final boolean GPU_ALLOCATION) {
		this.gpuAllocation = GPU_ALLOCATION;
		this.vertexFormat = vertexFormat;

		updateVertexStructure();

		hasIndexData = true;
		vertexCount = vertices.length / totalComponentCount;
		indexCount = indices.length;

		vertexArray = GPU_ALLOCATION ? new VertexArrayGPU(vertices, false) : new VertexArrayCPU(vertices);

		// Index data goes into the same kind of memory as the vertex data, so exactly one of the
		// two index fields is non-null.
		if(GPU_ALLOCATION) {
			indexArrayCPU = null;
			indexArrayGPU = new IndexArrayGPU(indices, false);
		} else {
			indexArrayCPU = new IndexArrayCPU(indices);
			indexArrayGPU = null;
		}
	}


	/**
	 * Loads the vertex floats from the named asset and delegates to the unindexed constructor.
	 */
	public Mesh(final VertexFormat format, final AssetManager assets, final String vtxFileName, final boolean GPU_ALLOCATION) {
		this(format, AssetHelper.getVertexDataFromAsset(assets, vtxFileName), GPU_ALLOCATION);
	}

	/**
	 * Loads vertex floats and indices from two assets and delegates to the indexed constructor.
	 */
	public Mesh(final VertexFormat format, final AssetManager assets, final String vtxFileName, final String idxFileName,
			final boolean GPU_ALLOCATION) {
		this(format, AssetHelper.getVertexDataFromAsset(assets, vtxFileName),
			 AssetHelper.getIndexDataFromAsset(assets, idxFileName), GPU_ALLOCATION);
	}


	/**
	 * Recomputes every layout field from vertexFormat. Offsets are first counted in components,
	 * with each attribute following the ones before it, while stride is always in bytes. For
	 * P3N3T2: position 3, normal 3 at offset 3, texture 2 at offset 6, giving a total of 8 and a
	 * stride of 32. With GPU allocation those offsets become 12 and 24 bytes.
	 */
	private void updateVertexStructure() {
		// Zeroing first leaves the count and offset of any attribute missing from the format at 0.
		positionComponentCount = textureComponentCount = normalComponentCount = colorComponentCount = 0;
		offsetPosition = offsetTexture = offsetNormal = offsetColor = 0;

		switch(vertexFormat) {
			case P2: {
				positionComponentCount = 2;
			}		break;

			case P3: {
				positionComponentCount = 3;
			}		break;

			case P2C3: {
				positionComponentCount = 2;
				colorComponentCount = 3;
				offsetColor = positionComponentCount;
			}		break;

			case P2T2: {
				positionComponentCount = 2;
				textureComponentCount = 2;
				offsetTexture = positionComponentCount;
			}		break;

			case P3T2: {
				positionComponentCount = 3;
				textureComponentCount = 2;
				offsetTexture = positionComponentCount;
			}		break;

			case P3C3: {
				positionComponentCount = 3;
				colorComponentCount = 3;
				offsetColor = positionComponentCount;
			}		break;

			case P3N3: {
				positionComponentCount = 3;
				normalComponentCount = 3;
				offsetNormal = positionComponentCount;
			}		break;

			case P3N3T2: {
				positionComponentCount = 3;
				normalComponentCount = 3;
				textureComponentCount = 2;
				offsetNormal = positionComponentCount;
				offsetTexture = offsetNormal + normalComponentCount;
			}		break;
		}
		// No format has both colours and normals, so summing all four counts gives the per-vertex
		// float count for every layout.
		totalComponentCount = positionComponentCount + colorComponentCount + normalComponentCount + textureComponentCount;
		stride = totalComponentCount * 4;

		if(gpuAllocation) {
			// offsetPosition is 0 in every format, so it needs no scaling.
			offsetNormal *= 4; offsetColor *= 4; offsetTexture *= 4;
		}
	}


//BIND
    public void bindData(final ShaderProgram shaderProgram) {

    	// Dispatches first on the shader's material type and then on the format, casting to the
    	// shader subclass that exposes the needed attribute locations. A shader of a non-matching
    	// class throws ClassCastException, and combinations with no case set no attribute pointer.
    	switch (shaderProgram.materialType) {

    	case LUMINOUS:

	    	switch(vertexFormat) {
	    		case P2:
	    		case P3: {
	    			// P2 and P3 share this code because only positionComponentCount differs
	    			// between them.
	    			final ShaderProgramLuminousMono spLuminous = (ShaderProgramLuminousMono) shaderProgram;
	    			vertexArray	.setVertexAttribPointer(offsetPosition, spLuminous.getPositionAttributeLocation(), positionComponentCount, stride);
	    		}		break;

	    		case P2C3:
	    		case P3C3: {
	    			final ShaderProgramLuminousColor spLuminous = (ShaderProgramLuminousColor) shaderProgram;
	    			vertexArray	.setVertexAttribPointer(offsetPosition, spLuminous.getPositionAttributeLocation(), positionComponentCount, stride);
	    			vertexArray	.setVertexAttribPointer(offsetColor, spLuminous.getColorAttributeLocation(), colorComponentCount, stride);
	    		}		break;

	    		case P3T2:
	    		case P2T2: {
	    			final ShaderProgramLuminousTexture spLuminous = (ShaderProgramLuminousTexture) shaderProgram;
	    			vertexArray	.setVertexAttribPointer(offsetPosition, spLuminous.getPositionAttributeLocation(), positionComponentCount, stride);
	    			vertexArray	.setVertexAttribPointer(offsetTexture, spLuminous.getTextureCoordinatesAttributeLocation(), textureComponentCount, stride);
	    		}		break;

	    		case P3N3:
	    		case P3N3T2:
	    	}

    	break; case LAMBERT:

    		switch(vertexFormat) {

    		   case P3N3T2: {
	    			final ShaderProgramLambertTexture spLambert = (ShaderProgramLambertTexture) shaderProgram;
	    			vertexArray	.setVertexAttribPointer(offsetPosition,  spLambert.getPositionAttributeLocation(), positionComponentCount, stride);
	    			vertexArray	.setVertexAttribPointer(offsetNormal, spLambert.getNormalAttributeLocation(), normalComponentCount, stride);
	    			vertexArray	.setVertexAttribPointer(offsetTexture, spLambert.getTextureCoordinatesAttributeLocation(), textureComponentCount, stride);
	    		}break;

    		   case P3N3: {
	    			final ShaderProgramLambertMono spLambert = (ShaderProgramLambertMono) shaderProgram;
	    			vertexArray	.setVertexAttribPointer(offsetPosition,  spLambert.getPositionAttributeLocation(), positionComponentCount, stride);
	    			vertexArray	.setVertexAttribPointer(offsetNormal, spLambert.getNormalAttributeLocation(), normalComponentCount, stride);
	    		}break;
	    	}

    	break; case BLINN:

    		switch(vertexFormat) {
 	    		case P3N3T2: {
    	    		final ShaderProgramBlinnTexture spBlinn = (ShaderProgramBlinnTexture) shaderProgram;
    		        vertexArray	.setVertexAttribPointer(offsetPosition,  spBlinn.getPositionAttributeLocation(), positionComponentCount, stride);
    		        vertexArray	.setVertexAttribPointer(offsetNormal, spBlinn.getNormalAttributeLocation(), normalComponentCount, stride);
    	    		vertexArray	.setVertexAttribPointer(offsetTexture, spBlinn.getTextureCoordinatesAttributeLocation(), textureComponentCount, stride);
	    		}break;

    	    	case P3N3: {
    	    		final ShaderProgramBlinnMono spBlinn = (ShaderProgramBlinnMono) shaderProgram;
    		        vertexArray	.setVertexAttribPointer(offsetPosition,  spBlinn.getPositionAttributeLocation(), positionComponentCount, stride);
    		        vertexArray	.setVertexAttribPointer(offsetNormal, spBlinn.getNormalAttributeLocation(), normalComponentCount, stride);
    	    	}break;
	    	}
    }
   }


//DRAW
    public void draw() {

    	if(hasIndexData) {
    		if(gpuAllocation) {
    			// Binding the index buffer makes the last argument of glDrawElements a byte offset
    			// into it, here 0, the start. Unbinding afterwards lets later client-side index
    			// draws read from their own buffers.
    			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexArrayGPU.bufferId);
    			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
    			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

    		} else {
        		// With no index buffer bound, the indices are read straight from the client-side
        		// buffer.
        		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexArrayCPU.buffer);
    		}
    	} else {
    		// Each three consecutive vertices form one triangle.
    		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    	}
    }
}
