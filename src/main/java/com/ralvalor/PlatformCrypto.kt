package com.ralvalor

/** The platform's crypto services, bound in Koin; the wallet's own work is in [com.ralvalor.crypto]. */
class PlatformCrypto
