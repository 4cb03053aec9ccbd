package com.example.administrator.rwm.app;

/**
 * 全局常量
 */
public class Global {
    /**
     * 录音最长时间(秒)
     */
    public static int RecordVoiceTimeLength = 30;
}
