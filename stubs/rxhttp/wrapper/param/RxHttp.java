// Replacement for RxHttp (not served here): builds requests on OkHttp; relative urls resolve
// against the base URL given by init.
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

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        String path = formatArgs.length == 0 ? url : String.format(url, formatArgs);
        HttpUrl absolute = HttpUrl.parse(path);
        return new RxHttpFormParam(absolute != null ? absolute : baseUrl.resolve(path));
    }
}
