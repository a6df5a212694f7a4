/*
 * Stand-in for LitePal's @Column (LitePal is served by no registry): a field marked
 * ignore = true gets no column.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Lacks LitePal's nullable, unique, defaultValue, index.
     */
    boolean ignore() default false;
}
