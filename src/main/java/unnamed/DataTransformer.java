package unnamed;

public final class DataTransformer
{
  public static byte[] process(byte[] paramArrayOfByte)
  {
    Md5Digest localMd5Digest = new Md5Digest();
    byte[] arrayOfByte = new byte[Md5Digest.getDigestLength()];
    localMd5Digest.update(paramArrayOfByte, 0, paramArrayOfByte.length);
    localMd5Digest.digest(arrayOfByte, 0);
    return arrayOfByte;
  }
}
