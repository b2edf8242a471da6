/*
 * Implements the chained Intent builder around one Intent that is created in the constructor and
 * changed by every call. The stored Context is used only to resolve the target activity class.
 * Calls can come in any order, and build may be called at any point.
 */
package com.veldatia.tools.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class NSIntentBuilder implements IntentBuilder {
    
    private Intent intent;
    
    private Context context;
    
    public NSIntentBuilder(Context context) {
        this.context = context;
        this.intent = new Intent();
    }
    
    @Override
    public IntentBuilder setIntentActivity(Class<?> clazz) {
        intent.setClass(context, clazz);
        return this;
    }

    /**
     * The same Intent instance is returned, not a copy, so later put calls on this builder still
     * change an Intent that was already built.
     */
    @Override
    public Intent build() {
        return intent;
    }

    @Override
    public IntentBuilder putSerializableObject(String tag, Serializable serializable) {
        // The value goes in through a one-entry Bundle that putExtras merges into the existing
        // extras, so an existing key with the same name is replaced.
        Bundle bundle = new Bundle();
        bundle.putSerializable(tag , serializable);
        intent.putExtras(bundle);
        return this;
    }

    @Override
    public IntentBuilder putSerializableObject(Serializable serializable) {
        Bundle bundle = new Bundle();
        // The key is the runtime class's simple name, so two objects of the same class overwrite
        // each other, and a reader must look the value up under that same name.
        bundle.putSerializable(serializable.getClass().getSimpleName() , serializable);
        intent.putExtras(bundle);
        return this;
    }

    @Override
    public IntentBuilder putString(String key, String value) {
        intent.putExtra(key , value);
        return this;
    }

    @Override
    public IntentBuilder putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

}
