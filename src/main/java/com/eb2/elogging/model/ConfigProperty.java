/*
 * Runtime retention lets SystemConfigReader read each Config setter's property key through
 * reflection.
 */
package com.eb2.elogging.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigProperty {
    String propertyName();
}
