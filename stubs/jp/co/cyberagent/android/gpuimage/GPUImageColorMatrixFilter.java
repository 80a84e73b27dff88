// Plain stand-in for the GL renderer's colour matrix filter (GL does not run here): it only holds its values.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    float intensity;
    /** 4x4, one group of four weights (r, g, b, a) for each output channel. */
    float[] colorMatrix;

    /**
     * Only stored here; the library's shader mixes the matrix result with the original pixel by
     * intensity.
     */
    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }
}
