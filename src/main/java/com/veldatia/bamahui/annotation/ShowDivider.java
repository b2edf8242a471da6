/*
 * Declares an inheritable, runtime-retained class annotation holding one flag that defaults to
 * true when written without a value.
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
public @interface ShowDivider
{
    boolean value() default true;
}
