/*
 * Relays every peer-connection observer callback, arguments untouched, to the observer given to
 * the constructor. Each method checks that observer for null first, so a proxy built with null
 * accepts and ignores all connection, ICE, stream and track events. The wrapped observer is fixed
 * once built, and calls reach it in the order the connection makes them.
 */
package com.belvinex.webrtc;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

public class PCProxyObserver implements PeerConnection.Observer {

    /**
     * Written only in the constructor; this class has no setter, so a proxy cannot be pointed at
     * another observer later.
     */
    private PeerConnection.Observer m_callbacks = null;

    public PCProxyObserver(PeerConnection.Observer callbacks){
        m_callbacks = callbacks;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
        if(m_callbacks != null)
            m_callbacks.onSignalingChange(newState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        if(m_callbacks != null)
            m_callbacks.onIceConnectionChange(newState);
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
        if(m_callbacks != null)
            m_callbacks.onConnectionChange(newState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean newState) {
        if(m_callbacks != null)
            m_callbacks.onIceConnectionReceivingChange(newState);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        if(m_callbacks != null)
            m_callbacks.onIceGatheringChange(newState);
    }

    /**
     * With a null wrapped observer, locally gathered candidates are lost here and never reach the
     * other peer through the wrapped code.
     */
    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        if(m_callbacks != null)
            m_callbacks.onIceCandidate(iceCandidate);
    }

    /**
     * The array reference itself is passed on, so the wrapped observer sees the same array object
     * the caller supplied.
     */
    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        if(m_callbacks != null)
            m_callbacks.onIceCandidatesRemoved(iceCandidates);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        if(m_callbacks != null)
            m_callbacks.onAddStream(mediaStream);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        if(m_callbacks != null)
            m_callbacks.onRemoveStream(mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        if(m_callbacks != null)
            m_callbacks.onDataChannel(dataChannel);
    }

    /**
     * Has no arguments to forward. When the wrapped observer is null, the renegotiation request
     * leaves no trace.
     */
    @Override
    public void onRenegotiationNeeded() {
        if(m_callbacks != null)
            m_callbacks.onRenegotiationNeeded();
    }

    /**
     * Both the receiver and the streams array are handed over as the same references received
     * here.
     */
    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        if(m_callbacks != null)
            m_callbacks.onAddTrack(rtpReceiver, mediaStreams);
    }

    @Override
    public void onTrack(RtpTransceiver rtpTransceiver) {
        if(m_callbacks != null)
            m_callbacks.onTrack(rtpTransceiver);
    }
}
