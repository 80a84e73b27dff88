// Plain stand-in for the GL renderer's cartoon filter (GL does not run here): it only holds its values.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageToonFilter extends GPUImageFilter {
    float threshold;
    float quantizationLevels;

    /**
     * Only stores the values; the library's shader uses them to draw edges and reduce colours.
     */
    public GPUImageToonFilter(float threshold, float quantizationLevels) {
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;
    }
}
