/*
 * Declares an inheritable, runtime-retained class annotation for list settings: refresh and
 * divider flags default to true, divider height to 0.
 */
package com.veldatia.bamahui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ListViewConfig
{
    boolean refreshable() default true;

    boolean showDivider() default true;

    int dividerHeight() default 0;
}
