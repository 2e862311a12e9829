/*
 * A textured HUD quad with 2D position and s,t coordinates interleaved per corner, stored on CPU
 * or GPU according to the flag. It is built the same way as the coloured version. updateVertices
 * rewrites only the positions, so the texture coordinates stay 0 to 1 across the quad. bindData
 * sets attributes only for the HUD material and must precede draw.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayCPU;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgram;
import com.rensaro.jlib.game.shader.ShaderProgramHudTexture;

import java.nio.FloatBuffer;

public class HudTexture
{
    private static final int POSITION_COMPONENT_COUNT = 2;
    private static final int TEXTURE_COMPONENT_COUNT = 2;

    public static final float SIZE = 12f;

    /**
     * Four floats of four bytes each, giving 16 bytes.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT + TEXTURE_COMPONENT_COUNT) * 4;

    /**
     * Each instance has its own array. By default it is a quad from (0,0) to (SIZE,SIZE),
     * with texture s,t running 0 to 1 from the left bottom.
     */
    private final float[] vertexData = {
            // position (x, y) texture coordinates (s, t)
            0f,              0f,              0f, 0f,
            HudTexture.SIZE, 0f,              1f, 0f,
            HudTexture.SIZE, HudTexture.SIZE, 1f, 1f,
            0f,              HudTexture.SIZE, 0f, 1f,
    };

    private int offsetPosition;
    private int offsetTexture;

    private VertexArray vertexArray;

    private boolean gpuAllocation;

    public HudTexture(boolean gpuAllocation)
    {
        this.gpuAllocation = gpuAllocation;
        init();
    }

    public HudTexture(float[] vertices, boolean gpuAllocation)
    {
        this.gpuAllocation = gpuAllocation;
        setVertices(vertices);
        init();
    }

    /**
     * Takes four x,y pairs in the default corner order and writes them at the start of each
     * four-float vertex, leaving s,t as they are.
     */
    private void setVertices(float[] vertices)
    {
        // left bottom
        vertexData[0] = vertices[0];
        vertexData[1] = vertices[1];

        // right bottom
        vertexData[4] = vertices[2];
        vertexData[5] = vertices[3];

        // right top
        vertexData[8] = vertices[4];
        vertexData[9] = vertices[5];

        // left top
        vertexData[12] = vertices[6];
        vertexData[13] = vertices[7];
    }

    private void init()
    {
        offsetPosition = 0;
        // The texture offset is 2 floats for the CPU array and 8 bytes for the GPU buffer.
        offsetTexture = offsetPosition + POSITION_COMPONENT_COUNT;
        if(gpuAllocation) offsetTexture = offsetTexture * 4;
        vertexArray = gpuAllocation ? new VertexArrayGPU(vertexData, true)
                : new VertexArrayCPU(vertexData);
    }

    public void updateVertices(float[] vertices)
    {
        setVertices(vertices);
        updateBuffer();
    }

    private void updateBuffer()
    {
        FloatBuffer buffer = ((FloatBuffer) vertexArray.buffer);

        // Resets, refills from vertexData and rewinds, and also calls update() when GPU storage is
        // used.
        buffer.clear();
        buffer.put(vertexData);
        buffer.position(0);

        if(gpuAllocation)
            ((VertexArrayGPU)vertexArray).update();
    }

    public void bindData(ShaderProgram shaderProgram)
    {
        switch(shaderProgram.materialType)
        {
            // Only the HUD material binds attributes, and the shader must be a
            // ShaderProgramHudTexture for the cast to succeed.
            case HUD:
                ShaderProgramHudTexture spHudTexture = (ShaderProgramHudTexture) shaderProgram;
                vertexArray.setVertexAttribPointer(offsetPosition, spHudTexture.getPositionAttributeLocation(),
                        POSITION_COMPONENT_COUNT, STRIDE);

                vertexArray.setVertexAttribPointer(offsetTexture, spHudTexture.getTextureCoordinatesAttributeLocation(),
                        TEXTURE_COMPONENT_COUNT, STRIDE);
                break;
            default: break;
        }
    }

    public void draw()
    {
        // Triangles 0-1-2 and 0-2-3 of the fan cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }
}
