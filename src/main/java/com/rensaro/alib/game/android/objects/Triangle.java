/*
 * Describes an equilateral triangle in the z=0 plane, centred on the origin with circumradius 0.5,
 * as three interleaved vertices and draws it with GL_TRIANGLES. The public constants give its
 * geometry and UVs, and the vertex table holds positions, +z normals, colours and UVs. One
 * constructor can first overwrite the colours. init then picks the offset unit and GPU or CPU
 * storage, bindData points the attributes a shader reads at that storage, and draw issues the
 * call.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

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

public class Triangle {
    /**
     * With circumradius R = 0.5, the inradius is R/2 = 0.25, the edge is R·√3 ≈ 0.8660254 and the
     * height is R + R/2 = 0.75. The bottom corners sit at x = ±edge/2 ≈ ±0.4330127 and y = -0.25.
     */
    public static final float RADIUS_ESCRIBED   = 0.5f;
    public static final float RADIUS_INSCRIBED  = RADIUS_ESCRIBED / 2.0f;
    public static final float EDGE_LENGTH       = 0.8660254f;
    public static final float HEIGHT            = 0.75f;
    public static final float VERTEX_TOP_X      = 0.0f;
    public static final float VERTEX_TOP_Y      = RADIUS_ESCRIBED;
    public static final float VERTEX_TOP_Z      = 0.0f;
    public static final float VERTEX_LEFT_X     = -0.4330127f;
    public static final float VERTEX_LEFT_Y     = -RADIUS_INSCRIBED;
    public static final float VERTEX_LEFT_Z     = 0.0f;
    public static final float VERTEX_RIGHT_X    = 0.4330127f;
    public static final float VERTEX_RIGHT_Y    = -RADIUS_INSCRIBED;
    public static final float VERTEX_RIGHT_Z    = 0.0f;
    /**
     * Each UV equals the corner's position plus 0.5, so the triangle covers the same area of a
     * unit texture as it does of a unit square. Left U = -0.4330127 + 0.5 = 0.0669873, and bottom
     * V = -0.25 + 0.5 = 0.25, which equals the inradius.
     */
    public static final float VERTEX_TOP_U      = 0.5f;
    public static final float VERTEX_TOP_V      = 1.0f;
    public static final float VERTEX_LEFT_U     = 0.0669873f;
    public static final float VERTEX_LEFT_V     = RADIUS_INSCRIBED;
    public static final float VERTEX_RIGHT_U    = 0.9330127f;
    public static final float VERTEX_RIGHT_V    = RADIUS_INSCRIBED;

    // Height = 3 x Escribed / 2

    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int NORMAL_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int TEXTURE_COMPONENT_COUNT = 2;

    // 4 bytes per float
    private static final int STRIDE = (POSITION_COMPONENT_COUNT +
                                       NORMAL_COMPONENT_COUNT +
                                       COLOR_COMPONENT_COUNT +
                                       TEXTURE_COMPONENT_COUNT ) * 4;

    /**
     * Vertices run top, left, right, counterclockwise seen from +z, so the front face points along
     * the +z normal. Each row is 11 floats: xyz, normal, RGB, UV. By default the corners are blue,
     * red and green.
     */
    private static final float[] VERTEX_DATA = {
             VERTEX_TOP_X  , VERTEX_TOP_Y  , VERTEX_TOP_Z     , 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, VERTEX_TOP_U , VERTEX_TOP_V,
            VERTEX_LEFT_X , VERTEX_LEFT_Y , VERTEX_LEFT_Z    , 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, VERTEX_LEFT_U, VERTEX_LEFT_V,
            VERTEX_RIGHT_X, VERTEX_RIGHT_Y, VERTEX_RIGHT_Z   , 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, VERTEX_RIGHT_U, VERTEX_RIGHT_V,
        };

    /**
     * Whether this is GPU or CPU storage decides whether the offsets below are in floats or bytes.
     */
    private VertexArray vertexArray;

    /**
     * Attribute starts within a record: 0, 3, 6, 9 floats for CPU storage, or 0, 12, 24, 36 bytes
     * for GPU storage. STRIDE is 44 bytes either way.
     */
    private int offsetPosition;
    private int offsetNormal;
    private int offsetColor;
    private int offsetTexture;

    public Triangle(boolean gpuAllocation){
        init(gpuAllocation);
    }

    /**
     * color needs at least nine floats, one RGB triple per corner in top, left, right order.
     * Triple i lands at float i*11+6; the right corner, i=2, fills floats 28 to 30. The writes
     * come before init so the vertex array is built from them.
     */
    public Triangle(float color[], boolean gpuAllocation){
        VERTEX_DATA[6] = color[0];
        VERTEX_DATA[7] = color[1];
        VERTEX_DATA[8] = color[2];
        VERTEX_DATA[17] = color[3];
        VERTEX_DATA[18] = color[4];
        VERTEX_DATA[19] = color[5];
        VERTEX_DATA[28] = color[6];
        VERTEX_DATA[29] = color[7];
        VERTEX_DATA[30] = color[8];
        init(gpuAllocation);
    }

    /**
     * Offsets are summed in floats from the component counts first; the GPU path then multiplies
     * them by 4 to get bytes, leaving position at 0.
     */
    private void init(boolean gpuAllocation){
        offsetPosition = 0;
        offsetNormal = offsetPosition + POSITION_COMPONENT_COUNT;
        offsetColor = offsetNormal + NORMAL_COMPONENT_COUNT;
        offsetTexture = offsetColor + COLOR_COMPONENT_COUNT;

        // GPU buffers are addressed in bytes
        if(gpuAllocation){
            offsetNormal *= 4;
            offsetColor *= 4;
            offsetTexture *= 4;
        }

        vertexArray = (gpuAllocation)
                ? new VertexArrayGPU(VERTEX_DATA,false)
                : new VertexArrayCPU(VERTEX_DATA);
    }

    /**
     * Every branch binds position with the 44-byte stride, then adds what the program reads.
     * Textured programs add UV, coloured luminous adds RGB, and plain luminous adds nothing. Every
     * Lambert and Blinn program adds the normal. needTextureData wins over needColorData when both
     * are set.
     */
    public void bindData(ShaderProgram shaderProgram){

        // Each cast must match the program's concrete class, or ClassCastException is thrown.
        // materialType values with no case here, HUD among them, make no attribute call.
        switch(shaderProgram.materialType){
            case LUMINOUS:
                if(shaderProgram.needTextureData) {
                    ShaderProgramLuminousTexture spLuminousTexture = (ShaderProgramLuminousTexture) shaderProgram;
                    vertexArray.setVertexAttribPointer(offsetPosition, spLuminousTexture.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetTexture, spLuminousTexture.getTextureCoordinatesAttributeLocation(),
                            TEXTURE_COMPONENT_COUNT, STRIDE);
                    break;
                }
                else if(shaderProgram.needColorData) {
                    ShaderProgramLuminousColor spLuminousColor = (ShaderProgramLuminousColor) shaderProgram;
                    vertexArray.setVertexAttribPointer(offsetPosition, spLuminousColor.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetColor, spLuminousColor.getColorAttributeLocation(),
                            COLOR_COMPONENT_COUNT, STRIDE);
                    break;
                }
                else { // MONO
                    ShaderProgramLuminousMono spLuminousMono = (ShaderProgramLuminousMono) shaderProgram;
                    vertexArray.setVertexAttribPointer(offsetPosition, spLuminousMono.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);
                    break;
                }
            case LAMBERT:
                if(shaderProgram.needTextureData) {
                    ShaderProgramLambertTexture spLambertTexture = (ShaderProgramLambertTexture) shaderProgram;
                    vertexArray.setVertexAttribPointer(offsetPosition, spLambertTexture.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetNormal, spLambertTexture.getNormalAttributeLocation(),
                            NORMAL_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetTexture, spLambertTexture.getTextureCoordinatesAttributeLocation(),
                            TEXTURE_COMPONENT_COUNT, STRIDE);
                    break;
                }
                else { // MONO
                    ShaderProgramLambertMono spLambertMono = (ShaderProgramLambertMono) shaderProgram;
                    vertexArray.setVertexAttribPointer(offsetPosition, spLambertMono.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetNormal, spLambertMono.getNormalAttributeLocation(),
                            NORMAL_COMPONENT_COUNT, STRIDE);
                    break;
                }
            case BLINN:
                if(shaderProgram.needTextureData) {
                    ShaderProgramBlinnTexture spBlinnTexture = (ShaderProgramBlinnTexture) shaderProgram;
                    vertexArray.setVertexAttribPointer(offsetPosition, spBlinnTexture.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetNormal, spBlinnTexture.getNormalAttributeLocation(),
                            NORMAL_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetTexture, spBlinnTexture.getTextureCoordinatesAttributeLocation(),
                            TEXTURE_COMPONENT_COUNT, STRIDE);
                    break;
                }
                else { // MONO
                    ShaderProgramBlinnMono spBlinnMono = (ShaderProgramBlinnMono) shaderProgram;
                    vertexArray.setVertexAttribPointer(offsetPosition, spBlinnMono.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);
                    vertexArray.setVertexAttribPointer(offsetNormal, spBlinnMono.getNormalAttributeLocation(),
                            NORMAL_COMPONENT_COUNT, STRIDE);
                    break;
                }
        }
    }

    /**
     * Three vertices from index 0 make exactly one triangle; bindData must already have run with
     * the program that is now in use.
     */
    public void draw(){
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
    }
}
