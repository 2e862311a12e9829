uniform mat4 u_MvpMatrix;
uniform mat4 u_MvMatrix;
uniform mat4 u_NormalMatrix;
uniform vec4 u_MatAmbientColorPlusAmbientLightColor;
uniform vec4 u_MatSpecularColor;
uniform float u_MatShininess;
uniform vec3 u_LightColor;
uniform vec3 u_LightVector;
uniform float u_LightTypeId;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TextureCoordinates;

varying vec4 v_Lighting;
varying vec3 v_Specular;
varying vec2 v_TextureCoordinates;

void main()
{
    vec3 normal = normalize(vec3(u_NormalMatrix * vec4(a_Normal, 0.0)));
    vec3 lightVector = normalize(u_LightVector);
    vec3 eyeVector = normalize(-vec3(u_MvMatrix * a_Position));
    // only directional lights (type 0) light the surface
    float lit = (u_LightTypeId == 0.0) ? 1.0 : 0.0;
    float diffuse = lit * max(dot(normal, lightVector), 0.0);
    float specular = (diffuse > 0.0) ? pow(max(dot(normal, normalize(lightVector + eyeVector)), 0.0), u_MatShininess) : 0.0;
    v_Lighting = vec4(u_MatAmbientColorPlusAmbientLightColor.rgb + u_LightColor * diffuse, u_MatAmbientColorPlusAmbientLightColor.a);
    v_Specular = u_MatSpecularColor.rgb * u_LightColor * specular;
    v_TextureCoordinates = a_TextureCoordinates;
    gl_Position = u_MvpMatrix * a_Position;
}
