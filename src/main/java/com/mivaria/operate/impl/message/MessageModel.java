/*
 * An abstract popup message that carries its card type and JSON content. Subclasses show and
 * dismiss it, and a finished flag, false at first, records finish().
 */
package com.mivaria.operate.impl.message;

import org.json.JSONObject;

/**
 * A message that the SDK pops up; show() displays it and finish() marks it ended.
 */
public abstract class MessageModel {

    protected final int cardType;
    protected final JSONObject content;
    private boolean finished;

    public MessageModel(int cardType, JSONObject content) {
        this.cardType = cardType;
        this.content = content;
    }

    public abstract int getPopupTime();

    public abstract void dismissDialog();

    public abstract void show(MessageModel pre);

    public void finish() {
        // Nothing here clears the flag once it is set.
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
