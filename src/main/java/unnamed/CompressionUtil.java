/*
 * Converts whole byte arrays to and from a compressed form by streaming them through
 * InflaterStream or, at best compression, CompressingOutputStream. Stream errors are only printed,
 * and whatever output was produced up to that point is returned. A corrupt input therefore yields
 * a short or empty array rather than an exception.
 */
package unnamed;

import com.jcraft.jzlib.JZlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class CompressionUtil {
	public static byte[] decompress(byte[] data) {
		ByteArrayInputStream input = new ByteArrayInputStream(data);
		InflaterStream inflater = new InflaterStream(input);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			int value;
			// Copies one byte at a time until the inflater reports end of stream with -1.
			while ((value = inflater.read()) != -1) {
				output.write(value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}

	public static byte[] compress(byte[] data) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		CompressingOutputStream compressor = new CompressingOutputStream(output, JZlib.Z_BEST_COMPRESSION);
		try {
			compressor.write(data, 0, data.length);
			compressor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}
}
