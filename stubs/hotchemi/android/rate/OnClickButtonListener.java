/*
 * Stand-in for the rating prompt's listener (see AppRate): told which button of the rate dialog was
 * tapped, as DialogInterface's which (BUTTON_POSITIVE for rate).
 */
package hotchemi.android.rate;

public interface OnClickButtonListener {

    void onClickButton(int which);
}
