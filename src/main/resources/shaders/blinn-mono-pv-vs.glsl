uniform mat4 u_MvpMatrix;
uniform mat4 u_MvMatrix;
uniform mat4 u_NormalMatrix;
uniform vec4 u_AmbientColor;
uniform vec4 u_MatDiffuseColor;
uniform vec4 u_MatSpecularColor;
uniform float u_MatShininess;
uniform vec3 u_LightColor;
uniform vec3 u_LightVector;
uniform float u_LightTypeId;

attribute vec4 a_Position;
attribute vec3 a_Normal;

varying vec4 v_Color;

void main()
{
    vec3 normal = normalize(vec3(u_NormalMatrix * vec4(a_Normal, 0.0)));
    vec3 lightVector = normalize(u_LightVector);
    vec3 eyeVector = normalize(-vec3(u_MvMatrix * a_Position));
    // only directional lights (type 0) light the surface
    float lit = (u_LightTypeId == 0.0) ? 1.0 : 0.0;
    float diffuse = lit * max(dot(normal, lightVector), 0.0);
    float specular = (diffuse > 0.0) ? pow(max(dot(normal, normalize(lightVector + eyeVector)), 0.0), u_MatShininess) : 0.0;
    v_Color = vec4(u_AmbientColor.rgb + (u_MatDiffuseColor.rgb * diffuse + u_MatSpecularColor.rgb * specular) * u_LightColor, u_MatDiffuseColor.a);
    gl_Position = u_MvpMatrix * a_Position;
}
