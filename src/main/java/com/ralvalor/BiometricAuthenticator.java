/*
 * Contract for checking biometric availability and running a suspending authentication prompt with
 * a title and subtitle.
 */
package com.ralvalor;

import kotlin.coroutines.Continuation;

/** Cross-platform biometric authentication gate. */
public interface BiometricAuthenticator {
  boolean isAvailable();

  Object authenticate(String title, String subtitle, Continuation continuation);
}
