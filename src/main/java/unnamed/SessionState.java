/*
 * Holds a Counter and a threshold, serialized as counter length, counter bytes, then threshold.
 * control applies numbered commands to the counter and returns a status code derived from its
 * value. The threshold is static, so deserializing or command 8 changes it for every instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SessionState {
	private static int threshold;
	private Counter counter;

	static {
		threshold = 4;
	}

	public SessionState() {
		this.counter = new Counter();
	}

	public SessionState(byte[] data) {
		ByteArrayInputStream input = new ByteArrayInputStream(data);
		DataInputStream dataInput = new DataInputStream(input);
		try {
			byte[] counterData = new byte[dataInput.readInt()];
			dataInput.read(counterData);
			this.counter = new Counter(counterData);
			threshold = dataInput.readInt();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	}

	public final byte[] serialize() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DataOutputStream dataOutput = new DataOutputStream(output);
		try {
			dataOutput.writeInt(this.counter.toBytes().length);
			dataOutput.write(this.counter.toBytes());
			dataOutput.writeInt(threshold);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}

	/**
	 * Command 1 decrements unless the status is 7, 9 increments, 2 sets the value, 3 adds to it
	 * and 8 sets the threshold; any other code only reports the status.
	 */
	public final int control(int command, int value) {
		switch (command) {
		case 1:
			if (this.getStatus() != 7) {
				this.counter.decrement();
			}
			break;
		case 9:
			this.counter.increment();
			break;
		case 2:
			this.counter.value = value;
			break;
		case 3:
			this.addToCounter(value);
			break;
		case 8:
			threshold = value;
			break;
		case 6:
			return this.getStatus();
		}
		return this.getStatus();
	}

	/**
	 * Status is 7 at zero, 5 for other values up to the threshold and otherwise 0; with threshold
	 * 4, value 3 gives 5 and value 6 gives 0.
	 */
	private int getStatus() {
		int count;
		if ((count = this.counter.value) == 0) {
			return 7;
		} else if (count <= threshold) {
			return 5;
		} else {
			if (count <= -1) {
				return 4;
			}

			return 0;
		}
	}

	private synchronized void addToCounter(int amount) {
		int current = this.counter.value;
		this.counter.value = current + amount;
	}
}
