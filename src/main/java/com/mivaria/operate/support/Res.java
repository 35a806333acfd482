/*
 * Turns resource names into ids at run time with Resources.getIdentifier, always searching the
 * package of the Context from OperateProvider.m().l(), so the SDK reaches its resources by name
 * alone. Each typed helper only fixes the resource type. getString and resource read through that
 * same Context.
 */
package com.mivaria.operate.support;

import android.content.Context;
import android.content.res.Resources;

import com.mivaria.operate.provider.OperateProvider;

/**
 * Finds resources by name in the app's package, through the activity that init handed on.
 */
public final class Res {

    /**
     * getIdentifier returns 0 when no resource has that name and type, so a wrong name gives the
     * caller 0 here rather than an exception.
     */
    private static int find(String name, String type) {
        Context context = OperateProvider.m().l();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int string(String name) {
        return find(name, "string");
    }

    public static int id(String name) {
        return find(name, "id");
    }

    public static int layout(String name) {
        return find(name, "layout");
    }

    public static int dimen(String name) {
        return find(name, "dimen");
    }

    public static int color(String name) {
        return find(name, "color");
    }

    public static int drawable(String name) {
        return find(name, "drawable");
    }

    public static String getString(int id) {
        return resource().getString(id);
    }

    public static Resources resource() {
        return OperateProvider.m().l().getResources();
    }
}
