// Stands in for the WebRTC engine, which can't run here: it fires events at the proxies as a peer connection would.
package com.belvinex.webrtc;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class Example {

    /** The app's observer: prints each event that reaches it. */
    static <T> T app(Class<T> type) {
        // The handler returns null for every call, which suits the void observer methods fired
        // here.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // No-argument methods pass null args, so they print an empty string after the method
            // name.
            Object arg = args == null ? "" : args[0];
            if (arg instanceof SessionDescription)
                arg = ((SessionDescription) arg).type;
            if (arg instanceof DataChannel.Buffer)
                arg = StandardCharsets.UTF_8.decode(((DataChannel.Buffer) arg).data);
            System.out.println("app: " + m.getName() + " " + arg);
            return null;
        }));
    }

    public static void main(String[] args) {
        // Events fired at pc should appear as app lines only if the proxy forwards them.
        PeerConnection.Observer pc = new PCProxyObserver(app(PeerConnection.Observer.class));
        pc.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 1 127.0.0.1 9 typ host"));
        pc.onConnectionChange(PeerConnection.PeerConnectionState.CONNECTED);

        SdpObserver sdp = new SDPProxyObserver(app(SdpObserver.class));
        sdp.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, "v=0\r\n"));
        sdp.onSetFailure("remote description has no m= lines");

        // The false flag marks the buffer as text rather than binary.
        DataChannel.Buffer hello = new DataChannel.Buffer(StandardCharsets.UTF_8.encode("hello"), false);
        new DCProxyObserver(app(DataChannel.Observer.class)).onMessage(hello);

        // The same buffer is reused here, and with a null observer it is never read.
        new DCProxyObserver(null).onMessage(hello);
        System.out.println("engine: a message to a proxy handed null was dropped without a throw");
    }
}
