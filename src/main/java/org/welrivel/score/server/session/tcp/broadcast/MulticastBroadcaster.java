/*
 * A background thread that repeatedly announces this server over UDP multicast. On each pass it
 * rebuilds a pipe-separated text message from GameSettings, made of the encoded server name, the
 * encoded UUID and fixed fields. It sends that message from one socket per local non-loopback IPv4
 * address, then sleeps for a random time. Sockets are opened lazily and reopened on the next pass
 * after any send failure. Interrupting the thread ends the loop and closes the sockets.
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

import org.welrivel.score.server.SecurityType;
import org.welrivel.score.server.settings.GameSettings;
import org.welrivel.score.server.codec.ByteEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MulticastBroadcaster extends Thread {

    private final Logger log = LoggerFactory.getLogger(MulticastBroadcaster.class);
    /**
     * upper bound of the random delay between broadcasts
     */
    private long delayMillis = 1000 * 10;
    /**
     * Cleared only when sleep is interrupted, so interrupting the thread is what stops the loop.
     */
    private boolean running = true;
    private final GameSettings serverInfo;
    /**
     * Starts true so the first pass opens sockets. Any send failure sets it again, and it is
     * cleared once a refresh yields at least one socket.
     */
    private boolean needsSocketRefresh = true;
    public static MulticastBroadcaster instance;




    public MulticastBroadcaster(GameSettings serverInfo) {
        super("TKD_MulticastAdressRefereeServerThread");
        this.serverInfo = serverInfo;
        this.running = true;

    }

    @Override
    public void run() {
        List<DatagramSocket> sockets = null;
        while (running) {
            /*
             * בניית ההודעה להפצה
             */
            String serverNameRaw = this.serverInfo.serverName == null
                    ? "Unknown Server Name. Please setup a server name."
                    : this.serverInfo.serverName;
            // The message is rebuilt every pass, so a changed serverName or UUID goes out on the
            // next send. A null name falls back to the placeholder text above.
            String serverName = ByteEncoder.encode(serverNameRaw.getBytes());
            String uuid = ByteEncoder.encode(this.serverInfo.getUuid().getBytes());

            // Fields are joined with "|" in the indexed order shown, with a trailing separator
            // after the last field. The numeric fields and the security type are constants.
            String configMessage = new StringBuilder().append(serverName) // 0
                    .append("|").append(12345)//1
                    .append("|").append(uuid) //2
                    .append("|").append(5) //3
                    .append("|").append(0)//4
                    .append("|").append(SecurityType.OPEN.name()) //5
                    .append("|")
                    .toString();

            /*
             * הפצה של הודעת קונפיגורציה
             */
            byte[] msgBuffer = configMessage.getBytes();

            // Every socket binds the same local port, so the old sockets must be closed before new
            // ones can bind. On the first pass the list is still null, which closeSockets accepts.
            if (needsSocketRefresh) {
                closeSockets(sockets);
                sockets = openSockets();

                if (log.isDebugEnabled()) {
                    for (DatagramSocket socket : sockets) {
                        String message = "Start Broadcast server name:" + this.serverInfo.serverName
                                + ", IP Address: '"
                                + socket.getLocalSocketAddress()
                                + "';" + socket.getLocalAddress()
                                + "UUID:'" + this.serverInfo.getUuid() + "'";
                        log.debug(message);
                    }
                }
                // If no address could be bound, the flag stays set and the next pass retries. The
                // list is then empty, so nothing is sent on this pass.
                needsSocketRefresh = sockets.isEmpty();
            }

            for (DatagramSocket s : sockets) {
                try {
                    // The group is resolved from the broadcast.address system property on every
                    // send, falling back to the built-in default. Packets go to port 5316, while
                    // each socket is bound to local port 5317. A lookup or send failure reaches a
                    // catch and forces a socket refresh.
                    InetAddress group = InetAddress.getByName(System.getProperty("broadcast.address", "231.15.14.11"));
                    DatagramPacket sendPacket
                            = new DatagramPacket(msgBuffer, msgBuffer.length, group, 5316);
                    try {
                        s.send(sendPacket);
                        s.setBroadcast(true);
                    } catch (SocketException e) {
                        needsSocketRefresh = true;
                    }
                } catch (IOException e) {
                    needsSocketRefresh = true;
                }
            }
            
            try {
                // Sleeps a uniformly random time between 0 and delayMillis (10 s). An interrupt
                // stops the loop after this pass.
                sleep((long) (Math.random() * delayMillis));
            } catch (InterruptedException e) {
                running = false;
            }
        }

        if (sockets != null) {
            for (DatagramSocket s : sockets) {
                s.close();
            }
        }
    }

    /**
     * Binds a DatagramSocket on local port 5317 to each non-loopback IPv4 address of every
     * interface. An address that cannot be bound is logged and skipped. If listing the interfaces
     * fails, whatever was gathered so far is returned, possibly an empty list.
     */
    private List<DatagramSocket> openSockets() {
        List<DatagramSocket> sockets = new ArrayList<>();
        try {
            // Get a list of all local network interfaces
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();

                    // Only IPv4 addresses
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        // Bind a socket to the address and add it to our list
                        try {
                            sockets.add(new DatagramSocket(5317, address));
                        } catch (SocketException ex) {
                            log.error("Broadcast srv info error.", ex);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            log.error("Broadcast srv info error.", ex);
        }
        return sockets;
    }

    /**
     * Null-safe. A failure closing one socket is logged, and the rest are still closed.
     */
    private void closeSockets(List<DatagramSocket> sockets) {
        if (sockets != null) {
            for (DatagramSocket s : sockets) {
                try {
                    s.close();
                } catch (Throwable ex) {
                    log.error("Fail to close socket." + s.getLocalAddress() + ":" + s.getLocalPort());
                }
            }
        }
    }
}
