// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.OVERLAY (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageOverlayBlendFilter() {
        super(BlendMode.OVERLAY);
    }
}
