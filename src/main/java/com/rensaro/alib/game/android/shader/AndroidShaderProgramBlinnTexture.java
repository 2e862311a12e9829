/*
 * Connects a textured Blinn program to Android's GLES 2.0 calls: the diffuse term comes from a 2D
 * texture, while specular color and shininess stay as values. buildProgram links the inherited
 * sources through ShaderHelper, and initLocations resolves the uniform and attribute handles,
 * including texture coordinates, from that linked program. useProgram makes the program current,
 * and setUniforms then loads the matrices, the ambient sum, the texture, the specular terms and
 * one light. setUniforms rebinds texture unit 0, which replaces whatever texture was bound there
 * before.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.DirectionalLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.MaterialBlinn;
import com.rensaro.jlib.game.matrix.Matrix;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnTexture;

public class AndroidShaderProgramBlinnTexture
    extends ShaderProgramBlinnTexture
{
    /**
     * The flag goes unchanged to the base class; nothing in this class reads it.
     */
    public AndroidShaderProgramBlinnTexture(boolean perPixelLighting)
    {
        super(perPixelLighting);
    }
    
    /**
     * Must run after this.program holds a linked program. Any name the program does not use yields
     * -1, and later writes to that location are silently ignored by GL.
     */
    @Override
    protected void initLocations()
    {
        this.uMvpMatrixLocation =
            GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.uMvMatrixLocation =
            GLES20.glGetUniformLocation(this.program, U_MV_MATRIX);
        this.uNormalMatrixLocation =
            GLES20.glGetUniformLocation(this.program, U_NORMAL_MATRIX);
        this.uMatAmbientColorPlusAmbientLightColorLocation =
            GLES20.glGetUniformLocation(this.program, U_MAT_AMBIENT_COLOR_PLUS_AMBIENT_LIGHT_COLOR);
        this.uMatDiffuseTextureUnitLocation =
            GLES20.glGetUniformLocation(this.program, U_MAT_DIFFUSE_TEXTURE_UNIT);
        this.uMatSpecularColorLocation =
            GLES20.glGetUniformLocation(this.program, U_MAT_SPECULAR_COLOR);
        this.uMatShininessLocation =
            GLES20.glGetUniformLocation(this.program, U_MAT_SHININESS);
        this.uLightColorLocation =
            GLES20.glGetUniformLocation(this.program, U_LIGHT_COLOR);
        this.uLightVectorLocation =
            GLES20.glGetUniformLocation(this.program, U_LIGHT_VECTOR);
        this.uLightTypeIdLocation =
            GLES20.glGetUniformLocation(this.program, U_LIGHT_TYPE_ID);
        this.aPositionLocation =
            GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aNormalLocation =
            GLES20.glGetAttribLocation(this.program, A_NORMAL);
        this.aTextureCoordinatesLocation =
            GLES20.glGetAttribLocation(this.program, A_TEXTURE_COORDINATES);
    }
    
    /**
     * 
     * @param mvpMatrix model * view * projection
     * @param mvMatrix model * view
     * @param normalMatrix (model * view).Inverse.Transpose
     * @param ambientLight system use the color of current AmbientLight to light this program.
     * @param light program uses its color and, for directional lights, its direction
     */
    @Override
    public void setUniforms(
        float[] mvpMatrix,
        float[] mvMatrix,
        float[] normalMatrix,
        MaterialBlinn materialBlinn,
        AmbientLight ambientLight,
        Light light)
    {
        // Three 4x4 matrices, each 16 column-major floats from offset 0, since transpose is false.
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.uMvMatrixLocation, 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(this.uNormalMatrixLocation, 1, false, normalMatrix, 0);
        
        // Unlike the mono Blinn program, only the combined material-ambient and ambient-light
        // value is sent. No diffuse color multiplies it here, because this material supplies
        // diffuse through its texture. The field buffer is reused on every call.
        Matrix.addV4V3(
            this.matAmbientColorPlusAmbientLightColor,
            materialBlinn.ambientColor,
            ambientLight.color);
        GLES20.glUniform4f(
            this.uMatAmbientColorPlusAmbientLightColorLocation,
            this.matAmbientColorPlusAmbientLightColor[0],
            this.matAmbientColorPlusAmbientLightColor[1],
            this.matAmbientColorPlusAmbientLightColor[2],
            this.matAmbientColorPlusAmbientLightColor[3]);
        
        // Unit 0 must be active before the bind so the texture lands on that unit, and the sampler
        // uniform is set to 0 so it reads the same unit. Changing one of these three steps without
        // the others breaks the link between them.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, materialBlinn.textureId);
        GLES20.glUniform1i(this.uMatDiffuseTextureUnitLocation, 0);
        
        GLES20.glUniform4f(
            this.uMatSpecularColorLocation,
            materialBlinn.specularColor[0],
            materialBlinn.specularColor[1],
            materialBlinn.specularColor[2],
            materialBlinn.specularColor[3]);
        
        GLES20.glUniform1f(
            this.uMatShininessLocation,
            materialBlinn.shininess);
 
        // Only the first three elements of light.color are sent.
        GLES20.glUniform3f(
            this.uLightColorLocation,
            light.color[0],
            light.color[1],
            light.color[2]);
        // Only a DIRECTIONAL light writes the light vector and type id; other types leave those
        // uniforms at their last values in this program. A DIRECTIONAL type on an object that is
        // not a DirectionalLight throws ClassCastException at the cast.
        switch (light.type)
        {
            case DIRECTIONAL:
            {
                DirectionalLight directionalLight = (DirectionalLight)light;
                GLES20.glUniform3f(
                    this.uLightVectorLocation,
                    directionalLight.direction[0],
                    directionalLight.direction[1],
                    directionalLight.direction[2]);
                // light type id 0 = directional
                GLES20.glUniform1f(this.uLightTypeIdLocation, 0.0F);
            }break;
            default:break;
        }
    }
    
    @Override
    protected int buildProgram()
    {
        // Returns the id from ShaderHelper; this.program is not set here.
        return ShaderHelper.buildProgram(this.vsSource, this.fsSource);
    }
    
    @Override
    public void useProgram()
    {
        // Selects this program on the current GL context; later uniform calls apply to it.
        GLES20.glUseProgram(this.program);
    }
}
