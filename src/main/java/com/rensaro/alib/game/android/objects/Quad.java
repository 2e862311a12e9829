/*
 * Describes a unit square in the z=0 plane, centred on the origin, as four interleaved vertices
 * and draws it as a triangle fan. One constructor can first fill the colour slots. init then works
 * out the attribute offsets and wraps the vertex table in GPU-backed or CPU-backed storage. Before
 * draw, the caller puts a shader program in use and passes it to bindData, which points each
 * attribute that program reads at its slice of the records. draw only issues the GL call, so it
 * uses whatever attributes bindData set last.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayCPU;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgram;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnMono;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnTexture;
import com.rensaro.jlib.game.shader.ShaderProgramHudTexture;
import com.rensaro.jlib.game.shader.ShaderProgramLambertMono;
import com.rensaro.jlib.game.shader.ShaderProgramLambertTexture;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousTexture;

public class Quad {
    /**
     * SIZE is the square's edge length and HALF_SIZE the distance from its centre to each edge,
     * matching the ±0.5 corners in VERTEX_DATA.
     */
    public static final float SIZE = 1f;
    public static final float HALF_SIZE = 0.5f;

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
     * Each row is one 11-float vertex: position xyz, normal (+z on every row), RGB colour, then
     * UV. Corners run counterclockwise from lower left, so seen from +z the fan faces its normal.
     * UV equals position plus 0.5, which maps the whole texture onto the square. Vertex i's colour
     * starts at float i*11+6.
     */
    private static final float[] VERTEX_DATA = {
           -0.5f, -0.5f,  0.0f,     0.0f, 0.0f, 1.0f,     1.0f, 0.0f, 0.0f,     0.0f, 0.0f,
            0.5f, -0.5f, +0.0f,     0.0f, 0.0f, 1.0f,     0.0f, 1.0f, 0.0f,     1.0f, 0.0f,
            0.5f,  0.5f,  0.0f,     0.0f, 0.0f, 1.0f,     0.0f, 0.0f, 1.0f,     1.0f, 1.0f,
           -0.5f,  0.5f,  0.0f,     0.0f, 0.0f, 1.0f,     1.0f, 1.0f, 1.0f,     0.0f, 1.0f
    };

    /**
     * Set once by init; whether it is GPU or CPU storage decides the unit the offsets below are
     * counted in.
     */
    private VertexArray vertexArray;

    /**
     * Start of each attribute inside a vertex record: 0, 3, 6, 9 floats for CPU storage, or 0, 12,
     * 24, 36 bytes for GPU storage.
     */
    private int offsetPosition;
    private int offsetNormal;
    private int offsetColor;
    private int offsetTexture;

    public Quad(boolean gpuAllocation){
        init(gpuAllocation);
    }

    /**
     * color holds four RGB triples, one per corner in VERTEX_DATA order, so it needs at least 12
     * floats or an ArrayIndexOutOfBoundsException is thrown. Triple i goes to float i*11+6; for
     * the third corner, i=2, that is floats 28 to 30. The writes come before init so the vertex
     * array is built from the new colours.
     */
    public Quad(float color[], boolean gpuAllocation){
        VERTEX_DATA[6] = color[ 0];
        VERTEX_DATA[7] = color[ 1];
        VERTEX_DATA[8] = color[ 2];
        VERTEX_DATA[17] = color[ 3];
        VERTEX_DATA[18] = color[ 4];
        VERTEX_DATA[19] = color[ 5];
        VERTEX_DATA[28] = color[ 6];
        VERTEX_DATA[29] = color[ 7];
        VERTEX_DATA[30] = color[ 8];
        VERTEX_DATA[39] = color[ 9];
        VERTEX_DATA[40] = color[10];
        VERTEX_DATA[41] = color[11];
        init(gpuAllocation);
    }

    /**
     * Offsets are first summed in floats from the component counts, 3+3+3, giving 0, 3, 6 and 9;
     * only the GPU path rescales them.
     */
    private void init(boolean gpuAllocation){
        offsetPosition = 0;
        offsetNormal = offsetPosition + POSITION_COMPONENT_COUNT;
        offsetColor = offsetNormal + NORMAL_COMPONENT_COUNT;
        offsetTexture = offsetColor + COLOR_COMPONENT_COUNT;

        // GPU buffers are addressed in bytes
        if(gpuAllocation){
            // offsetPosition is 0, so it needs no scaling.
            offsetNormal *= 4;
            offsetColor *= 4;
            offsetTexture *= 4;
        }

        vertexArray = (gpuAllocation)
                ? new VertexArrayGPU(VERTEX_DATA,false)
                : new VertexArrayCPU(VERTEX_DATA);
    }

    /**
     * Every branch binds position at offset 0 with the shared 44-byte STRIDE, then adds only what
     * the program reads. HUD and textured luminous programs add UV, and coloured luminous adds
     * RGB. Plain luminous binds position alone. Lambert and Blinn always add the normal, plus UV
     * when needTextureData is set. needTextureData is tested before needColorData, so a luminous
     * program with both flags gets UV only.
     */
    public void bindData(ShaderProgram shaderProgram){

        // Each cast must match the program's concrete class, or ClassCastException is thrown. A
        // materialType with no case here makes no attribute call.
        switch(shaderProgram.materialType){
            case HUD:
                ShaderProgramHudTexture spHudTexture = (ShaderProgramHudTexture) shaderProgram;
                vertexArray.setVertexAttribPointer(offsetPosition, spHudTexture.getPositionAttributeLocation(),
                        POSITION_COMPONENT_COUNT, STRIDE);
                vertexArray.setVertexAttribPointer(offsetTexture, spHudTexture.getTextureCoordinatesAttributeLocation(),
                        TEXTURE_COMPONENT_COUNT, STRIDE);
                break;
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
     * Four fan vertices give two triangles, corners 0-1-2 and 0-2-3, which together cover the
     * square.
     */
    public void draw(){
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }
}
