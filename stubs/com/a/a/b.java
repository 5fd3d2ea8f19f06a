/*
 * Stand-in for the cross-promotion service: one promoted app: its id, name, package and
 * image name.
 */
package com.a.a;

public class b {

    private final String appId;
    private final String name;
    private final String packageName;
    private final String imageName;

    public b(String appId, String name, String packageName, String imageName) {
        this.appId = appId;
        this.name = name;
        this.packageName = packageName;
        this.imageName = imageName;
    }

    public String a() {
        return appId;
    }

    public String b() {
        return name;
    }

    public String c() {
        return packageName;
    }

    public String d() {
        return imageName;
    }
}
