// Stand-in for the GPUImage library: the blend filter t with BlendMode.EXCLUSION (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class j extends t {
    public j() {
        super(BlendMode.EXCLUSION);
    }
}
