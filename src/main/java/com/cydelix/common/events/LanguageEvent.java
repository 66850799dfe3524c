/*
 * Language-switch event under SWITCHLANGUAGE, taking the type first and assigning the inherited
 * fields directly.
 */
package com.cydelix.common.events;

public class LanguageEvent<T> extends BaseEvent<T> {

    public static final String SWITCHLANGUAGE = "SWITCHLANGUAGE";


    public LanguageEvent(String type) {
        this.type = type;
    }

    public LanguageEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

}
