// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.SOFT_LIGHT (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageSoftLightBlendFilter() {
        super(BlendMode.SOFT_LIGHT);
    }
}
