// Stand-in for the GPUImage library: the blend filter t with BlendMode.DIFFERENCE (CPU, see t).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.BlendMode;

public class m extends t {
    public m() {
        super(BlendMode.DIFFERENCE);
    }
}
