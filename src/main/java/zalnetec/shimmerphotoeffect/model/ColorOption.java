package zalnetec.shimmerphotoeffect.model;

/**
 * One colour offered in the text colour grid.
 */
public class ColorOption {

    private int color;

    public ColorOption(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
