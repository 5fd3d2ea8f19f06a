/*
 * Stand-in for the cross-promotion service: one app of the exit list. The app reads none
 * of its members.
 */
package com.a.a;

public class e {
}
