/*
 * Plain holder with public mutable fields. The two-argument constructor leaves startTime and timed
 * null, and the empty one leaves all fields at their defaults.
 */
package com.example.administrator.rwm.event;

public class BeginVoiceVideoEvent {
    public BeginVoiceVideoEvent(){}
    public BeginVoiceVideoEvent( int i,String orderid){
        this.i = i;
        this.orderid = orderid;
    }
    public BeginVoiceVideoEvent( int i,String orderid,String startTime,String timed){
        this.i = i;
        this.orderid = orderid;
        this.startTime = startTime;
        this.timed = timed;
    }
    public String startTime;
    public String timed;
    public String orderid;
    public int i;
}
