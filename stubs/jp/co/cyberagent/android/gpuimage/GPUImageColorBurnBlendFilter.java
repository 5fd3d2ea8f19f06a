// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.COLOR_BURN (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageColorBurnBlendFilter() {
        super(BlendMode.COLOR_BURN);
    }
}
