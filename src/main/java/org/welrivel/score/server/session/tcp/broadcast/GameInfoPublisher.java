/*
 * A thread that takes GameInfoMessages from a blocking queue and renders each one as a
 * pipe-separated text line. The first field is the type's ordinal, the middle fields depend on the
 * type, and the line ends with the settings uuid and CRLF. The line is encoded with ByteEncoder
 * and sent as a UDP datagram from one socket per non-loopback IPv4 address to the address given by
 * the broadcast.address property. Sockets are opened with the first message and reopened after any
 * send error, and the loop ends only when take is interrupted.
 */
package org.welrivel.score.server.session.tcp.broadcast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.welrivel.score.server.codec.ByteEncoder;
import org.welrivel.score.server.settings.GameSettings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GameInfoPublisher extends Thread {
	private final Logger log = LoggerFactory.getLogger(GameInfoMessage.class);

	private final BlockingQueue queue;

	public static GameInfoPublisher instance;

	/**
	 * Cleared only when take is interrupted, which ends the loop.
	 */
	private boolean running = true;

	private final GameSettings settings;

	/**
	 * Starts true so that the first message opens the sockets.
	 */
	private boolean refreshSockets = true;

	public GameInfoPublisher(GameSettings settings,
	                         BlockingQueue eventsQueue) {
		super("ServerScoreBroadcastPublisherThread");

		this.settings = settings;
		this.queue = eventsQueue;
		this.running = true;
	}

	@Override
	public final void run() {
		// Stays null until the first message arrives.
		List<DatagramSocket> sockets = null;

		while (this.running)
			try {
				GameInfoMessage msg = (GameInfoMessage) this.queue.take();

				StringBuffer sb = new StringBuffer(msg.type.ordinal() + "|");

				switch (msg.type) {

					// Layout: ordinal|competitor|score|deductions|warnings|time|round|maxRounds,
					// followed by the uuid tail.
					case SCORE: {
						sb.append(msg.competitor);
						sb.append('|');
						sb.append(msg.c1Score);

						sb.append('|');
						sb.append(msg.c1Deductions);

						sb.append('|');
						sb.append(msg.c1Warnings);

						sb.append('|');
						sb.append(msg.time);
						sb.append('|');
						sb.append(msg.currentRound);
						sb.append('|');
						sb.append(msg.maxRounds);
						break;
					}
					case DEDUCTION: {
						sb.append(msg.competitor);
						sb.append('|');
						sb.append(msg.c1Score);
						sb.append('|');
						sb.append(msg.c1Deductions);
						break;
					}
					case END_PAUSE: {
						sb.append(msg.time);
						break;
					}

					case WARNING: {
						sb.append(msg.competitor);
						sb.append('|');
						sb.append(msg.c1Score);
						sb.append('|');
						sb.append(msg.c1Warnings);
						break;
					}
					case END_OF_GAME: {
						sb.append(msg.competitor);
						sb.append('|');
						sb.append(msg.currentRound);
						sb.append('|');
						sb.append(msg.maxRounds);
						break;
					}

					// These types carry the full state of both competitors after the time and
					// round fields.
					case START_PAUSE:
					case START_TIMEOUT:
					case PAUSE_TIME_UPDATE:
					case TIMEOUT_TIME_UPDATE:
					case TIMEOUT_EXPIRED:
					case START_PAUSE_BEFORE_SUDDEN_DEATD:
					case SUDDEN_DEATD_PAUSE_TIME_UPDATE: 
					case START_SUDDEN_DEATD_TIMEOUT:
					case GAME_READY:
					case TIME_LEFT: {
						sb.append(msg.time);
						sb.append('|');
						sb.append(msg.currentRound);
						sb.append('|');
						sb.append(msg.maxRounds);
						sb.append('|');
						sb.append(msg.c1Score);
						sb.append('|');
						sb.append(msg.c1Deductions);
						
						sb.append('|');
						sb.append(msg.c1Warnings);
                        
                        sb.append('|');
                        sb.append(msg.c2Score);
                        sb.append('|');
                        sb.append(msg.c2Deductions);
                        
                        sb.append('|');
                        sb.append(msg.c2Warnings);
						break;
					}
					// other types carry no payload besides the settings id
					default:
						break;
				}
				// Every line ends in a pipe, the uuid, a pipe and CRLF; a type with no payload
				// renders as ordinal||uuid| followed by CRLF.
				sb.append('|');
				sb.append(this.settings.getUuid());
				sb.append('|');
				sb.append("\r\n");
				byte[] buffer = ByteEncoder.encode(
				    sb.toString().getBytes()).getBytes();
				

				// Old sockets are closed before new ones are opened; if none could be opened, the
				// flag stays true and the next message tries again.
				if (this.refreshSockets) {
					closeSockets(sockets);
					sockets = openSockets();
					this.refreshSockets = sockets.isEmpty();
				}

				for (DatagramSocket socket : sockets) {

					try {
						// The property is read and the address resolved again for every socket and
						// every message.
						InetAddress receiverAddress = InetAddress
						    .getByName(System.getProperty("broadcast.address", "231.15.14.12"));
						DatagramPacket datagram = new DatagramPacket(
						    buffer, buffer.length, receiverAddress, 5326);
						try {
							socket.send(datagram);
							socket.setBroadcast(true);
						} catch (SocketException e) {
							this.log.debug("soket exception:", e);
							// A failed send marks the sockets for reopening on the next message;
							// the remaining sockets are still tried for this one.
							this.refreshSockets = true;
						}
					} catch (IOException e) {
						this.log.debug("soket io exception:", e);
						this.refreshSockets = true;
					}
				}
			} catch (InterruptedException e) {
				// Interruption ends the loop; the sockets are closed below.
				this.log.error("Game info broadcast Unexpected error ",
				    e);
				this.running = false;
			}
		if (sockets != null) {
			for (DatagramSocket socket : sockets) {
				socket.close();
			}
		}
	}

	private void closeSockets(List<DatagramSocket> sockets) {
		if (sockets != null) {
			for (DatagramSocket socket : sockets) {
				try {
					socket.close();
				} catch (Throwable e) {
					// A socket that fails to close is logged, and the others are still closed.
					this.log.error("Fail to close socket."
					    + socket.getLocalAddress() + ":"
					    + socket.getLocalPort());
				}
			}
		}
	}

	// Opens one socket on every non-loopback IPv4 address.
	private List<DatagramSocket> openSockets() {
		List sockets = new ArrayList();
		try {
			for (NetworkInterface nIFace : Collections
			    .list(NetworkInterface.getNetworkInterfaces()))
				for (Enumeration en = nIFace.getInetAddresses(); en
				    .hasMoreElements();) {
					InetAddress iNetAddress = (InetAddress) en
					    .nextElement();
					if ((iNetAddress instanceof Inet4Address)
					    && (!iNetAddress.isLoopbackAddress())) {
						DatagramSocket socket;
						try {
							// Each address binds the fixed local port 5327; an address where
							// binding fails is skipped and the others are still tried.
							socket = new DatagramSocket(5327, iNetAddress);
						} catch (SocketException e) {
							this.log.error("Socket Error:", e);
							continue;
						}
						sockets.add(socket);
						if (this.log.isDebugEnabled()) {
							this.log.debug("Start Broadcast game score:"
							    + this.settings.serverName
							    + ", IP Address: '"
							    + socket.getLocalSocketAddress()
							    + "';" + socket.getLocalAddress()
							    + "UUID:'" + this.settings.getUuid() + "'");
						}
					}
				}
		} catch (Exception e) {
			// Any other failure, such as listing the interfaces, ends the scan and returns the
			// sockets opened so far.
			this.log.error("Socket Error:", e);
		}
		return sockets;
	}
}
