// Stand-in for the GPUImage library: the blend filter t with BlendMode.SCREEN (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class q extends t {
    public q() {
        super(BlendMode.SCREEN);
    }
}
