/*
 * Runtime field annotation read by autoInjectAllField: value is the view id to look up, and the
 * other members describe a stroke, fill and corner radius that are applied only when redraw is
 * true.
 */
package com.veldatia.tools.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD
})
public @interface FindViewById {
    // The default 0 makes the injector skip the field entirely.
    int value() default 0x00;

    /**
     * 重绘控件的背景 这几个属性只有在 redraw为True的时候有用
     */
    boolean redraw() default false;

    /**
     * 边框属性
     */
    int strokeWidth() default 0; // 边框宽度
    int strokeRColor() default 0x000; // 边框的颜色  如果设置为大于0将覆盖strokeHexColor
    int strokeHexColor() default 0xFFFFFFFF; // 边框的颜色

    /**
     * 内容颜色
     */
    int solidHexColor() default 0xFFFFFFFF;
    int solidRColor() default 0x000; // 如果设置为大于0将覆盖solidHexColor

    /**
     * 圆角度数
     */
    float cornerRadius() default 0.0f;
}
