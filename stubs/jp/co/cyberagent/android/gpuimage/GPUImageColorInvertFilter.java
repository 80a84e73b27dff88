// Plain stand-in for the GL renderer's colour invert filter (GL does not run here; it has no values).
package jp.co.cyberagent.android.gpuimage;

/**
 * Holds no shader here; the library's filter inverts colours on the GPU.
 */
public class GPUImageColorInvertFilter extends GPUImageFilter {
}
