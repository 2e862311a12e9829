/*
 * Turns the red channel of a bitmap asset into a terrain mesh, all inside the constructor. Each
 * pixel becomes one vertex, with position, normal and tiled texture coordinates interleaved in
 * vertexData, and each square of four neighbouring pixels becomes two triangles in indexData.
 * getPoint maps a grid cell to world space and serves both the vertex pass and the normal pass.
 * getNearestYValue later reads heights back out of vertexData using the same centred mapping.
 */
package com.rensaro.alib.game.android.objects;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.rensaro.alib.game.android.AssetHelper;
import com.rensaro.jlib.game.geometry.Geometry;
import com.rensaro.jlib.game.geometry.Point;
import com.rensaro.jlib.game.geometry.Vector;

public class HeightMapData
{
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int NORMAL_COMPONENT_COUNT = 3;
    private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;

    /**
     * Eight floats per vertex, so the vertex at row·width + col starts at that index times 8.
     */
    private static final int TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT +
                                                     NORMAL_COMPONENT_COUNT +
                                                     TEXTURE_COORDINATES_COMPONENT_COUNT;

    public final short[] indexData;
    public final float[] vertexData;

    private final int width;
    private final int height;

    private final float dx;
    private final float dy;
    private final float dz;

    public HeightMapData(AssetManager assetManager, String heightMapFileName, float sizeX, float sizeY, float sizeZ)
    {
        Bitmap heightmap = AssetHelper.getBitmapFromAsset(assetManager, heightMapFileName, Bitmap.Config.ARGB_8888);
        width = heightmap.getWidth();
        height = heightmap.getHeight();

        // Caps the vertex count at 65536, the number of values a 16-bit index can hold; 256×256
        // passes and 257×256 throws.
        if(width * height > 65536) // 2^16 indices
            throw new RuntimeException("Heightmap is too large for the index buffer.");

        // Spacing that makes the columns span sizeX, e.g. sizeX 100 with width 101 gives 1 per
        // column.
        dx = sizeX / (width - 1);
        // Red values 0..255 spread over sizeY; after centring on 128 in getPoint, heights run from
        // -128·dy to 127·dy.
        dy = sizeY / 255f;
        dz = sizeZ / (height - 1);


        // Get pixel data of the heightmap
        int[] pixels = new int[width * height];
        heightmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bitmap is released once its pixels are copied into the int array.
        heightmap.recycle();

        // Vertices
        float[] vertices = new float[width * height * POSITION_COMPONENT_COUNT];
        int offset = 0;
        for(int i = 0; i < height; i++)
        {
            for(int j = 0; j < width; j++)
            {
                Point p = getPoint(pixels, i, j);

                vertices[offset++] = p.x;
                vertices[offset++] = p.y;
                vertices[offset++] = p.z;
            }
        }

        // Normals
        float[] normals = new float[width * height * NORMAL_COMPONENT_COUNT];
        offset = 0;

        for(int row = 0; row < height; row ++)
        {
            for(int col = 0; col < width; col++)
            {
                // At the edges these neighbours use rows or columns outside the image; getPoint
                // clamps only the pixel lookup, so positions extend past the edge while the height
                // repeats the edge pixel.
                Point topPoint = getPoint(pixels, row - 1, col);
                Point leftPoint = getPoint(pixels, row, col - 1);
                Point rightPoint = getPoint(pixels, row, col + 1);
                Point bottomPoint = getPoint(pixels, row + 1, col);

                Vector rightToLeftVector = Geometry.vectorBetween(rightPoint, leftPoint);
                Vector topToBottomVector = Geometry.vectorBetween(topPoint, bottomPoint);

                // The normalised cross product of the horizontal and vertical neighbour
                // differences; swapping the operands would flip which side the normal faces.
                Vector normal = rightToLeftVector.crossProduct(topToBottomVector).normalize();

                normals[offset++] = normal.x;
                normals[offset++] = normal.y;
                normals[offset++] = normal.z;
            }
        }

        // Texture coordinates
        float[] textureCoordinates = new float[width * height * TEXTURE_COORDINATES_COMPONENT_COUNT];
        offset = 0;

        // The texture repeats 8 times across each axis: column 0 maps to 0 and the last column
        // maps to 8.
        int xRepeat = 8;
        int yRepeat = 8;
        for(int row = 0; row < height; row ++)
        {
            for(int col = 0; col < width; col++)
            {
                textureCoordinates[offset++] = (float) col / (float) (width - 1) * xRepeat;
                textureCoordinates[offset++] = (float) row / (float) (height - 1) * yRepeat;
            }
        }

        // Vertex data
        vertexData = new float[width * height * TOTAL_COMPONENT_COUNT];
        offset = 0;
        for(int i = 0; i < height; i++)
        {
            for(int j = 0; j < width; j++)
            {
                // Interleaves each vertex as position, normal, then texture coordinates, matching
                // TOTAL_COMPONENT_COUNT.
                vertexData[offset++] = vertices[(width * i + j) * POSITION_COMPONENT_COUNT + 0];
                vertexData[offset++] = vertices[(width * i + j) * POSITION_COMPONENT_COUNT + 1];
                vertexData[offset++] = vertices[(width * i + j) * POSITION_COMPONENT_COUNT + 2];

                vertexData[offset++] = normals[(width * i + j) * NORMAL_COMPONENT_COUNT + 0];
                vertexData[offset++] = normals[(width * i + j) * NORMAL_COMPONENT_COUNT + 1];
                vertexData[offset++] = normals[(width * i + j) * NORMAL_COMPONENT_COUNT + 2];

                vertexData[offset++] = textureCoordinates[(width * i + j) * TEXTURE_COORDINATES_COMPONENT_COUNT + 0];
                vertexData[offset++] = textureCoordinates[(width * i + j) * TEXTURE_COORDINATES_COMPONENT_COUNT + 1];
            }
        }


        // Index data
        int indexCount = (width - 1) * (height - 1) * 2 * 3;
        // (width-1)·(height-1) squares, two triangles each and three indices per triangle; a 3×3
        // map gives 24.
        indexData = new short[indexCount];

        short index_00;
        short index_01;
        short index_10;
        short index_11;

        offset = 0;
        for (int row = 0; row < height - 1; row++)
        {
            for (int col = 0; col < width - 1; col++)
            {
                // Example: width 4, row 1, col 2 gives 00 = 6, 01 = 7, 10 = 10, 11 = 11.
                index_00 = (short) (width * row + col);
                index_01 = (short) (width * row + col + 1);
                index_10 = (short) (width * (row + 1) + col);
                index_11 = (short) (width * (row + 1) + col + 1);

                // Triangles 00-10-01 and 01-10-11 share the diagonal from 10 to 01 and use the
                // same winding.
                indexData[offset++] = index_00;
                indexData[offset++] = index_10;
                indexData[offset++] = index_01;
                indexData[offset++] = index_01;
                indexData[offset++] = index_10;
                indexData[offset++] = index_11;
            }
        }
    }

