package com.ralvalor.data.remote

/**
 * Every call returns a new AndroidRealtimeClient instance.
 */
fun createRealtimeClient(): RealtimeClient = AndroidRealtimeClient()
