/*
 * Connects a program whose color comes per vertex, through the color attribute, to Android's GLES
 * 2.0 calls, so setUniforms needs only the MVP matrix. Handles are read once buildProgram's
 * program is linked, and setUniforms affects this program only while useProgram has made it
 * current.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;

public class AndroidShaderProgramLuminousColor
    extends ShaderProgramLuminousColor
{  
    @Override
    protected void initLocations()
    {
        // Needs a linked this.program; any name the program does not use gives -1.
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aColorLocation = GLES20.glGetAttribLocation(this.program, A_COLOR);
    }
    
    @Override
    public void setUniforms(float[] mvpMatrix)
    {
        // Sends 16 column-major floats from offset 0, since transpose is false.
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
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
