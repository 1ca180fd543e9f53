package org.welrivel.score.server.session.tcp.broadcast;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.welrivel.score.server.codec.ByteEncoder;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.tkd.score.server.ui.swing.RunningProgram;

public class MulticastBroadcasterTest {

	/** the running server announces its name, TCP port, id and security type (random delay up to 10 s) */
	@Test(timeout = 15000)
	public void theServerIsAnnounced() throws Exception {
		GameSettings settings = RunningProgram.start().getScoreServer().getGameSettings();
		try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 5316))) {
			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			socket.receive(packet);
			// Only fields 0, 1, 2 and 5 are checked.
			String[] f = new String(packet.getData(), 0, packet.getLength()).split("\\|");
			assertEquals(settings.serverName, new String(ByteEncoder.decode(f[0])));
			assertEquals("12345", f[1]);
			assertEquals(settings.getUuid(), new String(ByteEncoder.decode(f[2])));
			assertEquals("OPEN", f[5]);
		}
	}

	/** the announcement starts once its port, taken by another program when the broadcaster starts, is free again */
	@Test(timeout = 20000)
	public void theServerIsAnnouncedOnceItsPortIsFree() throws Exception {
		GameSettings settings = RunningProgram.start().getScoreServer().getGameSettings();
		// The running broadcaster thread is stopped and joined first, so any announcement received
		// afterwards can only come from the new one.
		MulticastBroadcaster.instance.interrupt();
		MulticastBroadcaster.instance.join();
		try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 5316))) {
			// The other socket holds port 5317 for as long as the new broadcaster is starting.
			try (DatagramSocket other = new DatagramSocket(5317)) {
				MulticastBroadcaster.instance = new MulticastBroadcaster(settings);
				MulticastBroadcaster.instance.start();
				// This gives the new thread time to start while the port is still taken. Leaving
				// the inner try block closes the other socket and frees the port.
				Thread.sleep(500);
			}
			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			socket.receive(packet);
			assertEquals(settings.serverName, new String(ByteEncoder.decode(new String(packet.getData(), 0, packet.getLength()).split("\\|")[0])));
		}
	}
}
