/*
 * Handles the media projection stop notification with an empty body, ignoring it.
 */
package com.belvinex.webrtc;

import android.media.projection.MediaProjection;

public class ProjectionCallback extends MediaProjection.Callback {
    @Override
    public void onStop() {
    }
}
