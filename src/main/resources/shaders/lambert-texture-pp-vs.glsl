uniform mat4 u_MvpMatrix;
uniform mat4 u_NormalMatrix;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TextureCoordinates;

varying vec3 v_Normal;
varying vec2 v_TextureCoordinates;

void main()
{
    v_Normal = vec3(u_NormalMatrix * vec4(a_Normal, 0.0));
    v_TextureCoordinates = a_TextureCoordinates;
    gl_Position = u_MvpMatrix * a_Position;
}
