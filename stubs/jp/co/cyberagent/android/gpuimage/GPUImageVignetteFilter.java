// Plain stand-in for the GL renderer's vignette filter (GL does not run here): it only holds its value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageVignetteFilter extends GPUImageFilter {
    float vignetteStart = 0.3f;

    /**
     * Only stores the start; the library's vignette also has a centre, colour and end that it
     * passes to its shader.
     */
    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }
}
