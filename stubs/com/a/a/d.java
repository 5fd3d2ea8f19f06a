/*
 * Stand-in for the cross-promotion service: one icon: the app's name, package and image
 * name.
 */
package com.a.a;

public class d {

    private final String name;
    private final String packageName;
    private final String imageName;

    public d(String name, String packageName, String imageName) {
        this.name = name;
        this.packageName = packageName;
        this.imageName = imageName;
    }

    public String a() {
        return name;
    }

    public String b() {
        return packageName;
    }

    public String c() {
        return imageName;
    }
}
