/*
 * Empty type with no fields or methods. Only its class carries meaning.
 */
package com.example.administrator.rwm.event;

public class ChangeHomeAllItemEvent {
}
