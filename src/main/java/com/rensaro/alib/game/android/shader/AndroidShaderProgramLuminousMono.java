/*
 * Connects a program with no normals or lights, which takes one incandescence color as a uniform,
 * to Android's GLES 2.0 calls. initLocations resolves the MVP and color uniforms and the position
 * attribute after linking. setUniforms sends both uniforms and must run while useProgram has this
 * program current.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;

public class AndroidShaderProgramLuminousMono
    extends ShaderProgramLuminousMono
{
    @Override
    protected void initLocations()
    {
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.uMatIncandescenceColorLocation = GLES20.glGetUniformLocation(this.program, U_MAT_INCANDESCENCE_COLOR);
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, A_POSITION);
    }
    
    public void setUniforms(
        float[] mvpMatrix,
        float[] materialIncandescenceColor)
    {
        // The matrix is sent as 16 column-major floats from offset 0.
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        // Reads indices 0 to 3, so an array shorter than four floats throws
        // ArrayIndexOutOfBoundsException after the matrix is sent but before the color is.
        GLES20.glUniform4f(
            this.uMatIncandescenceColorLocation,
            materialIncandescenceColor[0], materialIncandescenceColor[1], materialIncandescenceColor[2], materialIncandescenceColor[3]);
    }
    
    @Override
    protected int buildProgram()
    {
        return ShaderHelper.buildProgram(this.vsSource, this.fsSource);
    }
    
    public void useProgram()
    {
        GLES20.glUseProgram(this.program);
    }  
}
