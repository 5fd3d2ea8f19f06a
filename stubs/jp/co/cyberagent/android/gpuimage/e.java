// Stand-in for the GPUImage library: the blend filter t with BlendMode.MULTIPLY (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class e extends t {
    public e() {
        super(BlendMode.MULTIPLY);
    }
}
