package com.eb2.elogging.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement of a string, e.g. an event type or name, with an optional regex pattern.
 */
public abstract class StringReplacement {

    private String replacement;
    private Pattern pattern;

    public abstract String replace(String input);

    public Matcher getMatcher(String input) {
        return pattern.matcher(input);
    }

    public void setPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public String getReplacement() {
        return replacement;
    }

    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }
}
