/*
 * A coloured HUD quad whose four corners each hold a 2D position and an RGBA colour in one
 * interleaved array. The flag picks CPU or GPU storage. Constructors may overwrite corners and
 * colours before init builds the vertex array from that array. The update methods rewrite the
 * array, copy it into the buffer, and push it to the GPU when GPU storage is used. bindData picks
 * attributes by shader type and must precede draw.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayCPU;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.shader.ShaderProgram;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;

import java.nio.FloatBuffer;

public class HudColor
{
    private static final int POSITION_COMPONENT_COUNT = 2;
    private static final int COLOR_COMPONENT_COUNT = 4;

    public static final float SIZE = 1f;
    public static final float HALF_SIZE = SIZE / 2f;

    /**
     * Six floats of four bytes each, giving 24 bytes.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT) * 4;

    /**
     * Each instance has its own array. Constructors and updates write into it, and the vertex array
     * and updateBuffer copy it.
     */
    private final float[] vertexData = {
            -0.5f, -0.5f, 1f, 0f, 0f, 1f,
             0.5f, -0.5f, 0f, 1f, 0f, 1f,
             0.5f,  0.5f, 0f, 0f, 1f, 1f,
            -0.5f,  0.5f, 1f, 1f, 1f, 1f
    };

    private int offsetPosition;
    private int offsetColor;

    private VertexArray vertexArray;

    private boolean gpuAllocation;

    public HudColor(boolean gpuAllocation)
    {
        this.gpuAllocation = gpuAllocation;
        init();
    }

    public HudColor(float[] vertices, boolean gpuAllocation)
    {
        this.gpuAllocation = gpuAllocation;
        setVertices(vertices);
        init();
    }

    public HudColor(float[] vertices, float[] colors, boolean gpuAllocation)
    {
        this.gpuAllocation = gpuAllocation;
        setVertices(vertices);
        setColors(colors);
        init();
    }

    /**
     * Takes four x,y pairs in the order left bottom, right bottom, right top, left top, and needs
     * at least 8 entries; each pair lands at the start of its six-float vertex.
     */
    private void setVertices(float[] vertices)
    {
        // left bottom
        vertexData[0] = vertices[0];
        vertexData[1] = vertices[1];

        // right bottom
        vertexData[6] = vertices[2];
        vertexData[7] = vertices[3];

        // right top
        vertexData[12] = vertices[4];
        vertexData[13] = vertices[5];

        // left top
        vertexData[18] = vertices[6];
        vertexData[19] = vertices[7];
    }

    /**
     * Takes four RGBA sets in the same corner order (16 entries), each written after the two
     * position floats of its vertex.
     */
    private void setColors(float[] colors)
    {
        // left bottom
        vertexData[2] = colors[0];
        vertexData[3] = colors[1];
        vertexData[4] = colors[2];
        vertexData[5] = colors[3];

        // right bottom
        vertexData[8] = colors[4];
        vertexData[9] = colors[5];
        vertexData[10] = colors[6];
        vertexData[11] = colors[7];

        // right top
        vertexData[14] = colors[8];
        vertexData[15] = colors[9];
        vertexData[16] = colors[10];
        vertexData[17] = colors[11];

        // left top
        vertexData[20] = colors[12];
        vertexData[21] = colors[13];
        vertexData[22] = colors[14];
        vertexData[23] = colors[15];
    }

    private void init()
    {
        offsetPosition = 0;
        // The colour offset is 2 floats for the CPU array and is multiplied to 8 bytes for the GPU
        // buffer.
        offsetColor = offsetPosition + POSITION_COMPONENT_COUNT;
        if(gpuAllocation) offsetColor = offsetColor * 4;
        // Built after the constructors have applied any vertex or colour overrides, so the array
        // starts with them.
        vertexArray = gpuAllocation ? new VertexArrayGPU(vertexData, true)
                : new VertexArrayCPU(vertexData);
    }

    public void updateVertices(float[] vertices)
    {
        setVertices(vertices);
        updateBuffer();
    }

    public void updateColors(float[] colors)
    {
        setColors(colors);
        updateBuffer();
    }

    public void updateVerticesColors(float[] vertices, float[] colors)
    {
        setVertices(vertices);
        setColors(colors);
        updateBuffer();
    }

    private void updateBuffer()
    {
        FloatBuffer buffer = ((FloatBuffer) vertexArray.buffer);

        // clear resets position and limit, so put writes from index 0; position(0) then rewinds
        // the buffer for later reads.
        buffer.clear();
        buffer.put(vertexData);
        buffer.position(0);

        // For GPU storage, update() also runs after the buffer has been refilled.
        if(gpuAllocation)
            ((VertexArrayGPU)vertexArray).update();
    }

    public void bindData(ShaderProgram shaderProgram)
    {
        // Only the LUMINOUS material binds anything. needColorData picks the colour shader
        // (position and colour) or the mono shader (position only), and the cast must match that
        // choice.
        switch(shaderProgram.materialType)
        {
            case LUMINOUS:
                if(shaderProgram.needColorData)
                {
                    ShaderProgramLuminousColor spLuminousColor = (ShaderProgramLuminousColor) shaderProgram;

                    vertexArray.setVertexAttribPointer(offsetPosition, spLuminousColor.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);

                    vertexArray.setVertexAttribPointer(offsetColor, spLuminousColor.getColorAttributeLocation(),
                            COLOR_COMPONENT_COUNT, STRIDE);
                }
                else
                {
                    ShaderProgramLuminousMono spLuminousMono = (ShaderProgramLuminousMono) shaderProgram;

                    vertexArray.setVertexAttribPointer(offsetPosition, spLuminousMono.getPositionAttributeLocation(),
                            POSITION_COMPONENT_COUNT, STRIDE);

                }
                break;
            default: break;
        }
    }

    public void draw()
    {
        // A fan over the four corners draws triangles 0-1-2 and 0-2-3, which cover the quad given
        // the corner order.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
    }
}
