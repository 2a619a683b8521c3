// Stand-in for Picasso: load() starts a request for a drawable or a URL (see RequestCreator).
package com.squareup.picasso;

public class Picasso {
  private static final Picasso instance = new Picasso();

  public static Picasso get() {
    return instance;
  }

  public RequestCreator load(int resourceId) {
    return new RequestCreator(resourceId, null);
  }

  public RequestCreator load(String url) {
    return new RequestCreator(0, url);
  }
}
