/*
 * Declares a class annotation kept at run time with two flags and an int level; @Inherited lets
 * subclasses of an annotated class report it too.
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
public @interface FragmentConfig
{
    boolean useProgressDialog() default false;

    boolean useNetWork() default false;

    /**
     * 该Fragment对应的层级
     */
    int value() default 0;
}
