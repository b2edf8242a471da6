/*
 * Chooses which Intent getter autoGetIntentExtras uses for an annotated field.
 */
package com.veldatia.tools.annotation;

public enum DataType {
    STRING, Double, Int, SerializableObject
}
