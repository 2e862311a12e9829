uniform mat4 u_MvpMatrix;
uniform mat4 u_NormalMatrix;

attribute vec4 a_Position;
attribute vec3 a_Normal;

varying vec3 v_Normal;

void main()
{
    v_Normal = vec3(u_NormalMatrix * vec4(a_Normal, 0.0));
    gl_Position = u_MvpMatrix * a_Position;
}
