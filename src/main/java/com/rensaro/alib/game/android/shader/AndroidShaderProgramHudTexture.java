/*
 * Connects a textured program that has no lights or normals to Android's GLES 2.0 calls. Handles
 * are resolved after linking, useProgram selects the program, and setUniforms sends the MVP
 * matrix, a texture on unit 0 and one RGBA color.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.material.MaterialHud;
import com.rensaro.jlib.game.shader.ShaderProgramHudTexture;

public class AndroidShaderProgramHudTexture
    extends ShaderProgramHudTexture
{  
    /**
     * Resolves three uniforms and two attributes from the linked this.program; a missing name
     * gives -1.
     */
    @Override
    protected void initLocations()
    {
        this.uMvpMatrixLocation =
            GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.uMatAlphaTextureUnitLocation =
            GLES20.glGetUniformLocation(this.program, U_MAT_ALPHA_TEXTURE_UNIT);
        this.uMatColorLocation =
            GLES20.glGetUniformLocation(this.program, U_MAT_COLOR);
        this.aPositionLocation =
            GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aTextureCoordinatesLocation =
            GLES20.glGetAttribLocation(this.program, A_TEXTURE_COORDINATES);
    }
    
    @Override
    public void setUniforms(float[] mvpMatrix, MaterialHud materialHud)
    {
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        
        // Activating unit 0 before the bind ties materialHud.textureId to the unit that the
        // sampler is then told to read, through the 0 set below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, materialHud.textureId);
        GLES20.glUniform1i(this.uMatAlphaTextureUnitLocation, 0);
        
        // All four channels are read, so materialHud.color must hold at least four floats.
        GLES20.glUniform4f(
            this.uMatColorLocation,
            materialHud.color[0], materialHud.color[1], materialHud.color[2], materialHud.color[3]);
    }

    @Override
    protected int buildProgram()
    {
        return ShaderHelper.buildProgram(this.vsSource, this.fsSource);
    }
    
    @Override
    public void useProgram()
    {
        GLES20.glUseProgram(this.program);
    }
}
