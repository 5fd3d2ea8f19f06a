// Stand-in for the GPUImage library: the blend filter t with BlendMode.HARD_LIGHT (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class g extends t {
    public g() {
        super(BlendMode.HARD_LIGHT);
    }
}
