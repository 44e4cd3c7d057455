/*
 * Hashes the whole array with Md5Digest into a new array of its digest length.
 */
package unnamed;

public final class Md5Hash
{
  public static byte[] digest(byte[] data)
  {
    Md5Digest digest = new Md5Digest();
    byte[] hash = new byte[Md5Digest.getDigestLength()];
    digest.update(data, 0, data.length);
    digest.digest(hash, 0);
    return hash;
  }
}
