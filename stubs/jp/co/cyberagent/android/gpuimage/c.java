// Stand-in for the GPUImage library: the blend filter t with BlendMode.LIGHTEN (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class c extends t {
    public c() {
        super(BlendMode.LIGHTEN);
    }
}
