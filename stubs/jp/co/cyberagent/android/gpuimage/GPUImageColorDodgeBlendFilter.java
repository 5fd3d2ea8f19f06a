// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.COLOR_DODGE (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageColorDodgeBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageColorDodgeBlendFilter() {
        super(BlendMode.COLOR_DODGE);
    }
}
