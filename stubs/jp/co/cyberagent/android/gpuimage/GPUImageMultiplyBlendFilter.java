// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.MULTIPLY (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageMultiplyBlendFilter() {
        super(BlendMode.MULTIPLY);
    }
}
