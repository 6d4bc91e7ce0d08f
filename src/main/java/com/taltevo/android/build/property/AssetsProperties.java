/*
 * Loads a properties file from the app's assets once, in the constructor, and copies each
 * @Property field's value into the subclass instance by reflection.
 */
package com.taltevo.android.build.property;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Fills the {@link Property} fields of a subclass from a properties file in the app's assets.
 */
public abstract class AssetsProperties {

    /**
     * Annotated fields must be String, and a subclass field with an initializer is overwritten
     * after this constructor returns.
     */
    protected AssetsProperties(Context context, String path) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(path)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("assets file " + path + " can't be read", e);
        }
        // Walks from the runtime class up to, but not into, this class, so fields declared in
        // intermediate superclasses are filled too.
        for (Class<?> c = getClass(); c != AssetsProperties.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Property property = field.getAnnotation(Property.class);
                if (property == null) {
                    continue;
                }
                String key = property.value().isEmpty() ? field.getName() : property.value();
                try {
                    field.setAccessible(true);
                    // A key absent from the file sets the field to null.
                    field.set(this, properties.getProperty(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
