package com.garsanex.mobile;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import java.util.concurrent.FutureTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Host setting for Robolectric, named in robolectric.properties: Robolectric has no input
 * dispatcher, so the events that Instrumentation injects (the portfolio editor's "to top" drags a
 * row with them, from a thread of its own) would be lost. Here they reach the top window on the
 * main thread, as the device's input system hands them on.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class InputInjection extends ShadowInputManagerGlobal {
    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) throws Exception {
        FutureTask<Boolean> dispatch = new FutureTask<>(() -> ShadowUiAutomation.injectInputEvent(event));
        // On the main thread the event is dispatched at once: posting it and then blocking in
        // get() would wait for a looper that this same thread must run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
        // Blocks the injecting thread until the event is dispatched, and rethrows a failure from
        // the dispatch.
        return dispatch.get();
    }
}
