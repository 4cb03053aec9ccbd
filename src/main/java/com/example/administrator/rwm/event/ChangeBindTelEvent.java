/*
 * Holds either tel or the mobile_seePos/mobile_see pair. Each constructor leaves the other fields
 * null or zero.
 */
package com.example.administrator.rwm.event;

public class ChangeBindTelEvent {
    public String tel;
    public ChangeBindTelEvent(String tel){
        this.tel = tel;
    }

    public ChangeBindTelEvent(int mobile_seePos,String mobile_see){
        this.mobile_seePos = mobile_seePos;
        this.mobile_see = mobile_see;
    }


    public ChangeBindTelEvent(){}

    public int mobile_seePos;
    public String mobile_see;
}
