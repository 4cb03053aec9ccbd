package com.example.administrator.rwm.module.service.adapter;

/**
 * 下拉菜单的单列选项列表; 项目里只用作字段类型 (sexAdapter), 从未创建, 所以这里没有成员
 */
public class ListDropDownAdapter {
}
