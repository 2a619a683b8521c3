package com.talvovan.radio.util;

import java.io.Serializable;

/**
 * One station of the bundled list. It travels in the player's intent.
 */
public class Station implements Serializable {
  private final String name;

  private final String streamUrl;

  private final String logoUrl;

  public Station(String name, String streamUrl, String logoUrl) {
    this.name = name;
    this.streamUrl = streamUrl;
    this.logoUrl = logoUrl;
  }

  public String getName() {
    return name;
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  public String getLogoUrl() {
    return logoUrl;
  }
}
