package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encapsulates an integer counter that can be converted to and from bytes for storage.
 */
public final class Counter {
    /**
     * Value of this counter.
     */
    public int value;

    /**
     * Constructor.
     */
    public Counter() {
    }

    /**
     * Overloaded constructor that reads the value from serialized bytes.
     */
    public Counter(final byte[] data) {
	// Reads 4 bytes in big-endian order. Shorter data raises an exception that is printed, and
	// value stays 0.
	final ByteArrayInputStream bais = new ByteArrayInputStream(data);
	DataInputStream dis = new DataInputStream(bais);
	try {
	    value = dis.readInt();
	} catch (IOException e) 
	{
	    e.printStackTrace();
	}
    }

    /**
     * Converts this counter to an array of bytes so it can be written to a persistent store.
     */
    public final byte[] toBytes() 
    {
	final ByteArrayOutputStream baos = new ByteArrayOutputStream();
	DataOutputStream dos = new DataOutputStream(baos);
	try {
	    // Always writes exactly 4 bytes, big-endian. For example, 258 becomes 00 00 01 02.
	    dos.writeInt(value);
	} catch (IOException e) 
	{
	    e.printStackTrace();
	}
	return baos.toByteArray();
    }

    /**
     * Decrements this counter's value. In this implementation, the value is always decremented by one.
     */
    public final void decrement() 
    {
	// No bounds check: Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
	value--;
    }

    /**
     * Increments this counter's value. In this implementation, the value is always incremented by one.
     */
    public final void increment() 
    {
	value++;
    }
}
