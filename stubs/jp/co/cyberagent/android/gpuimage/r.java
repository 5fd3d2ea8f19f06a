// Stand-in for the GPUImage library: the blend filter t with BlendMode.LUMINOSITY (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class r extends t {
    public r() {
        super(BlendMode.LUMINOSITY);
    }
}
