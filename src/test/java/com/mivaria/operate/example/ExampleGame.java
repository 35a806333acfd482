/*
 * Runs a small game activity that initializes the SDK and opens the login dialog in its onCreate,
 * then walks the dialog's view tree and prints what is visible. Each visible TextView is printed
 * with its resource entry name and text, and bold ones are marked as selected. Children are
 * indented only under views that have an id. Nothing is asserted, and the output is there to be
 * read.
 */
package com.mivaria.operate.example;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaria.operate.account.dialog.LoginDialog;
import com.mivaria.operate.api.TheeOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The example: plays the game's part under Robolectric and prints what the login dialog shows.
 * Run it with: mvn -B -q test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /** The game's activity: starts the SDK, then opens the login dialog with three tabs. */
    public static class GameActivity extends Activity {
        public LoginDialog loginDialog;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // init comes before the dialog is built, in the same order the tests use when they
            // start the SDK before opening any dialog.
            TheeOperate.init(this, new TheeOperate.Options(true, false));
            loginDialog = new LoginDialog(this,
                    new ArrayList<>(Arrays.asList("onekey", "phone", "password")),
                    new ArrayList<>(Arrays.asList("One tap", "SMS code", "Password")),
                    "onekey", null);
            loginDialog.show();
        }
    }

    @Test
    public void run() {
        // setupActivity runs create, start and resume, so the dialog is already showing when it
        // returns.
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        System.out.println("The login dialog shows:");
        print(game.loginDialog.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view skips its whole subtree, the same rule TestSdk.texts follows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id get an empty name. getResourceEntryName gives only the id's own
        // name, with no package or type.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean bold = text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD;
            System.out.println(indent + name + ": \"" + text.getText() + "\"" + (bold ? " (selected)" : ""));
        } else if (!name.isEmpty()) {
            System.out.println(indent + name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only named views add a level of indent, so unnamed wrapper layouts do not push
                // their contents further right.
                print(((ViewGroup) view).getChildAt(i), name.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
