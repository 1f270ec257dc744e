// Replacement for RxHttp (not served here): builds requests on OkHttp; paths resolve against the
// base URL given by init.
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class RxHttp {
    static OkHttpClient client = new OkHttpClient();
    private static HttpUrl baseUrl;

    public static void init(OkHttpClient okHttpClient, String defaultDomain) {
        client = okHttpClient;
        baseUrl = HttpUrl.get(defaultDomain);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(baseUrl.resolve(url));
    }
}
