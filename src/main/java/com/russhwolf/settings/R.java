package com.russhwolf.settings;

public final class R {
   private R() {}
}
