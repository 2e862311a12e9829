/*
 * Turns vertex and fragment GLSL source into a linked program id. buildProgram compiles each stage
 * through compileShader, attaches both and links. A zero id or a failed status goes to fail, which
 * logs when LoggerConfig.on is set and then throws, so any id returned has passed its status
 * check.
 */
package com.rensaro.alib.game.android.shader;

import android.opengl.GLES20;
import android.util.Log;

import com.rensaro.jlib.game.common.LoggerConfig;

/**
 * Compiles and links GLSL ES programs. A failed compile or link throws with GL's info log.
 */
public class ShaderHelper
{
    private static final String TAG = "ShaderHelper";

    public static int buildProgram(String vertexShaderSource, String fragmentShaderSource)
    {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (program == 0 || linkStatus[0] == 0)
        {
            // The info log is read before the delete, while the program object still exists.
            String infoLog = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            fail("Could not link program: " + infoLog);
        }
        return program;
    }

    private static int compileShader(int type, String source)
    {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (shader == 0 || compileStatus[0] == 0)
        {
            // The log is read before glDeleteShader for the same reason as in buildProgram.
            String infoLog = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            fail("Could not compile shader: " + infoLog);
        }
        return shader;
    }

    private static void fail(String message)
    {
        if (LoggerConfig.on)
            Log.e(TAG, message);
        throw new RuntimeException(message);
    }
}
