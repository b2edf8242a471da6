/*
 * Class annotation, inherited by subclasses, whose value is the layout id that the no-argument
 * setContentView() inflates; a value of 0 is ignored.
 */
package com.veldatia.tools.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.TYPE
})
public @interface SetContentView {
    boolean supportShare() default false;
    int value() default 0x0000;
    String description() default "";
}
