// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.HUE (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageHueBlendFilter() {
        super(BlendMode.HUE);
    }
}
