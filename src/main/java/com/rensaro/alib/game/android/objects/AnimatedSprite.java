/*
 * Extends Sprite with four public integers describing a frame atlas.
 */
package com.rensaro.alib.game.android.objects;

public class AnimatedSprite extends Sprite
{
    public int atlasFrameWidth;
    public int atlasFrameHeight;
    public int atlasColumnCount;
    public int atlasRowCount;
}
