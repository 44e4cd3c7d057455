/*
 * Stand-in for the phone's SMS network service, for running the MIDlet in MicroEmulator.
 *
 * MicroEmulator's Connector opens "sms://..." URLs by loading org.microemu.cldc.sms.Connection and
 * calling openConnection (org.microemu.microedition.io.ConnectionImplementation); the class of that
 * name in microemu-jsr-120 does nothing (it returns null). This one replaces it
 * (the stubs folder comes ahead of that jar on the class path) and carries messages through a
 * spool folder on this machine instead of a network:
 *
 *   sms://:PORT            server connection: receives messages for this phone's number on PORT
 *                          (and can send messages that carry their own address)
 *   sms://NUMBER[:PORT]    client connection: sends to NUMBER (on PORT, if given)
 *
 * System properties:
 *   sms.spool    the spool folder (default: <java.io.tmpdir>/sms-spool)
 *   sms.number   this phone's own number (default: 5550000)
 *
 * send() writes one file per message into the spool, named
 * <toNumber>_<port or "none">_<time>_<unique>.txt|.bin. It is written under a dot-prefixed temporary
 * name and then renamed, so a reader never sees half a file. The file starts with one header line
 * ("SMS from=... to=... port=... type=text|binary time=...") followed by the payload: the text in
 * UTF-8 for text messages, the raw bytes for binary ones. receive() polls the folder for the
 * oldest file addressed to this phone's number and the connection's port, claims it by renaming,
 * reads and deletes it, and returns it with the address sms://SENDER:PORT. Two emulators sharing
 * one spool folder (with different sms.number) can thus message each other, and a phone sending
 * to its own number gets the message back. Messages sent without a port are not received by any
 * connection; they stay in the spool as readable text files (the phone's inbox, as it were).
 * close() wakes a pending receive(), which then throws an InterruptedIOException.
 */
