/*
 * Binds the layout's negative and positive TextViews once AbsDialog has set the content view,
 * finding each one by resource name. Each click goes to the Builder's listener, together with the
 * matching DialogInterface button constant.
 */
package com.mivaria.operate.support.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaria.operate.support.Res;

/**
 * A dialog with the builder's negative and positive buttons. A button whose text is null is
 * hidden; a click calls its listener and leaves dismissing to it.
 */
public abstract class ActionDialog extends AbsDialog {

    public ActionDialog(Activity activity, Builder builder) {
        super(activity, builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets the content view, and before that findViewById finds nothing to
        // bind.
        super.onCreate(savedInstanceState);
        bindButton("thee_ope_action_id_tv_negative", builder.negativeText, builder.negativeListener,
                DialogInterface.BUTTON_NEGATIVE);
        bindButton("thee_ope_action_id_tv_positive", builder.positiveText, builder.positiveListener,
                DialogInterface.BUTTON_POSITIVE);
    }

    private void bindButton(String id, CharSequence text, DialogInterface.OnClickListener listener,
                            int which) {
        TextView button = findViewById(Res.id(id));
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // The listener receives this dialog and which, the same two arguments a
        // DialogInterface.OnClickListener gets from an AlertDialog button.
        button.setOnClickListener(v -> listener.onClick(this, which));
    }
}
