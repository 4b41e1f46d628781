/*
 * Contract for string key/value persistence, with single-key get, put and remove and a clear of
 * all entries.
 */
package com.ralvalor;

/**
 * Cross-platform secure key/value storage.
 */
public interface SecureStorage {

    public abstract String get(String key);

    public abstract void put(String key, String value);

    public abstract void remove(String key);

    public abstract void clear();
}
