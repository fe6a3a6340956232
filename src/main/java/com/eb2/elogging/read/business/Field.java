package com.eb2.elogging.read.business;

/**
 * Holds one string value, readable only from inside the class.
 */
public class Field {

  private String value;

  private String getValue() {
    return value.toString();
  }
}
