// Plain stand-in for the GL renderer's sharpen filter (GL does not run here): it only holds its value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    float sharpness = 0f;

    /**
     * Only stores the value; the library also passes it to its shaders.
     */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
