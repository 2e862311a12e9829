/*
 * Connects a Lambert program with a solid diffuse color to Android's GLES 2.0 calls. Unlike the
 * Blinn programs, it uses no model-view matrix, specular color or shininess. buildProgram links
 * the program through ShaderHelper, and initLocations reads handles from this.program once that is
 * linked. useProgram selects the program, and setUniforms fills in the matrices, colors and one
 * light while it is current.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.DirectionalLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.MaterialLambert;
import com.rensaro.jlib.game.matrix.Matrix;
import com.rensaro.jlib.game.shader.ShaderProgramLambertMono;

public class AndroidShaderProgramLambertMono
    extends ShaderProgramLambertMono
{
    /**
     * The flag goes straight to the base class; this class never reads it.
     */
    public AndroidShaderProgramLambertMono(boolean perPixelLight)
    {
        super(perPixelLight);
    }
    
    /**
     * Needs a linked this.program; any handle the program does not use comes back as -1, and
     * writes to it are ignored.
     */
    @Override
    protected void initLocations()
    {
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.uNormalMatrixLocation = GLES20.glGetUniformLocation(this.program, U_NORMAL_MATRIX);
        this.uAmbientColorLocation = GLES20.glGetUniformLocation(this.program, U_AMBIENT_COLOR);
        this.uMatDiffuseColorLocation = GLES20.glGetUniformLocation(this.program, U_MAT_DIFFUSE_COLOR);
        this.uLightColorLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_COLOR);
        this.uLightVectorLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_VECTOR);
        this.uLightTypeIdLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_TYPE_ID);
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aNormalLocation = GLES20.glGetAttribLocation(this.program, A_NORMAL);
    }

    @Override
    public void setUniforms(
        float[] mvpMatrix,
        float[] normalMatrix,
        MaterialLambert materialLambert,
        AmbientLight ambientLight,
        Light light)
    {
        // Both matrices are sent as 16 column-major floats from offset 0.
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.uNormalMatrixLocation, 1, false, normalMatrix, 0);
        
        // The material ambient color and the ambient light color are combined into a reused
        // buffer. That result is then combined with the diffuse color into ambientColor, which is
        // the only ambient value uploaded.
        Matrix.addV4V3(this.matAmbientColorPlusAmbientLightColor, materialLambert.ambientColor, ambientLight.color);
        Matrix.multiplyV4V4(this.ambientColor, materialLambert.diffuseColor, this.matAmbientColorPlusAmbientLightColor);
        GLES20.glUniform4f(
            this.uAmbientColorLocation,
            this.ambientColor[0], this.ambientColor[1], this.ambientColor[2], this.ambientColor[3]);
        GLES20.glUniform4f(
            this.uMatDiffuseColorLocation,
            materialLambert.diffuseColor[0], materialLambert.diffuseColor[1], materialLambert.diffuseColor[2], materialLambert.diffuseColor[3]);
        
        // Only the first three light color elements are sent.
        GLES20.glUniform3f(this.uLightColorLocation, light.color[0], light.color[1], light.color[2]);
        // Only DIRECTIONAL writes the light vector and type id; other types keep this program's
        // previous values. The cast throws ClassCastException if a DIRECTIONAL light is not a
        // DirectionalLight.
        switch (light.type)
        {
            case DIRECTIONAL:
            {
                DirectionalLight directionalLight = (DirectionalLight)light;
                GLES20.glUniform3f(this.uLightVectorLocation, directionalLight.direction[0], directionalLight.direction[1], directionalLight.direction[2]);
                // light type id 0 = directional
                GLES20.glUniform1f(this.uLightTypeIdLocation, 0.0F);
            }break;
            default:break;
        }
    }
    
    /**
     * Returns the id that ShaderHelper links from the inherited sources.
     */
    protected int buildProgram()
    {
        return ShaderHelper.buildProgram(this.vsSource, this.fsSource);
    }
    
    public void useProgram()
    {
        GLES20.glUseProgram(this.program);
    }   
}
