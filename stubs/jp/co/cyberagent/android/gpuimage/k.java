// Stand-in for the GPUImage library: the blend filter t with BlendMode.HUE (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class k extends t {
    public k() {
        super(BlendMode.HUE);
    }
}
