package com.ralvalor;

import E2.e_2;

/** Cross-platform biometric authentication gate. */
public interface BiometricAuthenticator {
  boolean isAvailable();

  /**
   * Suspends through the continuation and completes with the outcome of the prompt.
   */
  Object authenticate(String title, String subtitle, e_2 continuation);
}
