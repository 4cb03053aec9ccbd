/*
 * Empty event type with no fields; its class alone serves as the signal.
 */
package com.example.administrator.rwm.module.redpackage.event;

public class RefreshListEvent {
}
