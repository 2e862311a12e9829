uniform mat4 u_MvpMatrix;
uniform mat4 u_NormalMatrix;
uniform vec4 u_MatAmbientColorPlusAmbientLightColor;
uniform vec3 u_LightColor;
uniform vec3 u_LightVector;
uniform float u_LightTypeId;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TextureCoordinates;

varying vec4 v_Lighting;
varying vec2 v_TextureCoordinates;

void main()
{
    vec3 normal = normalize(vec3(u_NormalMatrix * vec4(a_Normal, 0.0)));
    // only directional lights (type 0) light the surface
    float diffuse = (u_LightTypeId == 0.0) ? max(dot(normal, normalize(u_LightVector)), 0.0) : 0.0;
    v_Lighting = vec4(u_MatAmbientColorPlusAmbientLightColor.rgb + u_LightColor * diffuse, u_MatAmbientColorPlusAmbientLightColor.a);
    v_TextureCoordinates = a_TextureCoordinates;
    gl_Position = u_MvpMatrix * a_Position;
}
