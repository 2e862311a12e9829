/*
 * Connects a program with no normals or lights, whose incandescence comes from a 2D texture, to
 * Android's GLES 2.0 calls. initLocations resolves handles after linking, useProgram selects the
 * program, and setUniforms sends the MVP matrix and binds the given texture on unit 0.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.shader.ShaderProgramLuminousTexture;

public class AndroidShaderProgramLuminousTexture
    extends ShaderProgramLuminousTexture
{
    @Override
    protected void initLocations()
    {
        this.uMvpMatrixLocation =
            GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.uMatIncandescenceTextureUnitLocation =
            GLES20.glGetUniformLocation(this.program, U_MAT_INCANDESCENCE_TEXTURE_UNIT);
        this.aPositionLocation =
            GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aTextureCoordinatesLocation =
            GLES20.glGetAttribLocation(this.program, A_TEXTURE_COORDINATES);
    }
    
    /**
     * Any texture already bound on unit 0 is replaced by textureId.
     */
    @Override
    public void setUniforms(
        float[] mvpMatrix,
        int textureId)
    {
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        // Unit 0 is activated before the bind so textureId lands there, and the sampler uniform is
        // set to 0 so it reads that same unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.uMatIncandescenceTextureUnitLocation, 0);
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
