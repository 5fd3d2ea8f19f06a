// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.LUMINOSITY (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageLuminosityBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageLuminosityBlendFilter() {
        super(BlendMode.LUMINOSITY);
    }
}
