/*
 * Holds a query parameter name and value as immutable strings. Numeric and boolean values are
 * converted to text once, in the constructor, for FootballURLBuilder to encode later.
 */
package com.vallevel.corner.request.impl;

import java.util.Locale;

import org.apache.http.NameValuePair;

public class EnhancedNameValuePair implements NameValuePair {

    private final String m_name;
    private final String m_value;

    public EnhancedNameValuePair(final String name, final String value) {
        super();
        m_name = name;
        m_value = value;
    }

    public EnhancedNameValuePair(String name, int value) {
        super();
        m_name = name;
        m_value = Integer.toString(value);
    }

    public EnhancedNameValuePair(String name, long value) {
        super();
        m_name = name;
        m_value = Long.toString(value);
    }

    public EnhancedNameValuePair(String name, boolean value) {
        super();
        m_name = name;
        m_value = Boolean.toString(value);
    }

    public EnhancedNameValuePair(String name, double value) {
        super();
        m_name = name;
        // Locale.US keeps the decimal separator a dot whatever the device locale, and values
        // always have two decimals: 3.14159 becomes "3.14", 2.0 becomes "2.00".
        m_value = String.format(Locale.US, "%.2f", value);
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public String getValue() {
        return m_value;
    }
}
