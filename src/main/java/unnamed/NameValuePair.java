package unnamed;

public final class NameValuePair
{
  public String name;
  public String value;

  public NameValuePair(String paramString1, String paramString2)
  {
    this.name = paramString1;
    this.value = paramString2;
  }
}
