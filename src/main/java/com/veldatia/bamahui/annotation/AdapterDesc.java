/*
 * Runtime-retained annotation, usable on fields and types, that carries a class and an optional
 * int layout id for reflection to read.
 */
package com.veldatia.bamahui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 适配器描述注解，需要作用于Adapter类<br />
 * {@link #adapterName()} 需要填入目标项目对应的Adapter类名<br />
 * {@link #adapterXml()} 需要填入的对应Item布局xml
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface AdapterDesc
{
    Class adapterName();

    int adapterXml() default 0;
}
