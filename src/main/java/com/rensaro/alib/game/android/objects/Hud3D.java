/*
 * Stores where a quad is placed, as a centre x, y, z and x/y scales, and keeps a Rectangle of its
 * 2D bounds in step with them. textureId starts at 0.
 */
package com.rensaro.alib.game.android.objects;

import com.rensaro.jlib.game.geometry.Rectangle;

public class Hud3D
{
    public Quad quad;

    public int textureId;

    public Rectangle rectangle;

    public float x;
    public float y;
    public float z;

    public float scaleX;
    public float scaleY;

    public Hud3D(Quad quad, float x, float y, float z, float scaleX, float scaleY)
    {
        this.quad = quad;
        this.textureId = 0;

        this.x = x;
        this.y = y;
        this.z = z;

        this.scaleX = scaleX;
        this.scaleY = scaleY;

        // The top edge is y plus half scaleY, so top > bottom; centre (0,0) with scale 2 gives
        // left -1, top 1, right 1, bottom -1.
        rectangle = new Rectangle(x - 0.5f * scaleX, y + 0.5f * scaleY,
                                  x + 0.5f * scaleX, y - 0.5f * scaleY);
    }

    public void update(float x, float y, float z, float scaleX, float scaleY)
    {
        this.x = x;
        this.y = y;
        this.z = z;

        this.scaleX = scaleX;
        this.scaleY = scaleY;

        // Changes the existing Rectangle in place, so any holder of that reference sees the new
        // bounds.
        rectangle.left = x - 0.5f * scaleX;
        rectangle.top = y + 0.5f * scaleY;
        rectangle.right = x + 0.5f * scaleX;
        rectangle.bottom = y - 0.5f * scaleY;
    }

}
