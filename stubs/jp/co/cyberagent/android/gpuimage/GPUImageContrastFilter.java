// Plain stand-in for the GL renderer's contrast filter (GL does not run here): it only holds its value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    float contrast = 1f;

    /**
     * Only stores the value; the library also passes it to its shader.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
