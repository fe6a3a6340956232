/*
 * An Event subtype that adds no fields or behaviour.
 */
package com.eb2.elogging.model;

public class BusinessEvent extends Event {
}
