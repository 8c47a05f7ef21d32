package com.norvenia.whatanover;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
