/*
 * Stand-in for the cross-promotion service: a campaign flag, "0" or "1".
 */
package com.a.a;

public class a_2 {

    private final String flag;

    public a_2(String flag) {
        this.flag = flag;
    }

    public String a() {
        return flag;
    }
}
