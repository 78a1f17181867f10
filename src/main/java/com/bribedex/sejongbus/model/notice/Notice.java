/*
 * Marks notice list entries, which report TYPE_NOTICE (800) as their type.
 */
package com.bribedex.sejongbus.model.notice;

public interface Notice {
    int TYPE_NOTICE = 800;

    int getType();
}
