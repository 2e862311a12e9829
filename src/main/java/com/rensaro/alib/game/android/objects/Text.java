/*
 * Renders a string with one textured quad and one draw call per character, reusing a single
 * HudTexture whose vertices are rewritten for each glyph. Glyph metrics from the font map set each
 * quad's place and size, and the pen x moves right by each glyph's advance.
 */
package com.rensaro.alib.game.android.objects;

import com.rensaro.jlib.game.font.Glyph;
import com.rensaro.jlib.game.material.MaterialHud;
import com.rensaro.jlib.game.shader.ShaderProgramHudTexture;

import java.util.Map;

public class Text {
    private final Map<Character,Glyph> font;
    private final ShaderProgramHudTexture shaderProgramHudTexture;
    private final float mvpMatrix[];
    private final HudTexture hudTexture;

    public Text(Map<Character, Glyph> font,
                ShaderProgramHudTexture shaderProgramHudTexture,
                float mvpMatrix[]){
        this.font = font;
        this.shaderProgramHudTexture = shaderProgramHudTexture;
        this.mvpMatrix = mvpMatrix;
        hudTexture = new HudTexture(true);
    }

    public void draw(String s, float x, float y, float scale, MaterialHud materialHud){
        shaderProgramHudTexture.useProgram();
        float xPos, yPos, w, h;

        // Iterate through all characters
        for(int i=0; i<s.length(); i++){
            char c = s.charAt(i);

            // A character missing from the map gives null here, and the field reads below then
            // throw NullPointerException.
            Glyph ch = font.get(c);

            xPos = x + ch.bearingX * scale;
            // Lowers the quad by the part of the glyph below the baseline; for height 10 and
            // bearingY 7, the bottom sits 3*scale under y.
            yPos = y - (ch.height - ch.bearingY) * scale;

            w = ch.width * scale;
            h = ch.height * scale;

            // Update VBO for each character
            float vertices[] = {
                    xPos,     yPos,       // Lower left vertex
                    xPos + w, yPos,       // Lower right vertex
                    xPos + w, yPos + h,   // Upper right vertex
                    xPos,     yPos + h    // Upper left vertex
            };

            hudTexture.updateVertices(vertices);

            // Render glyph texture over quad
            materialHud.textureId = ch.textureId;
            // The caller's MaterialHud is changed in place; after the loop it holds the last
            // glyph's texture id.
            shaderProgramHudTexture.setUniforms(mvpMatrix, materialHud);

            hudTexture.bindData(shaderProgramHudTexture);
            hudTexture.draw();

            // Example: an advance of 640 at scale 2 moves x by 10 * 2 = 20. The shift truncates,
            // so an advance of 100 counts as 1.
            x += (ch.advance >> 6) * scale;    // Bitshift by 6 to get value in pixels (2^6 = 64)
        }
    }
}
