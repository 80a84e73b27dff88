// Plain stand-in for the GL renderer's brightness filter (GL does not run here): it only holds its value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    float brightness = 0f;

    /**
     * Only stores the value; the library also passes it to its shader.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
