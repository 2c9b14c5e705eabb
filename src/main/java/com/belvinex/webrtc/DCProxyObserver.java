/*
 * Forwards each data-channel event, with its argument, to the observer given to the constructor.
 * When that observer is null, every event is dropped.
 */
package com.belvinex.webrtc;

import org.webrtc.DataChannel;

public class DCProxyObserver implements DataChannel.Observer {

    /**
     * Assigned only in the constructor, so the null checks below decide for the object's whole
     * life whether any event is delivered.
     */
    private DataChannel.Observer m_callbacks = null;

    public DCProxyObserver(DataChannel.Observer callbacks){
        m_callbacks = callbacks;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
        if(m_callbacks != null){
            m_callbacks.onBufferedAmountChange(previousAmount);
        }
    }

    @Override
    public void onStateChange() {
        if(m_callbacks != null){
            m_callbacks.onStateChange();
        }
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        if(m_callbacks != null) {
            m_callbacks.onMessage(buffer);
        }
    }
}
