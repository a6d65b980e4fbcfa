package co.renrevik.android.personal.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field with an index, readable at runtime.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldIndex {
	/**
	 * The index defaults to 0 when omitted. RUNTIME retention lets reflection read it.
	 */
	int index() default 0;
}
