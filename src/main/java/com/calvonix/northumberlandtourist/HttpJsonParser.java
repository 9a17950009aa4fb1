/*
 * Runs one HTTP request off the UI thread and turns the reply body into a Gson JsonObject.
 * doInBackground splits the third argument into a parameter map, then makeHttpRequest URL-encodes
 * it and sends it as a query string for GET or as a form body for other methods. It then reads the
 * whole reply and parses it. Any failure is logged, and the result is then null.
 */
package com.calvonix.northumberlandtourist;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes HTTP requests and parses the JSON response into objects.
 */

public class HttpJsonParser extends AsyncTask<String, Void, JsonObject> {

    /**
     * These two fields are static, so this stream and the raw reply text in json are shared by
     * every instance, while jObj and urlConnection belong to one task.
     */
    static InputStream is = null;
    JsonObject jObj = null;
    static String json = "";
    HttpURLConnection urlConnection = null;

    @Override
    protected final JsonObject doInBackground(String... params) {
        // params: URL, method and comma separated key,value pairs
        Map<String, String> parameters = new HashMap<>();
        // Pairs are read two at a time, and with an odd count the last key is dropped: "a,1,b"
        // gives {a=1}, because once i becomes 2 the test 2 < 2 fails. A null third argument leaves
        // the map empty.
        if (params[2] != null) {
            final String[] paramsArray = params[2].split(",");
            for (int i = 0; i < paramsArray.length - 1; i++) {
                parameters.put(paramsArray[i], paramsArray[++i]);
            }
        }
        // The arguments are expected in the order URL, method, then the pair string.
        return makeHttpRequest(params[0], params[1], parameters);
    }

    // Function to make HTTP request
    private JsonObject makeHttpRequest(String url, String method, Map<String, String> params) {
        String encodedParams = "";

        try {
            // Build the parameter string, separator depends on the endpoint and method
            if (params != null || params.size() == 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    encodedParams += (URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));

                    // The separator goes after each pair, so the string ends with '&' when one is
                    // added. For the three lookup endpoints listed next, nothing is added unless
                    // the method is POST, so their pairs run together.
                    if (url.equals("http://tourist-app.example/php/FILTERS.php") || method.equals("POST")) {
                        encodedParams += ("&");
                    } else if (url.equals("http://tourist-app.example/php/GETPROFILEUSERNAME.php") ||
                            url.equals("http://tourist-app.example/php/GETNAMEID.php") ||
                            url.equals("http://tourist-app.example/php/GETBOOKMARKSUSERNAME.php")) {
                    } else {
                        encodedParams += ("&");
                    }
                }
            }

            System.out.println("parameter =>  " + encodedParams);

            // Set up connection between server and the app
            if ("GET".equals(method)) {
                // GET sends the pairs only in the query string, and other methods send them as a
                // form-encoded body.
                url += "?" + encodedParams;
                URL urlObj = new URL(url);
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setRequestMethod(method);
            } else {
                URL urlObj = new URL(url);
                System.out.println("url obj => " + urlObj);
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                System.out.println(urlConnection);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                System.out.println(urlConnection);
                urlConnection.setRequestMethod(method);
                System.out.println(urlConnection);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                System.out.println(urlConnection);
                // URLEncoder output is ASCII, so this byte count matches the body length.
                urlConnection.setRequestProperty("Content-Length", String.valueOf(encodedParams.getBytes().length));
                System.out.println(urlConnection);
                urlConnection.getOutputStream().write(encodedParams.getBytes());
            }

            urlConnection.connect();
            is = urlConnection.getInputStream();

            // Read the response of the http request
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line reply is joined into one line before
            // parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            json = sb.toString();
            System.out.println("json =>  " + json);

            // Turn data into JSON objects
            final JsonElement jelement = new JsonParser().parse(json);
            // A reply whose top level is not an object throws here, and the generic catch logs it,
            // so the method returns null.
            jObj = jelement.getAsJsonObject();
        } catch (UnsupportedEncodingException e) {
            Log.e("JSON Parser", "UnsupportedEncodingException " + e.toString());
            e.printStackTrace();
        } catch (ProtocolException e) {
            Log.e("JSON Parser", "ProtocolException " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("JSON Parser", "IOException " + e.toString());
            e.printStackTrace();
        } catch (JsonIOException e) {
            Log.e("JSON Parser", "JsonIOException " + e.toString());
        } catch (Exception e) {
            Log.e("Exception", "Exception " + e.toString());
        } finally {
            // This runs on both success and failure, releasing the connection after the body has
            // been read.
            if (urlConnection != null) urlConnection.disconnect();
        }

        // Return JSON object to be interpreted
        return jObj;
    }
}
