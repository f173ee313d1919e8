/*
 * Annotation that attaches a text string to a type, kept in class files but not at runtime.
 */
package me.ZalvoNor.DailyTeleports;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Info {
	String info();
}
