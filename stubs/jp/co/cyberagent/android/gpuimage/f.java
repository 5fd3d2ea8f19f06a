// Stand-in for the GPUImage library: the blend filter t with BlendMode.COLOR_DODGE (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class f extends t {
    public f() {
        super(BlendMode.COLOR_DODGE);
    }
}
