/*
 * An Apache HttpClient request that reports PATCH as its method and can carry a body, for servers
 * that take partial updates.
 */
package co.renrevik.android.personal.network;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class PatchRequest extends HttpEntityEnclosingRequestBase {

    public PatchRequest() {
    }

    public PatchRequest(final String url) {
        super();
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return "PATCH";
    }

}
