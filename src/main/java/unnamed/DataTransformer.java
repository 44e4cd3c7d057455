package unnamed;

public final class DataTransformer
{
  public static byte[] process(byte[] data)
  {
    Md5Digest digest = new Md5Digest();
    byte[] hash = new byte[Md5Digest.getDigestLength()];
    digest.update(data, 0, data.length);
    digest.digest(hash, 0);
    return hash;
  }
}
