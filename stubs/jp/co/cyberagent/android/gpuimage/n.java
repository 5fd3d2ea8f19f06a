// Stand-in for the GPUImage library: the blend filter t with BlendMode.COLOR_BURN (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class n extends t {
    public n() {
        super(BlendMode.COLOR_BURN);
    }
}
