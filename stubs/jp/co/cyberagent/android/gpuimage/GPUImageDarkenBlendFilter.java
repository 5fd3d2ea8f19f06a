// Stand-in for the GPUImage library: GPUImageTwoInputFilter with BlendMode.DARKEN (CPU, see
// GPUImageTwoInputFilter).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageDarkenBlendFilter() {
        super(BlendMode.DARKEN);
    }
}
