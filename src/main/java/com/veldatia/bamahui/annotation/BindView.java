/*
 * Declares a method annotation kept at run time, so reflection can read its single long id, which
 * defaults to 0.
 */
package com.veldatia.bamahui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Event注解，需要作用于类函数，
 * <br />
 * {@link #id()} 需要与XML布局中控件对应
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindView
{
    long id() default 0;
}
