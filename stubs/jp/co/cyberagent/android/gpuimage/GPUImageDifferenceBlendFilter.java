// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.DIFFERENCE (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageDifferenceBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageDifferenceBlendFilter() {
        super(BlendMode.DIFFERENCE);
    }
}
