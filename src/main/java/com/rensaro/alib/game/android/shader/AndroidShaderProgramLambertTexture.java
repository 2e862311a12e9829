/*
 * Connects a textured Lambert program to Android's GLES 2.0 calls: the diffuse term comes from a
 * 2D texture, and there are no specular terms or model-view matrix. buildProgram links the program
 * through ShaderHelper, and initLocations resolves the handles, including texture coordinates,
 * afterward. useProgram must make the program current before setUniforms sends the matrices, the
 * ambient sum, the texture on unit 0 and one light.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.DirectionalLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.MaterialLambert;
import com.rensaro.jlib.game.matrix.Matrix;
import com.rensaro.jlib.game.shader.ShaderProgramLambertTexture;

public class AndroidShaderProgramLambertTexture
    extends ShaderProgramLambertTexture
{
    public AndroidShaderProgramLambertTexture(boolean perPixelLight)
    {
        super(perPixelLight);
    }

    /**
     * Valid only after this.program is linked; any name the program does not use gives -1, and
     * writes to -1 are ignored.
     */
    @Override
    protected void initLocations()
    {
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.uNormalMatrixLocation = GLES20.glGetUniformLocation(this.program, U_NORMAL_MATRIX);
        this.uMatAmbientColorPlusAmbientLightColorLocation = GLES20.glGetUniformLocation(this.program, U_MAT_AMBIENT_COLOR_PLUS_AMBIENT_LIGHT_COLOR);
        this.uMatDiffuseTextureUnitLocation = GLES20.glGetUniformLocation(this.program, U_MAT_DIFFUSE_TEXTURE_UNIT);
        this.uLightColorLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_COLOR);
        this.uLightVectorLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_VECTOR);
        this.uLightTypeIdLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_TYPE_ID);
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aNormalLocation = GLES20.glGetAttribLocation(this.program, A_NORMAL);
        this.aTextureCoordinatesLocation = GLES20.glGetAttribLocation(this.program, A_TEXTURE_COORDINATES);
    }

    @Override
    public void setUniforms(
        float[] mvpMatrix,
        float[] normalMatrix,
        MaterialLambert materialLambert,
        AmbientLight ambientLight,
        Light light)
    {
        // Each matrix is 16 column-major floats from offset 0.
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.uNormalMatrixLocation, 1, false, normalMatrix, 0);
        
        // Only the combined material ambient and ambient light is uploaded, with no diffuse
        // multiplication, because diffuse comes from the bound texture. The buffer is reused on
        // every call.
        Matrix.addV4V3(this.matAmbientColorPlusAmbientLightColor, materialLambert.ambientColor, ambientLight.color);
        GLES20.glUniform4f(
            this.uMatAmbientColorPlusAmbientLightColorLocation,
            this.matAmbientColorPlusAmbientLightColor[0], this.matAmbientColorPlusAmbientLightColor[1], this.matAmbientColorPlusAmbientLightColor[2], this.matAmbientColorPlusAmbientLightColor[3]);
        
        // Unit 0 is activated first so the bind lands there, and the sampler is pointed at 0 to
        // read that same unit; any texture previously bound on unit 0 is replaced.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, materialLambert.textureId);
        GLES20.glUniform1i(this.uMatDiffuseTextureUnitLocation, 0);
        
        GLES20.glUniform3f(this.uLightColorLocation, light.color[0], light.color[1], light.color[2]);
        // Only DIRECTIONAL sets the light vector and type id; other types keep the last values. A
        // DIRECTIONAL light that is not a DirectionalLight fails the cast with ClassCastException.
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

    @Override
    protected int buildProgram()
    {
        return ShaderHelper.buildProgram(this.vsSource, this.fsSource);
    }
    
    /**
     * Makes this program current, so the uniform calls in setUniforms reach it.
     */
    public void useProgram()
    {
        GLES20.glUseProgram(this.program);
    }
}
