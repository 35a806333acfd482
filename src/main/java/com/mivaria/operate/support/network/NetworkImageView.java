/*
 * Adds nothing to ImageView. Its two-argument constructor lets it be inflated from XML, and its
 * type is the one NetworkImageLoader.into accepts.
 */
package com.mivaria.operate.support.network;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that NetworkImageLoader fills from a URL.
 */
public class NetworkImageView extends ImageView {

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
