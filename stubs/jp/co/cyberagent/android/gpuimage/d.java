// Stand-in for the GPUImage library: the blend filter t with BlendMode.DARKEN (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class d extends t {
    public d() {
        super(BlendMode.DARKEN);
    }
}
