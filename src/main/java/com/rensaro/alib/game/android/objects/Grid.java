/*
 * Builds line segments for a rectangular grid centred on the origin in the z = 0 plane. The
 * constructor first fills a lattice of corner points. It then writes one segment per row, from the
 * left edge to the right edge, and one per column, from the top edge to the bottom edge, and
 * uploads those endpoints to a GPU buffer. bindData with the mono shader must precede draw, which
 * renders the segments as GL_LINES.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.GLES20;

import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.alib.game.graphics.data.VertexArrayGPU;
import com.rensaro.jlib.game.geometry.Point;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;

public class Grid
{
    private static final int POSITION_COMPONENT_COUNT = 3;

    private static final int STRIDE = POSITION_COMPONENT_COUNT * 4;

    public int cellCountX;
    public int cellCountY;
    public float cellSizeX;
    public float cellSizeY;
    public int pointCountX;
    public int pointCountY;

    public Point[][] points;

    private final float[] vertexData;

    private final VertexArray vertexArray;


    public Grid(int cellCountX, int cellCountY, float width, float height)
    {
        // Counts below 1 become 1, so each axis keeps at least two points and the cell size never
        // divides by zero.
        this.cellCountX = cellCountX < 1 ? 1 : cellCountX;
        this.cellCountY = cellCountY < 1 ? 1 : cellCountY;
        pointCountX = this.cellCountX + 1;
        pointCountY = this.cellCountY + 1;
        cellSizeX = width / this.cellCountX;
        cellSizeY = height / this.cellCountY;

        // Indexed [row][column], with row 0 at the top edge, where y = -height/2 +
        // cellCountY·cellSizeY = height/2.
        points = new Point[pointCountY][pointCountX];
        for(int i = 0; i < pointCountY; i++) // Row (Y)
        {
            for(int j = 0; j < pointCountX; j++) // Column (X)
            {
                // Example: cellCountX 2 and width 4 give cellSizeX 2, so the columns sit at x =
                // -2, 0 and 2.
                points[i][j] = new Point(-width / 2 + (j * cellSizeX), -height / 2 + (this.cellCountY - i) * cellSizeY, 0);
            }
        }

        // Two endpoints per row line and per column line, three floats each; 2×2 cells give (3·2 +
        // 3·2)·3 = 36 floats.
        vertexData = new float[(pointCountY * 2 + pointCountX * 2) * POSITION_COMPONENT_COUNT];

        int offset = 0;
        for(int i = 0; i < pointCountY; i++) // Row (Y)
        {
            vertexData[offset++] = points[i][0].x;
            vertexData[offset++] = points[i][0].y;
            vertexData[offset++] = points[i][0].z;
            vertexData[offset++] = points[i][pointCountX - 1].x;
            vertexData[offset++] = points[i][pointCountX - 1].y;
            vertexData[offset++] = points[i][pointCountX - 1].z;
        }

        for(int i = 0; i < pointCountX; i++) // Column (X)
        {
            vertexData[offset++] = points[0][i].x;
            vertexData[offset++] = points[0][i].y;
            vertexData[offset++] = points[0][i].z;
            vertexData[offset++] = points[pointCountY - 1][i].x;
            vertexData[offset++] = points[pointCountY - 1][i].y;
            vertexData[offset++] = points[pointCountY - 1][i].z;
        }

        vertexArray = new VertexArrayGPU(vertexData, false);
    }

    public void bindData(ShaderProgramLuminousMono spLuminousMono)
    {
        vertexArray.setVertexAttribPointer(0, spLuminousMono.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);
    }

    public void draw()
    {
        // The vertex count matches the two endpoints written per line in the constructor.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, pointCountY * 2 + pointCountX * 2);
    }
}
