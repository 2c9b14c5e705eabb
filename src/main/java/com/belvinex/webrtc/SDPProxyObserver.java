/*
 * Passes SDP create and set results, success or failure, through to the observer supplied at
 * construction, unchanged. When that observer is null, all four outcomes are discarded.
 */
package com.belvinex.webrtc;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class SDPProxyObserver implements SdpObserver {

    private SdpObserver m_callbacks = null;

    public SDPProxyObserver(SdpObserver callbacks){
        m_callbacks = callbacks;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        if(m_callbacks != null)
            m_callbacks.onCreateSuccess(sessionDescription);
    }

    @Override
    public void onSetSuccess() {
        if(m_callbacks != null)
            m_callbacks.onSetSuccess();
    }

    /**
     * The failure message is forwarded exactly as received. With a null observer, a failed offer
     * or answer creation is reported nowhere.
     */
    @Override
    public void onCreateFailure(String message) {
        if(m_callbacks != null)
            m_callbacks.onCreateFailure(message);
    }

    @Override
    public void onSetFailure(String message) {
        if(m_callbacks != null)
            m_callbacks.onSetFailure(message);
    }
}
