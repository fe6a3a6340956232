package com.eb2.elogging.read.business;

/**
 * Picks how parse converts a raw token: number, timestamp or text.
 */
public enum FieldType {
  Double, String, Date
}
