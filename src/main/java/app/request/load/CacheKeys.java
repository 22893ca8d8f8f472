package app.request.load;

import java.nio.charset.Charset;

public class CacheKeys {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
