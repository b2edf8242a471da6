/*
 * Empty subclass of UIAnnotationActivity that RegisterOneActivity extends; it adds no members.
 */
package com.veldatia.bamahui.activity.register;

import com.veldatia.bamahui.activity.UIAnnotationActivity;

public class RegisterActivity extends UIAnnotationActivity {

}
