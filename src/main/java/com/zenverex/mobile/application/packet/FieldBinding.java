/*
 * Holds a reflected member together with the type of value written through it; instances are
 * immutable.
 */
package com.zenverex.mobile.application.packet;

import java.lang.reflect.AccessibleObject;

public class FieldBinding {
    /**
     * Shared marker, compared by identity, meaning a column has no writable member.
     */
    public static final FieldBinding EMPTY = new FieldBinding(null, null);
    private final AccessibleObject member;
    private final Class<?> type;

    public FieldBinding(AccessibleObject member, Class<?> type) {
        this.member = member;
        this.type = type;
    }

    public AccessibleObject getMember() {
        return member;
    }

    public Class<?> getType() {
        return type;
    }
}
