/*
 * Holds either name or the mobile_seePos/mobile_see pair. Whichever constructor is used leaves the
 * remaining fields null or zero.
 */
package com.example.administrator.rwm.event;

public class ChangeRealnameEvent {

    public ChangeRealnameEvent(String name){
        this.name = name;
    }
    public ChangeRealnameEvent(int mobile_seePos,String mobile_see){
        this.mobile_seePos = mobile_seePos;
        this.mobile_see = mobile_see;
    }
    public ChangeRealnameEvent(){}

    public int mobile_seePos;
    public String mobile_see;
    public String name;
}
