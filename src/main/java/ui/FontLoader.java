/*
 * Defines a callback contract for loading fonts: an implementation of load gets a Response and
 * reports to a Fonts callback, which can take a Source whose text() supplies content or a
 * Throwable through onError. Response holds the outcome of a request (body, key, headers, status,
 * stream) and is poolable, so instances are reused.
 */
package ui;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public interface FontLoader {
  void load(FontLoader.Response response, FontLoader.Fonts fonts);

  public interface Fonts {
    void load(FontLoader.Source source);

    void onError(Throwable t);
  }


  public class Response implements com.badlogic.gdx.utils.Pool.Poolable {
    private int status = 0;
    private InputStream stream;
    private String key;
    private String body;
    private String url;
    private long length;
    private boolean cached = true;
    private boolean closed = false;
    /**
     * getHeaders hands out this live map, so changes made through it alter the response itself.
     */
    private Map<String, String> headers = new HashMap();

    public Response() {
    }

    public Response(String body) {
      this.body = body;
    }

    public String getUrl() {
      return this.url;
    }


    public InputStream getStream() {
      return this.stream;
    }

    public boolean isCached() {
      return this.cached;
    }

    public Map<String, String> getHeaders() {
      return this.headers;
    }

    public String getBody() {
      return this.body;
    }

    public int getStatus() {
      return this.status;
    }

    public String getKey() {
      return this.key;
    }

    public void putHeader(String key, String value) {
      this.headers.put(key, value);
    }

    public void setKey(String key) {
      this.key = key;
    }

    @Override
    public void reset() {
      this.body = null;
      this.key = null;
      this.headers.clear();
      this.status = 0;
      this.url = null;
      this.stream = null;
      this.length = 0L;
      this.cached = true;
    }
  }

  public interface Source {
    String text();
  }
}
