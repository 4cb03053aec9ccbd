package com.example.administrator.rwm.module.tengyun;

/**
 * 分时段推广表格里的一格 (一天中的一个小时): 名字是显示的小时号, selected 默认 true (不推广),
 * 取消选中的格子就是推广的时段; type 是它在连续选中格子里的位置 (0 单独, 1 开头, 2 中间, 3 结尾).
 */
public class Student {
    private String name;
    /**
     * The type is 0 unless set, which MyAdapter draws as a single rounded cell.
     */
    private int type;
    /**
     * Because this starts true, a new grid has no promoted hours until cells are cleared.
     */
    private boolean selected = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
