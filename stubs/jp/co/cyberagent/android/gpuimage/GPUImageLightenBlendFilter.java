// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.LIGHTEN (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageLightenBlendFilter() {
        super(BlendMode.LIGHTEN);
    }
}
