/*
 * Runtime field annotation giving the extra's key and getter type to autoGetIntentExtras, which
 * skips fields whose keyName is left unset.
 */
package com.veldatia.tools.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface GetIntentExtras {
    /** 获取参数的key 值 */
    String keyName() default "";
    /** 获取dataType 类型 getStringExtra getInt...*/
    DataType getDataType() default DataType.STRING;
}
