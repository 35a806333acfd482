/*
 * Sets up the window that all the SDK's dialogs share and leaves binding the views to subclasses.
 * The constructor stores the Builder and applies its cancelable flag. onCreate then calls g, which
 * styles the window through h and makes outside touches follow the same flag. It then sets the
 * Builder's layout and calls i last, so subclasses bind views that already exist. Subclasses read
 * the button texts and listeners through the protected builder field.
 */
package com.mivaria.operate.support.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the SDK's dialogs: the Builder gives the layout, width, cancelability and any buttons.
 */
public abstract class AbsDialog extends Dialog {

    /**
     * Shared with subclasses, which read the button fields from it only after super.onCreate has
     * set the layout.
     */
    protected final Builder builder;

    public AbsDialog(Activity activity, Builder builder) {
        super(activity);
        this.builder = builder;
        setCancelable(builder.cancelable);
    }

    /**
     * g() runs before the layout is set, since a window feature can't be requested after it; i()
     * binds the views once they are there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g();
        setContentView(builder.layout);
        i();
    }

    public void g() {
        h();
        setCanceledOnTouchOutside(builder.cancelable);
    }

    public void h() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // builder.width holds a dimen resource id, not pixels, and getDimensionPixelSize converts
        // it. A width must therefore be set: the unset value 0 is no resource, and the lookup
        // throws Resources.NotFoundException. The height wraps the content.
        window.setLayout(getContext().getResources().getDimensionPixelSize(builder.width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void i();

    /**
     * Collects what AbsDialog and its subclasses read. The fields are package-private, so only
     * this package reads them directly, and every setter returns the Builder for chaining. Fields
     * that are never set stay false, 0 or null.
     */
    public static class Builder {
        boolean cancelable;
        int layout;
        int width;
        CharSequence negativeText;
        CharSequence positiveText;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener positiveListener;

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder layout(int layoutId) {
            this.layout = layoutId;
            return this;
        }

        public Builder width(int dimenId) {
            this.width = dimenId;
            return this;
        }

        public Builder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }
    }
}
