package by.pellevan.med.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that must run on the main thread.
 */
@Target(ElementType.METHOD)
public @interface RunMain {
}
