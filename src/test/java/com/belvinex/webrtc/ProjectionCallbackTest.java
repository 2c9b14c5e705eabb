/*
 * Checks under Robolectric that a MediaProjection throws IllegalStateException when asked for a
 * virtual display before a callback is registered, and that a stop from the system service reaches
 * a ProjectionCallback subclass. A dynamic proxy stands in for IMediaProjection and keeps the
 * callback passed to its start method. The test later calls onStop on that callback and idles the
 * main looper so the queued stop is delivered.
 */
package com.belvinex.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.os.Looper;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectionCallbackTest {

    @Test
    public void registeredCallbackLetsCaptureStartAndTakesStops() throws Exception {
        // A one-element array lets the lambda below store the callback it captures.
        IMediaProjectionCallback[] service = new IMediaProjectionCallback[1];
        IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, args) -> {
                    if (m.getName().equals("start"))
                        service[0] = (IMediaProjectionCallback) args[0];
                    return null;
                });
        // The test depends on the projection handing its own callback to the proxy's start method,
        // which is what fills service[0].
        MediaProjection projection = new MediaProjection(RuntimeEnvironment.getApplication(), impl);
        // With no callback registered yet, display creation must fail.
        assertThrows(IllegalStateException.class,
                () -> projection.createVirtualDisplay("capture", 640, 480, 160, 0, null, null, null));

        int[] stops = {0};
        // A null handler means delivery goes through the calling thread's looper, which is the
        // main looper in this test.
        projection.registerCallback(new ProjectionCallback() {
            @Override
            public void onStop() {
                // Calling super keeps ProjectionCallback's own stop handling running before the
                // count goes up.
                super.onStop();
                stops[0]++;
            }
        }, null);
        assertNotNull(projection.createVirtualDisplay("capture", 640, 480, 160, 0, null, null, null));

        // Plays the system service ending the projection, through the callback it captured.
        service[0].onStop();
        // Delivery is queued on the looper, so without idling it the count would still be 0 at the
        // assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stops[0]);
    }
}
