// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.EXCLUSION (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageExclusionBlendFilter() {
        super(BlendMode.EXCLUSION);
    }
}
