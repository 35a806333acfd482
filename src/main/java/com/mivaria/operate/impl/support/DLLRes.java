/*
 * Forwards impl string lookups unchanged to Res.getString.
 */
package com.mivaria.operate.impl.support;

import com.mivaria.operate.support.Res;

public final class DLLRes {

    public static String getString(int id) {
        return Res.getString(id);
    }
}
