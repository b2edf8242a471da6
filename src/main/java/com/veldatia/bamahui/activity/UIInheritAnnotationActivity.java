/*
 * Activity base that does the reflective injection of views and intent extras over the public
 * fields of the runtime class, inherited ones included. Fields with FindViewById receive the view
 * with that id, and fields with GetIntentExtras receive the extra named by keyName, read according
 * to its DataType. autoGetIntentExtras runs from the parent onCreate, while the call to
 * autoInjectAllField is left to the base class.
 */
package com.veldatia.bamahui.activity;

import android.text.TextUtils;

import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;

import java.lang.reflect.Field;

public class UIInheritAnnotationActivity extends UIAnnotationActivity {



    @Override
    public void autoInjectAllField() {
        try {
            Class<?> clazz = getClass();
            // getFields() only sees public fields, including inherited ones
            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(FindViewById.class)) {
                    FindViewById inject = (FindViewById) field.getAnnotation(FindViewById.class);
                    int id = inject.value();
                    // Ids of 0 or less are skipped; a missing view leaves the field unchanged
                    // instead of setting it to null.
                    if (id > 0) {
                        field.setAccessible(true);
                        if (findViewById(id) != null) {
                            field.set(this, findViewById(id));
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // The try wraps the whole loop, so one failing field set stops injection of all fields
            // after it.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void autoGetIntentExtras() {
        try {
            Class<?> clazz = getClass();
            // getFields() only sees public fields, including inherited ones
            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(GetIntentExtras.class)) {
                    GetIntentExtras inject = (GetIntentExtras) field.getAnnotation(GetIntentExtras.class);
                    String key = inject.keyName();
                    DataType dataType = inject.getDataType();
                    // Fields with an empty keyName are skipped.
                    if (!TextUtils.isEmpty(key)) {
                        field.setAccessible(true);
                        switch (dataType) {
                            case Double:
                                // Missing numeric extras become 0; missing String and Serializable
                                // extras become null.
                                field.set(this, getIntent().getDoubleExtra(key, 0));
                                break;
                            case Int:
                                field.set(this, getIntent().getIntExtra(key, 0));
                                break;
                            case STRING:
                                field.set(this, getIntent().getStringExtra(key));
                                break;
                            case SerializableObject:
                                field.set(this, getIntent().getSerializableExtra(key));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // As above, one failing set ends the loop, so later annotated fields keep their prior
            // values.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
