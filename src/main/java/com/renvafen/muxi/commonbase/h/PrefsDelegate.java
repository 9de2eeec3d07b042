package com.renvafen.muxi.commonbase.h;

import a.f.b.j;
import a.f.b.k;
import a.f.b.q;
import a.f.b.s;
import a.f_2;
import a.g_2;
import a.i.g;

import android.content.SharedPreferences;

import com.renvafen.muxi.commonbase.BaseApplication;

public final class PrefsDelegate<T> {
    static final g[] propertyDelegates = {(g) s.a(new q(s.a(PrefsDelegate.class), "prefs", "getPrefs()Landroid/content/SharedPreferences;"))};
    private final String keyName;
    private final T defaultValue;
    private final f_2 prefsLazy;

    public PrefsDelegate(String keyName, T defaultValue) {
        j.b(keyName, "keyName");
        this.keyName = keyName;
        this.defaultValue = defaultValue;
        // Lazily opens the preferences file named after the key
        final class PrefsProvider extends k implements a.f.a.a_2 {
            PrefsProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return create();
            }

            public final SharedPreferences create() {
                return BaseApplication.getContext().getSharedPreferences(PrefsDelegate.this.keyName, 0);
            }
        }
        this.prefsLazy = g_2.a((a.f.a.a_2) new PrefsProvider());
    }

    private final SharedPreferences getPrefs() {
        f_2 lazy = this.prefsLazy;
        g property = propertyDelegates[0];
        return (SharedPreferences) lazy.a();
    }

    public final T getValue(Object thisRef, g<?> property) {
        j.b(property, "property");
        return loadPref(this.keyName, this.defaultValue);
    }

    public final void setValue(Object thisRef, g<?> property, T value) {
        j.b(property, "property");
        savePref(this.keyName, value);
    }

    private final void savePref(String key, T value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        if (value instanceof Long) {
            edit.putLong(key, ((Number) value).longValue());
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Number) value).floatValue());
        } else {
            throw new IllegalArgumentException("Type Error, cannot be saved!");
        }
        edit.apply();
    }

    private final T loadPref(String key, T defaultValue) {
        Object obj;
        SharedPreferences prefs = getPrefs();
        if (defaultValue instanceof Long) {
            obj = Long.valueOf(prefs.getLong(key, ((Number) defaultValue).longValue()));
        } else if (defaultValue instanceof String) {
            obj = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            obj = Integer.valueOf(prefs.getInt(key, ((Number) defaultValue).intValue()));
        } else if (defaultValue instanceof Boolean) {
            obj = Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        } else if (defaultValue instanceof Float) {
            obj = Float.valueOf(prefs.getFloat(key, ((Number) defaultValue).floatValue()));
        } else {
            throw new IllegalArgumentException("Type Error, cannot be saved!");
        }
        j.a(obj, "when (default) {\n       \u2026not be saved!\")\n        }");
        return (T) obj;
    }
}
