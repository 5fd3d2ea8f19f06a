// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.SCREEN (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageScreenBlendFilter() {
        super(BlendMode.SCREEN);
    }
}
