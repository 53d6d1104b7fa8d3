// Stand-in for LitePal's @Column (org.litepal): index = true puts an index on the column.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// FIELD only, so that Kotlin puts it on the backing field of a constructor property.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean index() default false;
}
