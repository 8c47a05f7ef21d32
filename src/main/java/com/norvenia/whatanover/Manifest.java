/*
 * Exposes two permission name strings as constants in the nested permission class, for reference
 * from Java code.
 */
package com.norvenia.whatanover;

public final class Manifest
{
    public static final class permission
    {
        public static final String MAPS_RECEIVE="com.example.com.mapsdemo.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE="com.norvenia.whatanover.permission.C2D_MESSAGE";
    }
}
