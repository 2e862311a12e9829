/*
 * Holds a sprite's transform, colour, blend factor and texture id as public fields, plus a
 * bounding rectangle worked out from position and scale around the unit Quad.
 */
package com.rensaro.alib.game.android.objects;

import com.rensaro.jlib.game.geometry.Rectangle;

public class Sprite {
    public float posX, posY, posZ;
    public float scaleX, scaleY, anchorX, anchorY, angle;
    public float[] color;
    public float colorBlendFactor;
    public int textureId;
    /**
     * Both constructors set stretchRectangle to the same object as outerRectangle, so a change
     * made through one shows through the other.
     */
    public Rectangle outerRectangle, stretchRectangle;
    public Sprite() {
        textureId = 0;
        posX = 0.0f; posY = 0.0f; posZ = 0.0f;
        anchorX = 0.0f; anchorY = 0.0f; angle = 0.0f;
        scaleX = 1.0f; scaleY = 1.0f;
        color = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        colorBlendFactor = 0.0f;        // 0.0 ... 1.0
        // The values are position ± HALF_SIZE times scale, the same ones updateOuterRectangle
        // writes to left, top, right and bottom. top lies above posY, so y grows upward. Example:
        // position (2,3) and scale (4,2) give left 0, top 4, right 4, bottom 2.
        outerRectangle = new Rectangle(posX - Quad.HALF_SIZE*scaleX,
                posY + Quad.HALF_SIZE*scaleY,
                posX + Quad.HALF_SIZE*scaleX,
                posY - Quad.HALF_SIZE*scaleY);
        stretchRectangle = outerRectangle;
    }

    public Sprite(float posX, float posY, float posZ, float scaleX, float scaleY) {
        textureId = 0;
        this.posX = posX; this.posY = posY; this.posZ = posZ;
        anchorX = 0.0f; anchorY = 0.0f; angle = 0.0f;
        this.scaleX = scaleX; this.scaleY = scaleY;
        color = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
        colorBlendFactor = 0.0f;        // 0.0 ... 1.0
        outerRectangle = new Rectangle(posX - Quad.HALF_SIZE*scaleX,
                posY + Quad.HALF_SIZE*scaleY,
                posX + Quad.HALF_SIZE*scaleX,
                posY - Quad.HALF_SIZE*scaleY);
        stretchRectangle = outerRectangle;
    }

    /**
     * move and scale leave the rectangle as it was; call this afterwards to bring it up to date.
     * angle is not used, so the rectangle stays axis-aligned.
     */
    public void updateOuterRectangle() {
        outerRectangle.left = posX - Quad.HALF_SIZE*scaleX;
        outerRectangle.top = posY + Quad.HALF_SIZE*scaleY;
        outerRectangle.right = posX + Quad.HALF_SIZE*scaleX;
        outerRectangle.bottom = posY - Quad.HALF_SIZE*scaleY;
    }

    public void move(float posX, float posY, float posZ) {
        this.posX = posX; this.posY = posY; this.posZ = posZ;
    }

    public void rotate(float angle) {
        this.angle = angle;
    }

    public void scale(float scaleX, float scaleY) {
        this.scaleX = scaleX; this.scaleY = scaleY;
    }
}
