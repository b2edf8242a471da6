/*
 * Inherited runtime class annotation carrying a single on/off flag that defaults to false,
 * readable by reflection on subclasses too.
 */
package com.veldatia.tools.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface UseUIProgressDialog {
    boolean value() default false;
}
