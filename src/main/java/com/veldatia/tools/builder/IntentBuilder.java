/*
 * Declares a fluent contract for assembling an Android Intent: each put or set call returns the
 * builder so calls can be chained, and build hands back the finished Intent.
 */
package com.veldatia.tools.builder;

import android.content.Intent;

import java.io.Serializable;

public interface IntentBuilder {
    
    public IntentBuilder setIntentActivity(Class<?> clazz);
    
    public Intent build();
    
    public IntentBuilder putSerializableObject(String tag, Serializable serializable);
    
    public IntentBuilder putSerializableObject(Serializable serializable);
    
    public IntentBuilder putString(String key , String value);
    
    public IntentBuilder putInt(String key , int value);

}
