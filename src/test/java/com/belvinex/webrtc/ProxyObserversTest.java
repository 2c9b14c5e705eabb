/*
 * Verifies that the three proxy observers pass each callback through unchanged. For each event,
 * assertForwards fires it at a recording proxy directly, then at the proxy observer wrapping a
 * second recorder, then at the proxy observer wrapping null. The two recordings must match entry
 * by entry and by identity, covering both the Method and every argument. The null case only has to
 * not throw, because nothing records it.
 */
package com.belvinex.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import org.junit.Test;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class ProxyObserversTest {

    /**
     * Appends the invoked Method and then each argument, so a call with no arguments adds one
     * entry and onAddTrack(null, streams) adds three.
     */
    private static <T> T recorder(Class<T> type, List<Object> got) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            got.add(m);
            if (args != null)
                got.addAll(Arrays.asList(args));
            return null;
        }));
    }

    /** Through the proxy each event must reach the observer as it would directly; with null, none. */
    @SafeVarargs
    private static <T> void assertForwards(Class<T> type, Function<T, T> proxyOf, Consumer<T>... events) {
        // direct is the expected trace and forwarded is the trace seen through the proxy.
        List<Object> direct = new ArrayList<>(), forwarded = new ArrayList<>();
        for (Consumer<T> event : events) {
            event.accept(recorder(type, direct));
            // A proxy that drops the event or forwards it twice leaves forwarded a different
            // length from direct.
            event.accept(proxyOf.apply(recorder(type, forwarded)));
            // Nothing records this call; it passes as long as a null observer does not throw.
            event.accept(proxyOf.apply(null));
        }
        // Sizes are checked first so the loop below cannot run past either list. For example, a
        // dropped onIceCandidate leaves forwarded two entries short, one for the Method and one
        // for the candidate.
        assertEquals(direct.size(), forwarded.size());
        for (int i = 0; i < direct.size(); i++)
            assertSame(direct.get(i), forwarded.get(i));
    }

    @Test
    public void peerConnectionEventsReachTheAppObserverOrAreDroppedForNull() {
        // Arrays and fields let the lambdas pass the same instances on every run.
        IceCandidate[] candidates = {new IceCandidate("0", 0, "candidate:1")};
        MediaStream[] streams = {new MediaStream(1)};
        DataChannel channel = new DataChannel(2);
        // Null stands in for RtpReceiver and RtpTransceiver, whose constructors call native code.
        assertForwards(PeerConnection.Observer.class, PCProxyObserver::new,
                o -> o.onSignalingChange(PeerConnection.SignalingState.STABLE),
                o -> o.onIceConnectionChange(PeerConnection.IceConnectionState.CONNECTED),
                o -> o.onConnectionChange(PeerConnection.PeerConnectionState.FAILED),
                o -> o.onIceConnectionReceivingChange(true),
                o -> o.onIceGatheringChange(PeerConnection.IceGatheringState.COMPLETE),
                o -> o.onIceCandidate(candidates[0]),
                o -> o.onIceCandidatesRemoved(candidates),
                o -> o.onAddStream(streams[0]),
                o -> o.onRemoveStream(streams[0]),
                o -> o.onDataChannel(channel),
                o -> o.onRenegotiationNeeded(),
                o -> o.onAddTrack(null, streams),
                o -> o.onTrack(null));
    }

    @Test
    public void sdpResultsReachTheAppObserverOrAreDroppedForNull() {
        SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, "v=0");
        // An empty string and a null string must both reach the observer untouched.
        assertForwards(SdpObserver.class, SDPProxyObserver::new,
                o -> o.onCreateSuccess(offer),
                o -> o.onSetSuccess(),
                o -> o.onCreateFailure(""),
                o -> o.onSetFailure(null));
    }

    @Test
    public void dataChannelEventsReachTheAppObserverOrAreDroppedForNull() {
        DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.allocate(2), true);
        assertForwards(DataChannel.Observer.class, DCProxyObserver::new,
                o -> o.onBufferedAmountChange(64),
                o -> o.onStateChange(),
                o -> o.onMessage(buffer));
    }
}
