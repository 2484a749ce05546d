/*
 * Sends a request through libGDX's Gdx.net and hands the outcome to a ResponseListener: a response
 * arrives wrapped in HttpResponse through handle, and a failure or cancellation goes to fail.
 */
package app.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/** HTTP over libGDX's net. */
public final class Http {

    public void send(Net.HttpRequest request, final ResponseListener listener) {
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                // Wrapping the libGDX response lets listeners read the body through readBody
                // alone.
                listener.handle(new HttpResponse(response));
            }

            @Override
            public void failed(Throwable t) {
                listener.fail(t);
            }

            // A cancelled request is reported like a failed one.
            @Override
            public void cancelled() {
                // The listener gets a plain Exception whose message is "cancelled"; only that
                // message tells it apart from a failure.
                listener.fail(new Exception("cancelled"));
            }
        });
    }

    public static final class HttpResponse {
        private final Net.HttpResponse response;

        HttpResponse(Net.HttpResponse response) {
            this.response = response;
        }

        public String readBody() {
            return response.getResultAsString();
        }
    }

    public interface ResponseListener {
        void handle(HttpResponse response);

        void fail(Throwable t);
    }
}
