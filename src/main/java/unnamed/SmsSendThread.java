/*
 * Sends one SMS through the wireless messaging API on a worker thread while the caller waits. Each
 * static send overload builds a thread for a text or binary payload, starts it, joins it, and then
 * throws if run did not record success, so callers see a failed send as an exception. Binary
 * messages go to the port named by the SMS-Port application property, while text messages carry no
 * port. Both overloads are static synchronized, so sends through this class run one at a time.
 */
package unnamed;

import com.jallaren.sms.Main;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSendThread extends Thread {
	private String url;
	private byte[] payload;
	private String text;
	/**
	 * Set true only after conn.send returns. verifySent reads it once the thread has been joined.
	 */
	private boolean sent;
	/**
	 * Either "text" or "binary", set by the constructor and used by run to pick the sender.
	 */
	private String type;

	private SmsSendThread(final String phoneNumber, final String textMessage) {
		this.url = new StringBuffer().append("sms://").append(phoneNumber).toString();
		this.sent = false;
		this.text = textMessage;
		this.type = "text";
	}

	private SmsSendThread(final String phoneNumber, final byte[] binaryMessage) {
		String smsPort = Main.getInstance().getAppProperty("SMS-Port");
		this.url = new StringBuffer().append("sms://").append(phoneNumber).append(":").append(smsPort).toString();
		this.payload = binaryMessage;
		this.type = "binary";
		this.sent = false;
	}

	private void verifySent() throws Exception {
		if (this.sent == false) throw new Exception();
	}

	public final void run() {
		if (this.type.equals("binary")) {
			sendBinary();
		} else if (this.type.equals("text")) {
			sendText();
		}
	}

	private void sendBinary() {
		MessageConnection conn = null;

		try {
			conn = (MessageConnection) Connector.open(this.url);
			BinaryMessage msg = (BinaryMessage) conn.newMessage(MessageConnection.BINARY_MESSAGE);
			msg.setAddress(this.url);
			msg.setPayloadData(this.payload);
			conn.send(msg);
			this.sent = true;
		} catch (Throwable ex) {
			System.out.println("Send caught: ");
			ex.printStackTrace();
			this.sent = false;
		}

		if (conn != null) {
			try {
				conn.close();
			} catch (IOException ioex) {
				System.out.println("Closing connection caught: ");
				ioex.printStackTrace();
			}
		}
	}

	private void sendText() {
		MessageConnection conn = null;
		try {
			conn = (MessageConnection) Connector.open(this.url);
			TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setAddress(this.url);
			msg.setPayloadText(this.text);
			conn.send(msg);
			this.sent = true;
		} catch (Throwable ex) {
			System.out.println("Send caught: ");
			ex.printStackTrace();
			this.sent = false;
		}

		if (conn != null) {
			try {
				conn.close();
			} catch (IOException ioex) {
				System.out.println("Closing connection caught: ");
				ioex.printStackTrace();
			}
		}
	}

	public static synchronized void send(final String phoneNumber, final String textMessage) throws Exception {
		System.out.println(new StringBuffer().append("address:").append(phoneNumber).append(" TextMessage:").append(textMessage).toString());
		SmsSendThread sender = new SmsSendThread(phoneNumber, textMessage);
		sender.start();
		// join blocks the caller until run finishes, so sent holds its final value when verifySent
		// checks it.
		sender.join();
		sender.verifySent();
	}

	public static synchronized void send(final String phoneNumber, final byte[] binaryMessage) throws Exception {
		System.out.print(new StringBuffer().append("address:").append(phoneNumber).append(" BinaryMessage:").toString());
		// Logs each byte as a signed decimal value, with a space after each one.
		for (int i = 0; i < binaryMessage.length; i++) {
			System.out.print(new StringBuffer().append(binaryMessage[i]).append(" ").toString());
		}
		System.out.println();
		SmsSendThread sender = new SmsSendThread(phoneNumber, binaryMessage);
		sender.start();
		sender.join();
		sender.verifySent();
	}
}