package org.microemu.cldc.sms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    private static final String SCHEME = "sms://";
    private static final long POLL_MILLIS = 200;
    private static final String JVM_ID = Long.toHexString(new Random().nextLong() & 0xffffffffffL);
    private static final AtomicLong COUNTER = new AtomicLong();

    private final Object lock = new Object();
    private String url;
    private String number;    // destination of a client connection, null for a server connection
    private int port = -1;    // -1: no port
    private volatile boolean closed;

    // --- opening: MicroEmulator's ConnectorImpl makes an instance and calls this ---

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        String[] a = parse(name);
        Connection c = new Connection();
        c.url = name;
        c.number = a[0];
        c.port = a[1] == null ? -1 : Integer.parseInt(a[1]);
        if (c.number == null && c.port < 0) {
            throw new IllegalArgumentException("server connection needs a port: " + name);
        }
        spoolDir().mkdirs();
        return c;
    }

    /** Splits sms://NUMBER:PORT into {NUMBER or null, PORT or null}. */
    private static String[] parse(String address) {
        if (address == null || !address.regionMatches(true, 0, SCHEME, 0, SCHEME.length())) {
            throw new IllegalArgumentException("not an sms:// address: " + address);
        }
        String rest = address.substring(SCHEME.length());
        int colon = rest.indexOf(':');
        String num = colon < 0 ? rest : rest.substring(0, colon);
        String p = colon < 0 ? null : rest.substring(colon + 1);
        if (p != null) {
            try {
                int n = Integer.parseInt(p);
                if (n < 0 || n > 65535) throw new NumberFormatException();
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad port in " + address);
            }
        }
        return new String[] { num.length() == 0 ? null : num, p };
    }

    private static File spoolDir() {
        String dir = System.getProperty("sms.spool");
        if (dir == null) dir = new File(System.getProperty("java.io.tmpdir"), "sms-spool").getPath();
        return new File(dir);
    }

    private static String ownNumber() {
        return System.getProperty("sms.number", "5550000");
    }

    /** Keeps a number usable inside a file name. */
    private static String safe(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            b.append(Character.isLetterOrDigit(c) || c == '+' ? c : '-');
        }
        return b.toString();
    }

    private static String portName(int port) {
        return port < 0 ? "none" : String.valueOf(port);
    }

    // --- MessageConnection ---

    public Message newMessage(String type) {
        return newMessage(type, number == null ? null : url);
    }

    public Message newMessage(String type, String address) {
        SmsMessage m;
        if (TEXT_MESSAGE.equals(type)) {
            m = new Text();
        } else if (BINARY_MESSAGE.equals(type)) {
            m = new Binary();
        } else {
            throw new IllegalArgumentException("unknown message type: " + type);
        }
        m.setAddress(address);
        return m;
    }

    /** Not used by the app. */
    public int numberOfSegments(Message msg) {
        throw new UnsupportedOperationException("numberOfSegments");
    }

    public void send(Message msg) throws IOException, InterruptedIOException {
        if (msg == null) throw new NullPointerException("message is null");
        if (closed) throw new IOException("connection is closed");
        if (!(msg instanceof SmsMessage)) throw new IllegalArgumentException("foreign message object");
        String address = msg.getAddress();
        if (address == null) address = number == null ? null : url;
        if (address == null) throw new IllegalArgumentException("message has no address");
        String[] a = parse(address);
        if (a[0] == null) throw new IllegalArgumentException("no number in address " + address);
        String to = a[0];
        int toPort = a[1] == null ? -1 : Integer.parseInt(a[1]);

        boolean text = msg instanceof Text;
        byte[] payload;
        if (text) {
            String t = ((Text) msg).getPayloadText();
            payload = (t == null ? "" : t).getBytes(StandardCharsets.UTF_8);
        } else {
            byte[] d = ((Binary) msg).getPayloadData();
            payload = d == null ? new byte[0] : d;
        }
        long now = System.currentTimeMillis();
        String header = "SMS from=" + safe(ownNumber()) + " to=" + safe(to) + " port=" + portName(toPort)
                + " type=" + (text ? "text" : "binary") + " time=" + now + "\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.getBytes(StandardCharsets.UTF_8));
        out.write(payload);

        File dir = spoolDir();
        dir.mkdirs();
        String name = safe(to) + "_" + portName(toPort) + "_" + now + "_" + JVM_ID + "-"
                + String.format("%06d", COUNTER.incrementAndGet()) + (text ? ".txt" : ".bin");
        Path tmp = Files.createTempFile(dir.toPath(), ".part-", ".tmp");
        try {
            Files.write(tmp, out.toByteArray());
            moveAtomically(tmp, new File(dir, name).toPath());
        } finally {
            Files.deleteIfExists(tmp);
        }
    }

    private static void moveAtomically(Path from, Path to) throws IOException {
        try {
            Files.move(from, to, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            Files.move(from, to);
        }
    }

    public Message receive() throws IOException, InterruptedIOException {
        if (number != null) throw new IOException("receive on a client connection");
        while (true) {
            if (closed) throw new InterruptedIOException("connection closed");
            Message m = takeOne(safe(ownNumber()) + "_" + portName(port) + "_");
            if (m != null) return m;
            synchronized (lock) {
                if (closed) throw new InterruptedIOException("connection closed");
                try {
                    lock.wait(POLL_MILLIS);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException("receive interrupted");
                }
            }
        }
    }

    /** Claims, reads and deletes the oldest spool file with the given prefix; null if there is none. */
    private Message takeOne(String prefix) throws IOException {
        File dir = spoolDir();
        String[] names = matching(dir, prefix);
        for (int i = 0; i < names.length; i++) {
            Path claimed = new File(dir, ".claim-" + JVM_ID + "-" + COUNTER.incrementAndGet()).toPath();
            try {
                Files.move(new File(dir, names[i]).toPath(), claimed, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                continue; // another receiver took it
            }
            byte[] all;
            try {
                all = Files.readAllBytes(claimed);
            } finally {
                Files.deleteIfExists(claimed);
            }
            return decode(all);
        }
        return null;
    }

    private static String[] matching(File dir, final String prefix) {
        String[] names = dir.list((d, n) -> n.startsWith(prefix) && (n.endsWith(".txt") || n.endsWith(".bin")));
        if (names == null) return new String[0];
        Arrays.sort(names); // the time stamp in the name sorts oldest first
        return names;
    }

    private static Message decode(byte[] all) throws IOException {
        int nl = 0;
        while (nl < all.length && all[nl] != '\n') nl++;
        if (nl == all.length) throw new IOException("spool file without header");
        String from = null, port = "none", type = "binary";
        long time = System.currentTimeMillis();
        String[] fields = new String(all, 0, nl, StandardCharsets.UTF_8).split(" ");
        for (int i = 0; i < fields.length; i++) {
            String f = fields[i];
            if (f.startsWith("from=")) from = f.substring(5);
            else if (f.startsWith("port=")) port = f.substring(5);
            else if (f.startsWith("type=")) type = f.substring(5);
            else if (f.startsWith("time=")) time = Long.parseLong(f.substring(5));
        }
        byte[] payload = Arrays.copyOfRange(all, nl + 1, all.length);
        SmsMessage m;
        if ("text".equals(type)) {
            Text t = new Text();
            t.setPayloadText(new String(payload, StandardCharsets.UTF_8));
            m = t;
        } else {
            Binary b = new Binary();
            b.setPayloadData(payload);
            m = b;
        }
        m.setAddress(SCHEME + from + ("none".equals(port) ? "" : ":" + port));
        m.timestamp = new Date(time);
        return m;
    }

    /** Not used by the app, which blocks in receive(). */
    public void setMessageListener(MessageListener l) {
        throw new UnsupportedOperationException("setMessageListener");
    }

    public void close() throws IOException {
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
        }
    }

    // --- messages ---

    private abstract static class SmsMessage implements Message {
        private String address;
        Date timestamp;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public Date getTimestamp() { return timestamp; }
    }

    private static final class Text extends SmsMessage implements TextMessage {
        private String text;

        public String getPayloadText() { return text; }
        public void setPayloadText(String text) { this.text = text; }
    }

    private static final class Binary extends SmsMessage implements BinaryMessage {
        private byte[] data;

        public byte[] getPayloadData() { return data; }
        public void setPayloadData(byte[] data) { this.data = data; }
    }
}
