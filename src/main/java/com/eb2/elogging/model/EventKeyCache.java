package com.eb2.elogging.model;

import java.util.HashMap;

/**
 * Keeps one shared key event per event type and name, so that all per type/name maps use the same keys.
 */
public class EventKeyCache {

    private static HashMap<String, HashMap<String, Event>> keys = new HashMap<String, HashMap<String, Event>>();

    public static Event getKeyCache(Event event) {
        HashMap<String, Event> keysByName = keys.get(event.getType());
        if (keysByName == null) {
            keysByName = new HashMap<String, Event>();
            keys.put(event.getType(), keysByName);
        }
        Event key = keysByName.get(event.getName());
        if (key == null) {
            key = new Event();
            key.setType(event.getType());
            key.setName(event.getName());
            keysByName.put(event.getName(), key);
        }
        return key;
    }
}
