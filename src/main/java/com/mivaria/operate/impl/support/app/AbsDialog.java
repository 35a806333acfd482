/*
 * Adapts the SDK's dialog base for impl dialogs. The base's i() hook calls bindContent, onStop
 * calls onRelease after the base's own stop, and the Builder renames the base builder's layout,
 * cancelable and width calls.
 */
package com.mivaria.operate.impl.support.app;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the impl dialogs, on the SDK's AbsDialog: bindContent() binds the views once the layout
 * is set, onRelease() runs when the dialog goes away.
 */
public abstract class AbsDialog extends com.mivaria.operate.support.app.AbsDialog {

    public AbsDialog(Activity activity, Builder builder) {
        super(activity, builder);
    }

    @Override
    public void i() {
        bindContent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop, so the base stop always happens first.
        onRelease();
    }

    public abstract void bindContent();

    public abstract void onRelease();

    public void setClickListener(int id, View.OnClickListener listener) {
        // These helpers expect the id to exist in the dialog's layout, since findViewById returns
        // null otherwise.
        findViewById(id).setOnClickListener(listener);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they take no space.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static class Builder extends com.mivaria.operate.support.app.AbsDialog.Builder {

        public Builder setLayout(int layoutId) {
            // Returns this, so a chain keeps the impl Builder type.
            layout(layoutId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            cancelable(cancelable);
            return this;
        }

        public Builder setWidth(int dimenId) {
            width(dimenId);
            return this;
        }
    }
}
