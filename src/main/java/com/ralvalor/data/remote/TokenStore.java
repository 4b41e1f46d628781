/*
 * Holds an access and refresh token pair that callers read, replace together through save, or
 * clear.
 */
package com.ralvalor.data.remote;

/** Issued access/refresh credentials. */
public interface TokenStore {
    String accessToken();
    String refreshToken();
    void save(String accessToken, String refreshToken);
    void clear();
}
