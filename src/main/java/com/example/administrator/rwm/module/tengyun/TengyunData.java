package com.example.administrator.rwm.module.tengyun;

/**
 * 腾云推广的数据: DemoActivity 声明了一个这个类型的字段 (fxshBean), 但从不赋值也不读取,
 * 所以这里没有任何内容.
 */
public class TengyunData {
}
