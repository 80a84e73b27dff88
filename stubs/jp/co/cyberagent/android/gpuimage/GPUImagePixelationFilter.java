// Plain stand-in for the GL renderer's pixelation filter (GL does not run here): it only holds its value.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
    float pixel = 1f;

    /**
     * Only stored; the library's shader draws blocks of this size.
     */
    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
