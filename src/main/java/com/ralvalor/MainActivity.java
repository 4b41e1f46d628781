package com.ralvalor;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;

/** The launcher activity: its content is HermesApp. */
public final class MainActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manifest starts the activity in the splash theme; the app's own theme takes over here.
        setTheme(R.style.Theme_RalvaLor);
        super.onCreate(savedInstanceState);
        ComponentActivityKt.setContent(this, null, ComposableSingletons$MainActivityKt.INSTANCE.getLambda_1$composeApp_release());
    }
}
