/*
 * Stand-in for the cross-promotion service: the answer to an icon request.
 */
package com.a.a;

import java.util.ArrayList;

public class c {

    private final ArrayList<d> icons;

    public c(ArrayList<d> icons) {
        this.icons = icons;
    }

    public ArrayList<d> a() {
        return icons;
    }
}
