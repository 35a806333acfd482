/*
 * Test helpers built on Robolectric. start creates a real activity and passes it to
 * TheeOperate.init. setting writes straight into the SDK's settings file before the code under
 * test reads it. events parses the log lines that TrackEvent.commit wrote back into their
 * properties, and texts collects what a view tree shows. Tests call start before setting, because
 * setting gets its Context from OperateProvider.m().l().
 */
package com.mivaria.operate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaria.operate.api.TheeOperate;
import com.mivaria.operate.provider.OperateProvider;
import com.mivaria.operate.support.persist.PublicSetting;
import com.mivaria.operate.support.track.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the game's start, its settings, the committed events and the texts shown.
 */
public final class TestSdk {

    public static Activity start(boolean appLogin) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second option is the app-login flag that LoginDialogTest switches on; every test
        // here passes true for the first.
        TheeOperate.init(activity, new TheeOperate.Options(true, appLogin));
        return activity;
    }

    public static void setting(String key, Object value) {
        SharedPreferences.Editor editor = OperateProvider.m().l().getSharedPreferences(PublicSetting.NAME,
                Context.MODE_PRIVATE).edit();
        // Only Boolean and String values are supported: any other value is cast to String and
        // throws ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit, unlike apply, writes synchronously, so the very next read in the test sees the
        // value.
        editor.commit();
    }


    /** The properties of each committed event of that name, oldest first. */
    public static List<JSONObject> events(String name) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TrackEvent.TAG)) {
            // Every line logged under TAG must be a JSON object with an event field, or this
            // throws. TrackEvent.commit writes its lines in exactly that shape.
            JSONObject event = new JSONObject(item.msg);
            if (event.getString("event").equals(name)) {
                events.add(event.getJSONObject("properties"));
            }
        }
        return events;
    }

    public static JSONObject lastEvent(String name) throws JSONException {
        List<JSONObject> events = events(name);
        // Throws IndexOutOfBoundsException when no event of that name was committed, which makes
        // the calling test fail.
        return events.get(events.size() - 1);
    }

    /** The texts of the visible TextViews under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children. EditText and other
        // TextView subclasses count as text.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
