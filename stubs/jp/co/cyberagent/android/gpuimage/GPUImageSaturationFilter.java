// Plain stand-in for the GL renderer's saturation filter (GL does not run here): it only holds its value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    float saturation = 1f;

    /**
     * Only stores the value; the library also passes it to its shader.
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
