/*
 * An Apache HttpClient request whose method is DELETE and which, being entity-enclosing, can carry
 * a body.
 */
package co.renrevik.android.personal.network;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class DeleteRequest extends HttpEntityEnclosingRequestBase {

    public DeleteRequest() {
    }

    public DeleteRequest(final String url) {
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }

}
