// Stand-in for the GPUImage library: the blend filter t with BlendMode.OVERLAY (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class b extends t {
    public b() {
        super(BlendMode.OVERLAY);
    }
}
