package briroro.sendsms.easytyping;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class API {

    /**
     * Synchronous GET of url with the package name as the query parameter "package"; call it off
     * the UI thread. Returns the reply's body, or null with no network, a reply other than 200,
     * or a failed request.
     */
    public static String startSynchronousGetRequest(Context context, String url, String packageName) {
        if (!new AdDetails().isNetworkAvailable(context)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + "?package=" + URLEncoder.encode(packageName, "UTF-8")).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
