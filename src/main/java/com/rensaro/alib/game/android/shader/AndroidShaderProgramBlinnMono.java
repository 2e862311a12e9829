/*
 * Connects a Blinn shading program that uses solid material colors to Android's GLES 2.0 calls.
 * buildProgram compiles and links the inherited vertex and fragment sources through ShaderHelper,
 * and initLocations then reads each uniform and attribute handle from the linked program.
 * useProgram makes that program current, and setUniforms pushes the matrices, material colors and
 * one light into it. glUniform calls write to whichever program is current, so setUniforms must
 * come after useProgram.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;

import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.DirectionalLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.MaterialBlinn;
import com.rensaro.jlib.game.matrix.Matrix;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnMono;

public class AndroidShaderProgramBlinnMono
    extends ShaderProgramBlinnMono
{
    /**
     * The flag goes unchanged to the base class; nothing in this class reads it.
     */
    public AndroidShaderProgramBlinnMono(
        boolean perPixelLighting)
    {
        super(perPixelLighting);
    }
    
    /**
     * Reads this.program, so it gives usable handles only once that field holds a linked program.
     * A name the program lacks or does not use yields -1, and GL silently ignores uniform writes
     * to location -1.
     */
    protected void initLocations()
    {
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MVP_MATRIX);
        this.uMvMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MV_MATRIX);
        this.uNormalMatrixLocation = GLES20.glGetUniformLocation(this.program, U_NORMAL_MATRIX);
        this.uAmbientColorLocation = GLES20.glGetUniformLocation(this.program, U_AMBIENT_COLOR);
        this.uMatDiffuseColorLocation = GLES20.glGetUniformLocation(this.program, U_MAT_DIFFUSE_COLOR);
        this.uMatSpecularColorLocation = GLES20.glGetUniformLocation(this.program, U_MAT_SPECULAR_COLOR);
        this.uMatShininessLocation = GLES20.glGetUniformLocation(this.program, U_MAT_SHININESS);
        this.uLightColorLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_COLOR);
        this.uLightVectorLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_VECTOR);
        this.uLightTypeIdLocation = GLES20.glGetUniformLocation(this.program, U_LIGHT_TYPE_ID);
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aNormalLocation = GLES20.glGetAttribLocation(this.program, A_NORMAL);
    }
    
    /**
     * 
     * @param mvpMatrix model * view * projection
     * @param mvMatrix model * view
     * @param normalMatrix (model * view).Inverse.Transpose
     * @param ambientLight system use the color of current AmbientLight to light this program.
     * @param light program uses its color and, for directional lights, its direction
     */
    public void setUniforms(
        float[] mvpMatrix,
        float[] mvMatrix,
        float[] normalMatrix,
        MaterialBlinn materialBlinn,
        AmbientLight ambientLight,
        Light light)
    {
        // Each matrix is sent as 16 floats starting at offset 0, in column-major order because
        // transpose is false. The normal matrix is sent as a full 4x4 as well.
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.uMvMatrixLocation, 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(this.uNormalMatrixLocation, 1, false, normalMatrix, 0);
        
        // The material ambient color and the ambient light color are combined into a field buffer
        // that is reused on every call, so nothing is allocated per draw. The result is then
        // combined with the diffuse color into ambientColor, and only that final value is
        // uploaded.
        Matrix.addV4V3(this.matAmbientColorPlusAmbientLightColor, materialBlinn.ambientColor, ambientLight.color);
        Matrix.multiplyV4V4(this.ambientColor, materialBlinn.diffuseColor, this.matAmbientColorPlusAmbientLightColor);
        GLES20.glUniform4f(
            this.uAmbientColorLocation,
            this.ambientColor[0], this.ambientColor[1], this.ambientColor[2], this.ambientColor[3]);
        
        // The raw diffuse and specular colors are sent separately from the premixed ambient, all
        // four channels each.
        GLES20.glUniform4f(
            this.uMatDiffuseColorLocation,
            materialBlinn.diffuseColor[0], materialBlinn.diffuseColor[1], materialBlinn.diffuseColor[2], materialBlinn.diffuseColor[3]);
        
        GLES20.glUniform4f(
            this.uMatSpecularColorLocation,
            materialBlinn.specularColor[0], materialBlinn.specularColor[1], materialBlinn.specularColor[2], materialBlinn.specularColor[3]);
        
        GLES20.glUniform1f(this.uMatShininessLocation, materialBlinn.shininess);
 
        // Only the first three elements of light.color are sent.
        GLES20.glUniform3f(this.uLightColorLocation, light.color[0], light.color[1], light.color[2]);
        // Only a DIRECTIONAL light writes the light vector and type-id uniforms. For any other
        // type, those two uniforms keep whatever values this program last received. The cast
        // assumes that every light whose type is DIRECTIONAL is a DirectionalLight; otherwise it
        // throws ClassCastException.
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
     * Returns the program id that ShaderHelper builds from the inherited sources; this method does
     * not assign this.program itself.
     */
    protected int buildProgram()
    {
        return ShaderHelper.buildProgram(this.vsSource, this.fsSource);
    }
    
    /**
     * Makes this program current on the calling thread's GL context, so later uniform and
     * attribute calls target it.
     */
    public void useProgram()
    {
        GLES20.glUseProgram(this.program);
    }
}
