uniform mat4 u_MvpMatrix;
uniform mat4 u_MvMatrix;
uniform mat4 u_NormalMatrix;

attribute vec4 a_Position;
attribute vec3 a_Normal;

varying vec3 v_Normal;
varying vec3 v_EyeVector;

void main()
{
    v_Normal = vec3(u_NormalMatrix * vec4(a_Normal, 0.0));
    v_EyeVector = -vec3(u_MvMatrix * a_Position);
    gl_Position = u_MvpMatrix * a_Position;
}
