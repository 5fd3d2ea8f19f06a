/*
 * Stand-in for the rating prompt's listener (see a_2): told which button of the rate dialog was
 * tapped, as DialogInterface's which (-1 for rate).
 */
package a.a.a;

public interface c {

    void a(int which);
}
