/*
 * Draws a given Quad as a thick line segment. buildModelMatrix turns the two endpoints and the
 * thickness into a model matrix, and draw renders the quad with a luminous mono program and a flat
 * colour. The constructor and setGeometry both rebuild the matrix. draw does not read modelMatrix;
 * it uses only the mvpMatrix passed in.
 */
package com.rensaro.alib.game.android.objects;

import android.opengl.Matrix;

import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;

public class QuadLine {

    /**
     * A 4x4 matrix laid out as android.opengl.Matrix expects, rewritten whole by each
     * buildModelMatrix call.
     */
    public float[] modelMatrix = new float[16];

    private Quad quad;
    private float color[];
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private float thickness;
    private ShaderProgramLuminousMono shaderProgramLuminousMono;

    public QuadLine(Quad quad,
                    float x1,
                    float y1,
                    float x2,
                    float y2,
                    float thickness,
                    float color[],
                    ShaderProgramLuminousMono shaderProgramLuminousMono) {

        this.quad = quad;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.thickness = thickness;
        this.color = color;
        this.shaderProgramLuminousMono = shaderProgramLuminousMono;

        buildModelMatrix();
    }

    public void setGeometry(float x1,
                            float y1,
                            float x2,
                            float y2,
                            float thickness){
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.thickness = thickness;
        buildModelMatrix();
    }

    /**
     * Keeps the array reference, so later edits to that array show at the next draw.
     */
    public void setColor(float color[]){
        this.color = color;
    }

    /**
     * Each Matrix call post-multiplies, so a quad vertex is scaled first, then rotated, then moved
     * to the midpoint. Example: (0,0) to (4,3) gives midpoint (2, 1.5), length 5 and angle
     * atan(3/4) ≈ 36.87°. atan only yields -90° to 90°, which is enough because the stretched quad
     * is symmetric about its centre.
     */
    private void buildModelMatrix(){
        float angle;
        float scaleX;
        float scaleY = thickness;
        float translateX = (x1 + x2)/2.0f;
        float translateY = (y1 + y2)/2.0f;

        double deltaX = x2 - x1;
        double deltaY = y2 - y1;
        // A vertical segment would divide by zero in atan, so it turns 90° and uses deltaY as its
        // length. That length is negative when y2 < y1, which mirrors the symmetric quad, and zero
        // when both endpoints coincide.
        if(deltaX == 0) {
            scaleX = (float) deltaY;
            angle = 90.0f;
        }
        else {
            scaleX = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            angle = (float) (Math.atan(deltaY / deltaX) * 180.0 / Math.PI);
        }

        Matrix.setIdentityM(modelMatrix,0);
        Matrix.translateM(modelMatrix,0,translateX,translateY,0.0f);
        Matrix.rotateM(modelMatrix,0,angle,0.0f,0.0f,1.0f);
        Matrix.scaleM(modelMatrix,0,scaleX,scaleY,1.0f);
    }

    /**
     * The steps run in order: program in use, then uniforms, then attribute binding, then the draw
     * call.
     */
    public void draw(float[] mvpMatrix){
        shaderProgramLuminousMono.useProgram();
        shaderProgramLuminousMono.setUniforms(mvpMatrix,color);
        quad.bindData(shaderProgramLuminousMono);
        quad.draw();
    }
}
