package zalnetec.shimmerphotoeffect.utils;

import zalnetec.shimmer.photoeffect.light.photoeditor.R;

/**
 * Drawables and names offered by the pickers.
 */
public class EffectResources {

    /**
     * Index 0 stands for no overlay in the picker; index 1 is the default overlay.
     */
    public static final int[] overlays = {R.drawable.overlay_0, R.drawable.overlay_1,
            R.drawable.overlay_2, R.drawable.overlay_3};

    /**
     * In the order of EditingActivity.applyEffect's cases, each named after its blend mode.
     */
    public static final String[] effectNames = {"Screen", "Multiply", "Overlay", "Darken",
            "Lighten", "Color Dodge", "Color Burn", "Hard Light", "Soft Light", "Difference",
            "Exclusion", "Hue", "Luminosity"};

    /**
     * gradients[1] is the editing screen's default texture.
     */
    public static final int[] gradients = {R.drawable.gradient_0, R.drawable.gradient_1,
            R.drawable.gradient_2, R.drawable.gradient_3};

    public static final int[] textures = {R.drawable.texture_0, R.drawable.texture_1,
            R.drawable.texture_2, R.drawable.texture_3};

    public static final int[] stickers = {R.drawable.sticker_0, R.drawable.sticker_1,
            R.drawable.sticker_2, R.drawable.sticker_3};

    public static final int[] backgrounds = {R.drawable.background_0, R.drawable.background_1,
            R.drawable.background_2, R.drawable.background_3};
}
