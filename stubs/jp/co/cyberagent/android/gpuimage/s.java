// Stand-in for the GPUImage library: the blend filter t with BlendMode.SOFT_LIGHT (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class s extends t {
    public s() {
        super(BlendMode.SOFT_LIGHT);
    }
}
