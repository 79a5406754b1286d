// A stand-in for the App Inventor runtime.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
    String description() default "";
    PropertyCategory category() default PropertyCategory.BEHAVIOR;
}
