/*
 * Holds only a seven-second HTTP timeout constant and an Api field.
 */
package com.bribedex.sejongbus.http;

public class ApiServiceWithSimpleXML {
    private static final long HTTP_TIME_OUT_SECONDS = 7L;
    private Api api;
}