    private Point getPoint(int[] pixels, int row, int col)
    {
        // Integer halves centre the grid: width 5 gives columns from -2·dx to 2·dx, and an even
        // width puts one more column on the negative side.
        float x = dx * (col - width / 2);
        float y;
        float z = dz * (row - height / 2);

        int cRow = clamp(row, 0, height - 1);
        int cCol = clamp(col, 0, width - 1);

        // Only the red channel counts, read at the clamped cell and shifted so that 128 is height
        // 0.
        y = dy * (Color.red(pixels[(width * cRow) + cCol]) - 128);

        return new Point(x, y, z);
    }

    private int clamp(int val, int min, int max)
    {
        // Restricts val to the range min..max inclusive.
        return Math.max(min, Math.min(max, val));
    }

    public float getNearestYValue(float x, float z)
    {
        // The same integer halves getPoint uses, so the rounding below lands on the matching
        // column and row.
        int offsetX = width / 2;
        int offsetZ = height / 2;

        // This inverts getPoint's x and z mapping, rounded to the nearest column and row, and
        // positions outside the grid return 0.
        int col = Math.round(x / dx) + offsetX;
        int row = Math.round(z / dz) + offsetZ;

        if(col < 0 || col >= width || row < 0 || row >= height)
            return 0f;

        // The +1 picks y out of the interleaved position.
        return vertexData[(row * width + col) * TOTAL_COMPONENT_COUNT + 1];
    }

}
