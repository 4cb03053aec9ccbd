/*
 * Holds one public string s, which is null when built without an argument.
 */
package com.example.administrator.rwm.event;

public class TestEvent {
    public TestEvent(){}
    public TestEvent(String s){
        this.s = s;
    }
    public String s;
}
