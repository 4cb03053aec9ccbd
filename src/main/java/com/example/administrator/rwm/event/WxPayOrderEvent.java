/*
 * Carries only an int code. The constructor's argument replaces the 0 initializer.
 */
package com.example.administrator.rwm.event;

public class WxPayOrderEvent {
    public int success = 0;
    public WxPayOrderEvent(int success){
        this.success = success;
    }
}
